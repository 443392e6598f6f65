/*
 * Runs the home screen of a monthly grocery list app. It stamps the current month and year into
 * static fields of COM_TOD_Utl, makes sure a one-row Language table exists, and on each resume
 * shows how many of this month's items are chosen and how many remain. A menu dialog opened from
 * navbtn does several jobs: it opens the selection, list and product screens after setting
 * COM_TOD_Utl.report_tag, copies last month's Monthly_Grocery rows, clears the current month,
 * switches language or exits. The fields adapter1, myDb and curx1 are shared by onCreate,
 * onResume, SaveLang and the click listeners, and several handlers replace them with a fresh
 * adapter and database, so later code uses whichever handle was opened last. onCreate must run
 * before onResume, which closes and reopens the handles onCreate opened.
 */
package com.lorrevel.checkshoppinglist;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class COM_TOD_MainActivity extends AppCompatActivity {

    /**
     * Database helper and open database shared by every method here; onResume and the copy and
     * clear confirm handlers each replace both with new instances.
     */
    COM_TOD_TestAdapter adapter1;
    SQLiteDatabase myDb;
    /**
     * Reused cursor slot; each cursor stored here is closed before the field is assigned again.
     */
    Cursor curx1;
    String tmps;

    ImageView navbtn, logo, rateapp, more, shareapp, policyapp;
    TextView tv1, tv3, tv4;
    LinearLayout details_popup, layout_more;

    /**
     * Previous month and year, worked out when the copy item is tapped and read later by its
     * confirm handler, so they must outlive that first click.
     */
    public int old_month = 0, old_year = 0;
    public boolean per_done = false;
    /**
     * Captured once when the activity object is built; onCreate formats it into
     * COM_TOD_Utl.run_date.
     */
    public Date cur_dt = Calendar.getInstance().getTime();
    /**
     * Zero-padded day, month and year fields, so the month sits at characters 3-4 and the year at
     * characters 6-9 of the formatted text.
     */
    public SimpleDateFormat dateFormt = new SimpleDateFormat("dd-MM-yyyy");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lorrevel_activity_main);

        // Hides the status bar for this activity's window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if(Build.VERSION.SDK_INT >= 24){
            try{
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        // Must list the same permissions checked below, since onRequestPermissionsResult pairs
        // grantResults with the permissions array by index.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS};

        //Check for Android 6.0 and above for runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // One missing grant is enough to request all three together; request code 100 is the
            // case handled in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(permissions, 100);
            }
        }

        // Sets the working month and year that other screens read through COM_TOD_Utl.
        COM_TOD_Utl.run_date = dateFormt.format(cur_dt);

        // Parses by fixed positions in the dd-MM-yyyy text: substring(6,10) is the four-digit year
        // and substring(3,5) the two-digit month, so parseInt turns a padded month such as 03 into
        // 3. Changing the pattern above would shift these offsets.
        COM_TOD_Utl.w_year = Integer.parseInt(COM_TOD_Utl.run_date.substring(6,10));
        COM_TOD_Utl.w_month = Integer.parseInt(COM_TOD_Utl.run_date.substring(3,5));

        tv1 = findViewById(R.id.tv_date);
        tv3 = findViewById(R.id.tv_sel);
        tv4 = findViewById(R.id.tv_pen);
        navbtn = findViewById(R.id.navbtn);
        details_popup = findViewById(R.id.details_popup);
        layout_more = findViewById(R.id.layout_more);
        logo = findViewById(R.id.logo);
        more = findViewById(R.id.more);
        policyapp = findViewById(R.id.policyapp);
        shareapp = findViewById(R.id.shareapp);
        rateapp = findViewById(R.id.raterapp);

        // Scales the fixed views through COM_TOD_Utl.SetUILinear; the same helper sizes the dialog
        // popups and buttons below.
        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, details_popup, 924, 456);
        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, layout_more, 100, 314);
        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, logo, 472, 692);
        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, policyapp, 70, 70);
        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, rateapp, 70, 70);
        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, shareapp, 70, 70);

        // Toggles the small "more" panel; the rate, policy and share handlers each hide it again
        // after starting their activity.
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(layout_more.getVisibility() == View.VISIBLE) {
                    layout_more.setVisibility(View.GONE);
                } else {
                    layout_more.setVisibility(View.VISIBLE);
                }
            }
        });

        rateapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the Play Store page for this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                +getPackageName())));
                layout_more.setVisibility(View.GONE);
            }
        });

        policyapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(COM_TOD_MainActivity.this, COM_TOD_PrivacyActivity.class);
                startActivity(intent);
                layout_more.setVisibility(View.GONE);
            }
        });

        shareapp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shares a plain-text message ending in the Play Store link through the system
                // chooser, so the user picks the target app.
                String mes = "Hey Check Out this Wonderful " +
                        "Metro Grocery-My Shopping List App\n"
                        + "Availble On Google Play Store You can Donwload Using Below Link\n"
                        + "https://play.google.com/store/apps/details?id=" + getPackageName();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, mes);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share using"));
                layout_more.setVisibility(View.GONE);
            }
        });

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Opens the database that the queries below run on; onResume closes this first pair and
        // opens a new one.
        adapter1 = new COM_TOD_TestAdapter(this);
        myDb = adapter1.openDatabase();

        // Looks in sqlite_master for a table named Language, so the table is created only when it
        // is missing.
        tmps = "select DISTINCT tbl_name from sqlite_master where tbl_name = 'Language'";
        curx1=adapter1.exeQuery(tmps, myDb);

        // No row back means the table is absent: create it and insert one row holding the current
        // COM_TOD_Utl.w_lang, so the table starts with the single row that SaveLang later updates.
        if(curx1.getCount()==0) {
            tmps = "CREATE TABLE Language (Language Numeric(1) default 0)";
            adapter1.exeQuery(tmps, myDb);

            ContentValues cv = new ContentValues();
            cv.put("Language", COM_TOD_Utl.w_lang);
            myDb.insert("Language", null, cv);
        }
        curx1.close();

        // Loads the saved language into COM_TOD_Utl.w_lang; if the table holds no rows, the
        // existing static value stays. In this class, 0 selects the Hindi labels and any other
        // value the English ones.
        tmps = "SELECT *  FROM Language";
        curx1=adapter1.exeQuery(tmps, myDb);

        if(curx1.getCount()>0) {
            COM_TOD_Utl.w_lang = curx1.getInt(curx1.getColumnIndex("Language"));
        }

        curx1.close();

        // Builds a new full-screen menu dialog on every tap, so its labels follow the language
        // value current at that moment.
        navbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Dialog dialogx = new Dialog(COM_TOD_MainActivity.this, android.R.style.Theme_NoTitleBar_Fullscreen);
                dialogx.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogx.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogx.setContentView(R.layout.com_lorrevel_dialog_navigation);

                // Nine menu rows and their labels; these local tv names shadow the activity's tv1,
                // tv3 and tv4 fields inside this listener.
                LinearLayout layout_1, layout_2, layout_3, layout_4, layout_5;
                LinearLayout layout_6, layout_7, layout_8, layout_9;
                TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9;

                layout_1 = dialogx.findViewById(R.id.layout_1);
                layout_2 = dialogx.findViewById(R.id.layout_2);
                layout_3 = dialogx.findViewById(R.id.layout_3);
                layout_4 = dialogx.findViewById(R.id.layout_4);
                layout_5 = dialogx.findViewById(R.id.layout_5);
                layout_6 = dialogx.findViewById(R.id.layout_6);
                layout_7 = dialogx.findViewById(R.id.layout_7);
                layout_8 = dialogx.findViewById(R.id.layout_8);
                layout_9 = dialogx.findViewById(R.id.layout_9);

                tv1 = dialogx.findViewById(R.id.tv1);
                tv2 = dialogx.findViewById(R.id.tv2);
                tv3 = dialogx.findViewById(R.id.tv3);
                tv4 = dialogx.findViewById(R.id.tv4);
                tv5 = dialogx.findViewById(R.id.tv5);
                tv6 = dialogx.findViewById(R.id.tv6);
                tv7 = dialogx.findViewById(R.id.tv7);
                tv8 = dialogx.findViewById(R.id.tv8);
                tv9 = dialogx.findViewById(R.id.tv9);

                LinearLayout main1 = dialogx.findViewById(R.id.main1);
                LinearLayout child1 = dialogx.findViewById(R.id.child1);

                // Both branches must keep the label order matching the layout_1 to layout_9
                // handlers below.
                if(COM_TOD_Utl.w_lang == 0) {
                    tv1.setText("राशन का सामान चुनें");
                    tv2.setText("खरीदारी आरम्भ करें");
                    tv3.setText("राशन की पर्चा देखें शेयर करें");
                    tv4.setText("बकाया सामान की लिस्ट देखें");
                    tv5.setText("नए आइटम जोडें या हटायें");
                    tv6.setText("पिछले महीने की लिस्ट कॉपी करें");
                    tv7.setText("भाषा बदलें");
                    tv8.setText("लिस्ट क्लियर करें");
                    tv9.setText("समाप्त करें");
                } else {
                    tv1.setText("Select Grocery Items");
                    tv2.setText("Start Shopping");
                    tv3.setText("View and Share List");
                    tv4.setText("Pending Items List");
                    tv5.setText("Add New Products");
                    tv6.setText("Copy Last Month List");
                    tv7.setText("Change Language");
                    tv8.setText("Clear Shopping List");
                    tv9.setText("Exit");
                }

                // Tapping the backdrop closes the menu.
                main1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();
                    }
                });

                // setOnClickListener with null still marks child1 clickable, so taps on the menu
                // body are consumed and do not fall through to main1's dismiss handler.
                child1.setOnClickListener(null);

                // Items 1 and 2 start the same activity, and so do items 3 and 4; in each pair
                // report_tag is the only thing that tells the two launches apart, so it is set
                // before startActivity.
                layout_1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();
                        COM_TOD_Utl.report_tag = 1;
                        startActivity(new Intent(COM_TOD_MainActivity.this, COM_TOD_SelectedActivity.class));
                    }
                });

                layout_2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();
                        COM_TOD_Utl.report_tag = 2;
                        startActivity(new Intent(COM_TOD_MainActivity.this, COM_TOD_SelectedActivity.class));
                    }
                });

                layout_3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();
                        COM_TOD_Utl.report_tag = 3;
                        startActivity(new Intent(COM_TOD_MainActivity.this, COM_TOD_ListsActivity.class));
                    }
                });

                layout_4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();
                        COM_TOD_Utl.report_tag = 4;
                        startActivity(new Intent(COM_TOD_MainActivity.this, COM_TOD_ListsActivity.class));
                    }
                });

                layout_5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();
                        COM_TOD_Utl.report_tag = 5;
                        startActivity(new Intent(COM_TOD_MainActivity.this, COM_TOD_AddProductActivity.class));
                    }
                });

                // Works out the previous month: month 1 wraps to 12 of the year before, and any
                // other month drops by one, so month 5 gives month 4 of the same year.
                layout_6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();
                        if(COM_TOD_Utl.w_month == 1) {
                            old_month = 12;
                            old_year = COM_TOD_Utl.w_year - 1;
                        } else {
                            old_month = COM_TOD_Utl.w_month - 1;
                            old_year = COM_TOD_Utl.w_year;
                        }
                        // Confirmation dialog that shows the source month as (month/year) in its
                        // prompt.
                        final Dialog dialogx2 = new Dialog(COM_TOD_MainActivity.this);

                        dialogx2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogx2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogx2.setContentView(R.layout.com_lorrevel_dialog_common);

                        ImageView yes, no;
                        TextView tit1;
                        LinearLayout popup;

                        popup = dialogx2.findViewById(R.id.popup);
                        yes = dialogx2.findViewById(R.id.yes);
                        no = dialogx2.findViewById(R.id.no);
                        tit1 = dialogx2.findViewById(R.id.tit1);

                        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, popup, 940, 454);
                        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, yes, 120, 100);
                        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, no, 120, 100);

                        String tmps = "(" + old_month + "/" + old_year + ")";
                        tit1.setText("Do you want to copy last month's" + tmps + " Grocery list in current month ?");
                        yes.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialogx2.dismiss();

                                // Number of rows actually inserted, reported in the toast.
                                int tot = 0;
                                // Replaces the shared adapter and database with fresh ones for
                                // this copy; the adapter is closed once the loop ends.
                                adapter1 = new COM_TOD_TestAdapter(COM_TOD_MainActivity.this);
                                myDb = adapter1.openDatabase();

                                // Reads every row saved for the previous month.
                                String query = "Select * from Monthly_Grocery WHERE month = " + old_month +
                                        " and year = " + old_year;
                                curx1=adapter1.exeQuery(query, myDb);
                                curx1.moveToFirst();

                                // For each old row, looks for a current-month row with the same
                                // unicode_name. sqlEscapeString quotes the name, so an apostrophe
                                // in it does not break the SQL text.
                                while(!curx1.isAfterLast()){
                                    int un_id = curx1.getInt(curx1.getColumnIndex("_id"));
                                    String un_name = curx1.getString(curx1.getColumnIndex("unicode_name"));
                                    String itm_cat = curx1.getString(curx1.getColumnIndex("item_cat"));
                                    int q = curx1.getInt(curx1.getColumnIndex("qty"));
                                    String unt = curx1.getString(curx1.getColumnIndex("unit"));

                                    // below check duplicate
                                    Cursor cx = adapter1.exeQuery("Select * from Monthly_Grocery WHERE month = " + COM_TOD_Utl.w_month +
                                            " and year = " + COM_TOD_Utl.w_year + " and unicode_name = "
                                            + DatabaseUtils.sqlEscapeString(un_name), myDb);

                                    // Only names not yet in the current month are inserted, so a
                                    // second copy adds nothing. Each copy keeps the old row's _id,
                                    // quantity and unit, takes the current month and year, and
                                    // sets selected to false. For example, 12 old rows with 4
                                    // names already present give tot 8.
                                    if(cx.getCount()==0){
                                        ContentValues cv = new ContentValues();
                                        cv.put("_id", un_id);
                                        cv.put("month", COM_TOD_Utl.w_month);
                                        cv.put("year", COM_TOD_Utl.w_year);
                                        cv.put("unicode_name", un_name);
                                        cv.put("english_name", curx1.getString(curx1.getColumnIndex("english_name")));
                                        cv.put("item_cat", itm_cat);
                                        cv.put("qty", q);
                                        cv.put("unit", unt);
                                        cv.put("selected", false);
                                        myDb.insert("Monthly_Grocery", null, cv);
                                        tot = tot + 1;
                                    }
                                    cx.close();
                                    curx1.moveToNext();
                                }
                                curx1.close();
                                adapter1.close();
                                // If last month has no rows, the loop never runs and the toast
                                // reports 0.
                                Toast.makeText(COM_TOD_MainActivity.this, "Last Month's List " + tot + " Copy done !",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });

                        no.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialogx2.dismiss();
                            }
                        });
                        dialogx2.show();
                    }
                });

                // Language picker: each button closes the picker and passes 0 or 1 to SaveLang.
                layout_7.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();

                        final Dialog dialogx2 = new Dialog(COM_TOD_MainActivity.this);

                        dialogx2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogx2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogx2.setContentView(R.layout.com_lorrevel_dialog_changelanguage);

                        ImageView hindi, eng;
                        LinearLayout popup_layout;

                        popup_layout  = dialogx2.findViewById(R.id.popup_layout);
                        hindi = dialogx2.findViewById(R.id.hindi);
                        eng = dialogx2.findViewById(R.id.eng);

                        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, popup_layout, 620, 255);
                        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, hindi, 180, 100);
                        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, eng, 180, 100);

                        hindi.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialogx2.dismiss();
                                SaveLang(0);
                            }
                        });

                        eng.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialogx2.dismiss();
                                SaveLang(1);
                            }
                        });

                        dialogx2.show();
                    }
                });

                // Clear confirmation: yes deletes the current month's rows from both
                // Monthly_Grocery and Shopping_List.
                layout_8.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();

                        final Dialog dialogx2 = new Dialog(COM_TOD_MainActivity.this);

                        dialogx2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialogx2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogx2.setContentView(R.layout.com_lorrevel_dialog_common);

                        ImageView yes, no;
                        TextView tit1;
                        LinearLayout popup;

                        popup = dialogx2.findViewById(R.id.popup);
                        yes = dialogx2.findViewById(R.id.yes);
                        no = dialogx2.findViewById(R.id.no);
                        tit1 = dialogx2.findViewById(R.id.tit1);

                        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, popup, 940, 454);
                        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, yes, 120, 100);
                        COM_TOD_Utl.SetUILinear(COM_TOD_MainActivity.this, no, 120, 100);

                        tit1.setText("Do you want to clear all selected items from list for this month ?");
                        yes.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialogx2.dismiss();
                                adapter1 = new COM_TOD_TestAdapter(COM_TOD_MainActivity.this);
                                myDb = adapter1.openDatabase();

                                adapter1.exeQuery("DELETE FROM Monthly_Grocery WHERE month = "
                                        + COM_TOD_Utl.w_month + " and year = " + COM_TOD_Utl.w_year, myDb);

                                adapter1.exeQuery("DELETE FROM Shopping_List WHERE month = "
                                        + COM_TOD_Utl.w_month + " and year = " + COM_TOD_Utl.w_year, myDb);

                                adapter1.close();
                                // Starts a new instance of this activity, whose onResume
                                // recomputes the home counts; this instance is not finished and
                                // stays beneath it.
                                startActivity(new Intent(COM_TOD_MainActivity.this, COM_TOD_MainActivity.class));
                                Toast.makeText(COM_TOD_MainActivity.this, "Current Month All List Cleared !",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dialogx2.dismiss();
                            }
                        });

                        dialogx2.show();
                    }
                });

                // finishAffinity closes this activity and the ones below it in the same task.
                layout_9.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogx.dismiss();
                        finishAffinity();
                    }
                });

                dialogx.show();
            }
        });
    }

    /**
     * Stores the chosen language in COM_TOD_Utl and in the Language table, then finishes this
     * activity. The update has no WHERE clause, so it rewrites every row, and that is the single
     * row created in onCreate. It goes through the myDb field, so that handle must be open when a
     * language button is tapped.
     */
    public void SaveLang(int vl) {
        COM_TOD_Utl.w_lang = vl;

        ContentValues cv = new ContentValues();
        cv.put("Language", COM_TOD_Utl.w_lang);
        myDb.update("Language", cv, null, null);

        finish();
    }

    /**
     * With the drawer open, back only closes it. Otherwise it starts COM_TOD_ExitActivity without
     * finishing this one, and the super call is skipped, so the default back action never runs.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(this, COM_TOD_ExitActivity.class));
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        per_done = true;
        // The handles opened before are closed, as new ones replace them.
        adapter1.close();
        myDb.close();
        adapter1 = new COM_TOD_TestAdapter(this);
        myDb = adapter1.openDatabase();

        // Counts this month's Monthly_Grocery rows; the result is shown as the selected count a.
        tmps = "SELECT count(*) as tcnt FROM Monthly_Grocery WHERE month = " + COM_TOD_Utl.w_month +
                " and year = " + COM_TOD_Utl.w_year;
        curx1 = adapter1.exeQuery(tmps, myDb);

        int a = 0, b = 0;
        if (curx1.getCount() > 0) {
            a = curx1.getInt(curx1.getColumnIndex("tcnt"));
        }
        curx1.close();

        // b is a minus the count of this month's Shopping_List rows, so 10 selected and 4 in
        // Shopping_List show 6 remaining. If this cursor returns no row, b stays 0.
        tmps = "SELECT count(*) as tcnt FROM Shopping_List WHERE month = " + COM_TOD_Utl.w_month +
                " and year = " + COM_TOD_Utl.w_year;
        curx1=adapter1.exeQuery(tmps, myDb);

        if (curx1.getCount() > 0) {
            b = curx1.getInt(curx1.getColumnIndex("tcnt"));
            b = a - b;
        }
        curx1.close();

        // The labels are rebuilt on every resume, so coming back from another screen shows fresh
        // counts in the current language.
        if(COM_TOD_Utl.w_lang == 0) {
            tv1.setText("खरीदारी का माह : " + COM_TOD_Utl.w_month + "-" + COM_TOD_Utl.w_year);
            tv3.setText("चुने सामान की संख्या : " + a);
            tv4.setText("बकाया सामान की संख्या : " + b);
        } else {
            tv1.setText("Shopping for Month : " + COM_TOD_Utl.w_month + "-" + COM_TOD_Utl.w_year);
            tv3.setText("Selected Items Count : " + a);
            tv4.setText("Remaining Items Count : " + b);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){

            case 100:
                // Logs each result and finishes the activity at the first permission not granted.
                // The inner break leaves only the loop, and the outer break leaves the switch. An
                // empty results array finishes nothing.
                for(int i=0;i<grantResults.length;i++){
                    Log.e("Pr",permissions[i]+"  "+grantResults[i]);
                    if(grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                        finish();
                        break;
                    }
                }
                break;
        }
    }
}
