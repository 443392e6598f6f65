/*
 * Shows one month's grocery items from a local SQLite database in a list and sends the same items
 * as text through WhatsApp. The month and year spinners set x_month and x_year. Pressing bt1
 * builds a query from those values and COM_TOD_Utl.report_tag, binds the resulting cursor to lv1
 * and builds a plain-text message in the shared COM_TOD_Utl.whatmsg. bt3 becomes visible and gets
 * its listener only after that first load; it opens a dialog where the user either types a number
 * or picks a contact. Both paths open a WhatsApp send link carrying whatsmsg, and a picked contact
 * comes back through onActivityResult, which reads its first phone number.
 */
package com.lorrevel.checkshoppinglist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * The button handlers share state through these fields: curx1 is the cursor currently bound to
 * lv1, and myDb is opened once in onCreate and passed to every later query.
 */
public class COM_TOD_ListsActivity extends AppCompatActivity {
    ListView lv1;
    ImageView bt1,bt3;
    Spinner spn1,spn2;
    public COM_TOD_TestAdapter adapter;
    public Cursor curx1;
    public SQLiteDatabase myDb;
    public String tmps;
    /**
     * x_month (1-12) and x_year start from COM_TOD_Utl's working month and year and change only
     * when a spinner selection is made.
     */
    public int x_month=COM_TOD_Utl.w_month;
    public int x_year=COM_TOD_Utl.w_year;
    /**
     * Holds the number read from the most recently picked contact; it is cleared at the start of
     * each pick.
     */
    public String cNumber;
    /**
     * Request code that onActivityResult matches to recognise a returning contact picker.
     */
    static final int PICK_CONTACT=1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lorrevel_activity_lists);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        lv1=findViewById(R.id.chlv);
        bt1=findViewById(R.id.lvbtn1);
        bt3=findViewById(R.id.lvbtn3);
        spn1=findViewById(R.id.monthspin);
        spn2=findViewById(R.id.yearspin);

        COM_TOD_Utl.SetUILinear(COM_TOD_ListsActivity.this,spn1,308,110);
        COM_TOD_Utl.SetUILinear(COM_TOD_ListsActivity.this,spn2,308,110);
        COM_TOD_Utl.SetUILinear(COM_TOD_ListsActivity.this,bt1,120,100);
        COM_TOD_Utl.SetUILinear(COM_TOD_ListsActivity.this,bt3,120,100);
        // bt3 stays hidden until a list has been loaded, because its click listener is attached
        // only inside bt1's handler and it sends the message that load builds.
        bt3.setVisibility(View.INVISIBLE);
        adapter=new COM_TOD_TestAdapter(COM_TOD_ListsActivity.this);
        // The database handle opened here is reused by every query bt1 runs.
        myDb=adapter.openDatabase();

        // Spinner positions 0-11 map to months 1-12. The initial selection is w_month-1, so
        // w_month 5 selects index 4.
        String[] items1=new String[]{"January","Febuary","March","April","May","June","July","August","Septmber","October","November","December"};
        ArrayAdapter<String> aa1=new ArrayAdapter<>(COM_TOD_ListsActivity.this, android.R.layout.simple_spinner_item, items1);
        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn1.setAdapter(aa1);
        spn1.setSelection(COM_TOD_Utl.w_month-1);

        spn1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView)parent.getChildAt(0)).setTextColor(Color.WHITE);
                ((TextView)parent.getChildAt(0)).setTextSize(15);
                // parent.getChildAt(0) is the view showing the chosen item, restyled to white 15sp
                // text. The month is the position plus one, so index 0 gives month 1.
                x_month=position+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Only the current year and the two before it are offered: year Y gives Y-2, Y-1, Y. Index
        // 2 is therefore the current year, which is why it is selected below.
        String[] items2={String.valueOf(COM_TOD_Utl.w_year-2),String.valueOf(COM_TOD_Utl.w_year-1), String.valueOf(COM_TOD_Utl.w_year)};
        ArrayAdapter<String> aa2=new ArrayAdapter<>(COM_TOD_ListsActivity.this, android.R.layout.simple_spinner_item, items2);
        aa2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn2.setAdapter(aa2);
        spn2.setSelection(2);
        spn2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView)parent.getChildAt(0)).setTextColor(Color.WHITE);
                ((TextView)parent.getChildAt(0)).setTextSize(15);
                // The year is parsed back from the item's text, so x_year holds the actual year
                // and not the spinner index.
                x_year = Integer.parseInt((String) parent.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each press rebuilds the query, the list and the message from the current spinner values.
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt3.setVisibility(View.VISIBLE);
                // The message is emptied so that it describes only this load.
                COM_TOD_Utl.whatmsg="";
                // report_tag 3 lists every item for the month. Any other value lists only items
                // whose name is not yet in Shopping_List for the same month and year. The name
                // compared is unicode_name when w_lang is 0 and english_name otherwise, against the
                // same column of those Shopping_List rows.
                if(COM_TOD_Utl.report_tag==3)
                {
                    // Ordering by item_cat and then _id groups items by category, both in the list
                    // and in the message.
                    tmps="SELECT * FROM Monthly_Grocery WHERE month = "+x_month+ " and year = "+x_year+" order by item_cat,_id";
                    COM_TOD_Utl.whatmsg="Grocery List ";
                }
                else
                {
                    if(COM_TOD_Utl.w_lang==0)
                        tmps="SELECT * FROM Monthly_Grocery WHERE unicode_name not in (select unicode_name from Shopping_List WHERE month = "+x_month+ " and year = "+x_year+") and month = "+x_month+ " and year = "+x_year+" order by item_cat,_id";
                    else tmps="SELECT * FROM Monthly_Grocery WHERE english_name not in (select english_name from Shopping_List WHERE month = "+x_month+ " and year = "+x_year+") and month = "+x_month+ " and year = "+x_year+" order by item_cat,_id";
                    COM_TOD_Utl.whatmsg="Pending Shopping List ";
                }
                // The list shown before is replaced below, so its cursor is closed first.
                if (curx1 != null) curx1.close();
                // The SQL is built by concatenating the int month and year. SELECT * also supplies
                // the _id column that CursorAdapter requires.
                curx1=adapter.exeQuery(tmps,myDb);
                SimpleCursorAdapter ad;
                // When w_lang is 0, unicode_name goes into ltv0 and english_name into ltv1.
                // Otherwise the two are swapped. item_cat, qty and unit map the same way in both
                // cases.
                if(COM_TOD_Utl.w_lang==0)
                    ad = new SimpleCursorAdapter(COM_TOD_ListsActivity.this, R.layout.com_lorrevel_view_list, curx1, new String[]{"unicode_name","english_name", "item_cat","qty","unit"}, new int[] {R.id.ltv0,R.id.ltv1,R.id.ltv2,R.id.ltv3,R.id.ltv4},
                            CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
                else ad = new SimpleCursorAdapter(COM_TOD_ListsActivity.this, R.layout.com_lorrevel_view_list, curx1, new String[]{"english_name","unicode_name" ,"item_cat","qty","unit"}, new int[] {R.id.ltv0,R.id.ltv1,R.id.ltv2,R.id.ltv3,R.id.ltv4},
                            CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

                lv1.setAdapter(ad);


                // With report_tag 3, month 3 and year Y, the header reads "Grocery List for 3-Y is
                // as under :" followed by a line separator.
                COM_TOD_Utl.whatmsg+="for "+x_month+"-"+x_year+" is as under :"+ System.getProperty("line.separator");

                // This walks the same cursor the list adapter is bound to. On an empty result
                // moveToFirst fails and isAfterLast is already true, so the message is only the
                // header.
                curx1.moveToFirst();
                while( !curx1.isAfterLast())
                {
                    // Each row appends "name(qty unit)" in the chosen language. qty is read as a
                    // double, so a quantity of 2 in kg appears as "Rice(2.0 kg)".
                    if (COM_TOD_Utl.w_lang==0)
                        COM_TOD_Utl.whatmsg += curx1.getString(curx1.getColumnIndex("unicode_name")).trim() + "("+curx1.getDouble(curx1.getColumnIndex("qty"))+" "+curx1.getString(curx1.getColumnIndex("unit")).trim()+")"+ System.getProperty("line.separator");
                    else COM_TOD_Utl.whatmsg += curx1.getString(curx1.getColumnIndex("english_name")).trim() + "("+curx1.getDouble(curx1.getColumnIndex("qty"))+" "+curx1.getString(curx1.getColumnIndex("unit")).trim()+")"+ System.getProperty("line.separator");

                    curx1.moveToNext();
                }

                // The listener is replaced on every bt1 press. It reads whatmsg only when Send or
                // a contact pick happens, so the message from the latest load is the one sent.
                bt3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field accepts digits only, and the LengthFilter below caps it at 10
                        // characters.
                        EditText mobileNumber=new EditText(COM_TOD_ListsActivity.this);
                        LinearLayout container = new LinearLayout(COM_TOD_ListsActivity.this);
                        // The field is sized relative to the screen: 800/1080 of the width and
                        // 5/96 of the height. On a 1080x1920 screen that gives 800 by 100 pixels.
                        LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
                                ( getResources().getDisplayMetrics().widthPixels*800/1080),
                                ( getResources().getDisplayMetrics().heightPixels*5)/96);
                        par.setMargins(40, 20, 40, 20);
                        mobileNumber.setLayoutParams(par);
                        mobileNumber.setHint("Enter Number");
                        container.addView(mobileNumber);
                        mobileNumber.setPadding(20,0,10,0);
                        mobileNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
                        mobileNumber.setBackgroundResource(R.drawable.border);
                        mobileNumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                        mobileNumber.requestFocus();
                        // Positive opens the contact picker, negative sends to the typed number,
                        // and neutral dismisses the dialog.
                        AlertDialog alert=new AlertDialog.Builder(COM_TOD_ListsActivity.this)
                                .setTitle("Share List to Whatsapp")
                                .setIcon(R.drawable.whatsapp)
                                .setView(container)
                                .setPositiveButton("Contacts List", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Without contacts permission, a toast is shown and the
                                        // app's settings page opens. The second check runs
                                        // immediately after, so the picker starts only if
                                        // permission is already held; after granting it, the user
                                        // must press the button again.
                                        if ( ActivityCompat.checkSelfPermission(COM_TOD_ListsActivity.this,
                                                Manifest.permission.READ_CONTACTS)
                                                != PackageManager.PERMISSION_GRANTED )
                                        {
                                            Toast.makeText(COM_TOD_ListsActivity.this,"Give Permission by : Go to Setting->App Permissions->Contact",
                                                    Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", COM_TOD_ListsActivity.this.getPackageName(), null);
                                            intent.setData(uri);
                                            COM_TOD_ListsActivity.this.startActivity(intent);
                                        }

                                        if (ActivityCompat.checkSelfPermission(COM_TOD_ListsActivity.this,
                                                Manifest.permission.READ_CONTACTS)
                                                == PackageManager.PERMISSION_GRANTED) {
                                            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
                                            // The chosen contact is delivered to onActivityResult
                                            // under PICK_CONTACT.
                                            startActivityForResult(contactPickerIntent,PICK_CONTACT);
                                        }
                                    }
                                })

                                .setNegativeButton("Send", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The length is checked after trimming and the filter
                                        // allows at most 10 characters, so only exactly 10 digits
                                        // reach the send branch.
                                        if(mobileNumber.getText().toString().trim().length()<10)
                                            Toast.makeText(COM_TOD_ListsActivity.this,"Invalid Mobile number length !",Toast.LENGTH_SHORT).show();
                                        else
                                        {
                                            try {
                                                String message=COM_TOD_Utl.whatmsg;
                                                // "+91" is put before the typed digits, and the
                                                // message is URL-encoded into the text parameter.
                                                String uri = "http://api.whatsapp.com/send?phone=" +"+91"+mobileNumber.getText().toString().trim() +"&text="+Uri.encode(message);
                                                Intent in = new Intent(Intent.ACTION_VIEW);
                                                in.setData(Uri.parse(uri));
                                                startActivity(in);}
                                            catch (Exception e) {
                                                // Failures, such as no app able to handle the view
                                                // intent, are only printed; the user gets no
                                                // message.
                                                e.printStackTrace();                                }
                                        }
                                    }


                                })
                                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.cancel();
                                    }
                                })
                                .create();
                        // alert is created before this listener so the listener can reach its
                        // window. Whenever the number field gains focus, the dialog keeps the soft
                        // keyboard visible.
                        mobileNumber.setOnFocusChangeListener(new View.OnFocusChangeListener(){
                            @Override
                            public void onFocusChange(View v,boolean hasFocus){
                                if(hasFocus)
                                {
                                    alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                }
                            }
                        });
                        alert.show();
                    }
                });

            }
        });
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only PICK_CONTACT is handled; any other request code does nothing beyond the superclass
        // call.
        switch (reqCode) {
            case (PICK_CONTACT) :
                if( resultCode == Activity.RESULT_OK) {
                    Uri contactDataUri = data.getData();
                    // Queries the URI the picker returned, which points to the picked contact, so
                    // only its first row is read.
                    Cursor c = managedQuery(contactDataUri, null, null, null, null);
                    if(c.moveToFirst())
                    {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        // HAS_PHONE_NUMBER is read as a string and compared with "1" below.
                        String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // The phone table is queried only when the contact reports having a
                        // number. Only the first phone row's number is used. A
                        // contact without one leaves cNumber null, not an earlier pick's number.
                        cNumber = null;
                        if(hasNumber.equalsIgnoreCase("1")){
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            phones.moveToFirst();
                            cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.close();
                        }
                        String name= c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // A missing number, or one shorter than 10 characters after trimming, is
                        // rejected with the same message as the typed path. Any spaces or dashes
                        // left inside the number count toward that length.
                        if(cNumber == null || cNumber.trim().length()<10)
                            Toast.makeText(COM_TOD_ListsActivity.this,"Invalid Mobile number length !",Toast.LENGTH_SHORT).show();
                        else
                        {
                            try
                            {
                                String message=COM_TOD_Utl.whatmsg;
                                String number=cNumber.trim();
                                // The prefix is added only if "+91" does not appear anywhere in
                                // the number. "0123456789" becomes "+910123456789", while "+91
                                // 0123456789" is left as it is.
                                if (!number.contains("+91"))
                                    number="+91"+number;

                                String uri = "http://api.whatsapp.com/send?phone=" + number +"&text="+Uri.encode(message);
                                Intent in = new Intent(Intent.ACTION_VIEW);
                                in.setData(Uri.parse(uri));
                                startActivity(in);
                            }
                            catch (Exception e)
                            {
                                // As on the typed path, a failure to start the send intent is only
                                // printed.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                break;
        }
    }
}
