/*
 * Provides the app's SQLite database and query helpers. openDatabase copies the bundled
 * Grocerys.sqlite asset to the app's database path the first time, then opens that file
 * read-write. The other methods query through the helper's own readable connection, which opens
 * the same path because it uses the same name. getSelectItems and getSelectDoubleItems return one
 * column of every row of a query as strings.
 */
package com.lorrevel.checkshoppinglist;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class  COM_TOD_TestAdapter extends SQLiteOpenHelper {

    private Context mcontext;
    public static final String DB_NAME = "Grocerys.sqlite";

    public COM_TOD_TestAdapter(Context context){
        // Version 3 with empty onCreate and onUpgrade: the tables come from the copied asset, not
        // from SQL here.
        super(context, DB_NAME, null, 3);
        this.mcontext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public SQLiteDatabase openDatabase()
    {
        File dir = new File("/data/data/com.cie.mygrocery/databases");
        boolean dirExists = false;
        // Creates this directory if it is absent; the result is only logged.
        if (!dir.exists()) {
            Log.i("INFO", "BUTTON DATABASE DIR NOT EXIST , HAVE TO CREATE :"
                    + dir);
            dirExists = dir.mkdir();
        }
        else
        {
            dirExists = true;
        }
        if (dirExists)
        {
            Log.i("INFO", "BUTTON DATABASE DIR CREATED :" + dir);
        }
        else
        {
            Log.i("INFO", "BUTTON DATABASE DIR CREATED :" + dir);
        }
        File db = mcontext.getDatabasePath(DB_NAME);
        Log.i("INFO", "BUTTON DB FILE :" + db);
        // The asset is copied only when no file exists, so later runs keep the saved changes.
        if (!db.exists())
        {
            Log.i("INFO", "BUTTON DB FILE NOT EXIST, CREATE NEW DATABASE");

            try
            {
                copyDatabase(db);
            } catch (IOException e)
            {
                // A failed copy stops with an unchecked exception instead of going on to open a
                // database that was never filled. The partly written file is removed, so the next
                // start copies the asset again.
                db.delete();
                throw new RuntimeException("Error creating source database",
                        e);
            }
        }
        return SQLiteDatabase.openDatabase(db.getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }
    private void copyDatabase(File dbfile) throws IOException
    {
        Log.i("INFO", "BUTTON COPY FROM ASSETS DB");
        // Both streams are closed whether the copy succeeds or fails.
        try (InputStream mInput = mcontext.getAssets().open(DB_NAME);
             OutputStream mOutput = new FileOutputStream(dbfile))
        {
            byte[] mBuffer = new byte[1024];
            int mLength;
            // Copies 1 KB at a time until read reports no more bytes.
            while ((mLength = mInput.read(mBuffer)) > 0)
            {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        }
        Log.i("INFO", "BUTTON COPIED DONE");
    }
    /**
     * Runs the query on the helper's readable connection and moves the cursor to its first row
     * before returning it; callers test getCount and may call moveToFirst again. An SQLException
     * is passed on unchanged.
     */
    public Cursor exeQuery(String mQuery, SQLiteDatabase mDb)
    {
        try
        {
            Cursor cur = this.getReadableDatabase().rawQuery(mQuery, null);
            if (cur != null)
            {
                cur.moveToNext();
            }
            return cur;
        } catch (SQLException ex)
        {
            throw ex;
        }
    }

    /**
     * Collects one column from every row, so an empty result gives an empty list. The helper's
     * connection is closed afterwards, and the next getReadableDatabase call opens it again.
     */
    public List<String> getSelectItems(String column,SQLiteDatabase mDb,String mQuery) {

        List<String> selectedItems = new ArrayList<String>();
        SQLiteDatabase mDbx = this.getReadableDatabase();
        Cursor mCur = mDbx.rawQuery(mQuery,null);

        if (mCur != null && mCur.moveToFirst() ) {
            do {
                selectedItems.add(mCur.getString(mCur.getColumnIndex(column)));
            } while (mCur.moveToNext());

            mCur.close();
            mDbx.close();
            return selectedItems;
        }
        mCur.close();
        mDbx.close();
        return selectedItems;
    }

    public List<String> getSelectDoubleItems(String column,SQLiteDatabase mDb,String mQuery) {

        List<String> selectedItems = new ArrayList<String>();
        SQLiteDatabase mDbx = this.getReadableDatabase();
        Cursor mCur = mDbx.rawQuery(mQuery,null);

        if (mCur != null && mCur.moveToFirst() ) {
            do {
                // Reads the column as a double, so a stored 2 becomes "2.0".
                selectedItems.add(Double.toString(mCur.getDouble(mCur.getColumnIndex(column))));
            } while (mCur.moveToNext());

            mCur.close();
            mDbx.close();
            return selectedItems;
        }
        mCur.close();
        mDbx.close();
        return selectedItems;
    }
}
