package com.lorrevel.checkshoppinglist;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Starts the app from its launcher entry and follows its screens as a user taps through them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    final int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
    final int year = Calendar.getInstance().get(Calendar.YEAR);
    final int lastMonth = month == 1 ? 12 : month - 1;
    final int lastMonthsYear = month == 1 ? year - 1 : year;
    ActivityController<? extends Activity> mainController;

    @Before
    public void freshApp() {
        COM_TOD_Utl.w_lang = 0;
        COM_TOD_Utl.report_tag = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS);
    }

    COM_TOD_MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        mainController = controller(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return (COM_TOD_MainActivity) mainController.setup().get();
    }

    /** The main screen comes back to the front, as it does when a screen above it closes. */
    void backToMain() {
        mainController.pause().resume();
    }

    static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing was started");
        return controller(intent).setup().get();
    }

    /** Opens the main screen's menu and taps one of its entries (layout_1 to layout_9). */
    static void menu(Activity main, int entry) {
        main.findViewById(R.id.navbtn).performClick();
        tapInDialog(entry);
    }

    /** Opens View and Share List (layout_3) or Pending Items List (layout_4) and shows this month's list. */
    static Activity showList(Activity main, int entry) {
        menu(main, entry);
        Activity lists = next(main);
        lists.findViewById(R.id.lvbtn1).performClick();
        return lists;
    }

    static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The checkbox of a row of the item table; row 0 is the table's own first row. */
    static CheckBox box(Activity screen, int row) {
        return (CheckBox) ((TableRow) ((TableLayout) screen.findViewById(R.id.tlchannel1)).getChildAt(row)).getChildAt(0);
    }

    static CheckBox box(Activity screen, String name) {
        TableLayout table = screen.findViewById(R.id.tlchannel1);
        for (int i = 1; i < table.getChildCount(); i++) {
            if (box(screen, i).getText().toString().equals(name)) return box(screen, i);
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The app's database, copied from its assets on first use as the app does. */
    static SQLiteDatabase db() {
        return new COM_TOD_TestAdapter(RuntimeEnvironment.getApplication()).openDatabase();
    }

    /** Adds an item of 2 Kg to Monthly_Grocery or Shopping_List. */
    static void add(String table, int month, int year, String hindi, String english) {
        ContentValues cv = new ContentValues();
        cv.put("_id", 1);
        cv.put("month", month);
        cv.put("year", year);
        cv.put("unicode_name", hindi);
        cv.put("english_name", english);
        cv.put("item_cat", "DairyItems");
        cv.put("qty", 2);
        cv.put("unit", "Kg");
        SQLiteDatabase db = db();
        db.insert(table, null, cv);
        db.close();
    }

    /** The first column of the first row that a query gives. */
    static String query(String sql, String... args) {
        SQLiteDatabase db = db();
        try (Cursor c = db.rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            db.close();
        }
    }

    static int count(String sql, String... args) {
        return Integer.parseInt(query(sql, args));
    }
}
