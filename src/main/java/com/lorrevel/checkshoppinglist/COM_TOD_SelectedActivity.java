/*
 * Lets the user tick grocery items for the month and year held in COM_TOD_Utl, and writes the
 * ticked ones into a table. With report_tag 1, every Grocery_Items row is offered and the ticks go
 * to Monthly_Grocery. Otherwise, that month's Monthly_Grocery rows are offered and the ticks go to
 * Shopping_List. onCreate builds the two queries, and Select_Item_List fills the table from them
 * and keeps selectedItems in step with the check boxes. Save_List runs from the OK button or Back
 * and inserts each ticked name that the month lacks. In mode 1, ticking a box also opens a dialog
 * that stores a quantity and unit on the item's Grocery_Items row, and Save_List then copies those
 * values into its insert.
 */
package com.lorrevel.checkshoppinglist;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class COM_TOD_SelectedActivity extends AppCompatActivity {

    public TableRow row;
    /**
     * Names currently ticked, in the display language. The list is loaded once from query1 and
     * afterwards changed only by the check boxes, so it must be non-null before Save_List runs.
     */
    public List<String> selectedItems;
    /**
     * Candidate names in the display language, read from query2. genItemse holds the
     * other-language names, and genCatg, genQty and genUnit are read from the same query, so the
     * code relies on index i of each list describing the same row.
     */
    public List<String> genItems;
    public List<String> genItemse;
    public List<String> genCatg;
    public List<String> genQty;
    public List<String> genUnit;

    public String cat = "";
    public String genItemsName = "";
    public String genItemsNamee = "";

    /**
     * Loop counter shared by Save_List and Select_Item_List; each loop sets it before use.
     */
    public int itemIndex = 0;
    public int idno = 0;

    public ImageView btn1;
    public Button btn2;

    public String myitemname = "";
    public CheckBox cb1;
    public EditText et1;
    public TextView tv0,tv1,tv2,tv3,tv4;
    public Cursor curx1;
    /**
     * query1 picks the rows whose names start ticked and query2 picks the candidate rows; both are
     * set in onCreate, and a search replaces query2.
     */
    public String query1="";
    public String query2="";
    public String tmps="";
    public String unqnm = "";
    public String unqnm_e = "";
    LinearLayout layout_ed;
    /**
     * Quantity and unit for the row Save_List is inserting; they are reset to 1.0 and "No Unit"
     * for each name.
     */
    public Double w_qty=0.0;
    public String w_unit="";

    public COM_TOD_TestAdapter adapter;
    public SQLiteDatabase myDb;
    public TableLayout tl1;
    public String name = "";

    // Quotes a value as an SQL string literal, doubling embedded single quotes.
    private static String sqlQuote(String value) {
        // For example, O'Neil becomes 'O''Neil', and a null value becomes the literal 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lorrevel_activity_selected);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adapter = new COM_TOD_TestAdapter(this);
        // Copies the database from the app's assets on first run, so the later queries find its
        // tables.
        myDb = adapter.openDatabase();

        tl1 = findViewById(R.id.tlchannel1);

        btn1 = findViewById(R.id.bchannel1);
        btn2 = findViewById(R.id.bchannel2);
        tv4 = findViewById(R.id.tvchannel1);
        et1 = findViewById(R.id.etchannel1);
        layout_ed = findViewById(R.id.layout_ed);


        // Sizes the OK image and the search bar relative to the screen size through SetUILinear.
        COM_TOD_Utl.SetUILinear(this,btn1,100,100);
        COM_TOD_Utl.SetUILinear(this,layout_ed,628,100);

        // report_tag 1: pick items for the monthly grocery list, otherwise: pick items for the shopping list

        myitemname = "";

        if(COM_TOD_Utl.report_tag == 1){
            et1.setEnabled(true);
            if (COM_TOD_Utl.w_lang == 0){
                tv4.setText("सामान का चुनाव करें");
            }else{
                tv4.setText("Select Items");
            }
            // Mode 1 pre-ticks the month's Monthly_Grocery rows and offers every Grocery_Items
            // row. Month and year are ints, so they go into the SQL unquoted.
            query1 = "SELECT * FROM " + "Monthly_Grocery" + " WHERE month =" + COM_TOD_Utl.w_month + " and year ="+ COM_TOD_Utl.w_year +" order by item_cat,_id";
            query2 = "SELECT * FROM " + "Grocery_Items" + " order by item_cat,_id";

        }else{
            et1.setEnabled(false);
            et1.setText("");
            if (COM_TOD_Utl.w_lang == 0){
                tv4.setText("चुनें सामान की खरीदारी करें");
            }else{
                tv4.setText("Shop Selected Items");
            }
            // Any other mode pre-ticks the month's Shopping_List rows and offers only that month's
            // Monthly_Grocery rows.
            query1 = "SELECT * FROM " + "Shopping_List" + " WHERE month =" + COM_TOD_Utl.w_month + " and year ="+ COM_TOD_Utl.w_year +" order by item_cat,_id";
            query2 = "SELECT * FROM " + "Monthly_Grocery" + " WHERE month =" + COM_TOD_Utl.w_month + " and year ="+ COM_TOD_Utl.w_year +" order by item_cat,_id";

        }
        // The first build also loads selectedItems from query1.
        Select_Item_List();

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (COM_TOD_Utl.report_tag == 1){
                // first reload with an empty filter, then with the entered search text
                final  String s = "";
                query2 = "SELECT * FROM " + "Grocery_Items" + " WHERE english_name like '%" + s + "%' order by item_cat,_id";
                Select_Item_List();

                // The typed text is quoted, so an apostrophe stays inside the LIKE pattern; for
                // example, rice gives LIKE '%rice%', which matches any name containing it.
                String ns = et1.getText().toString().trim();
                if(COM_TOD_Utl.w_lang==0){
                    query2 = "SELECT * FROM " + "Grocery_Items" + " WHERE unicode_name like " + sqlQuote("%" + ns + "%") + " order by item_cat,_id";
                }else{
                    query2 = "SELECT * FROM " + "Grocery_Items" + " WHERE english_name like " + sqlQuote("%" + ns + "%") + " order by item_cat,_id";
                }
                Select_Item_List();
                }else{
                    Toast.makeText(COM_TOD_SelectedActivity.this, "Search works only in Option-1 !", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // btn1 : Ok


        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving runs before finish so that ticks made here reach the database.
                Save_List();

                Toast.makeText(COM_TOD_SelectedActivity.this, "Grocery Items List Updated", Toast.LENGTH_SHORT).show();

                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back saves the same way as OK does.
        Save_List();

        Toast.makeText(COM_TOD_SelectedActivity.this, "Grocery Items List Auto Updated", Toast.LENGTH_SHORT).show();

        finish();

    }

    // Save_List()


    public void Save_List() {

        // Only inserts rows: a name unticked here leaves selectedItems, but any row it already has
        // in the target table stays.
        for (itemIndex = 0; itemIndex < selectedItems.size(); itemIndex++) {

            name = selectedItems.get(itemIndex);


            // Defaults for a name with no Grocery_Items row: id 0, quantity 1.0, unit "No Unit"
            // and the "No Item Selected" labels.
            idno =0;
            w_qty = 1.0;
            w_unit ="No Unit";

            cat = "No Item Selected";  unqnm = "No Item Selected"; unqnm_e = "No Item Selected";

            if(COM_TOD_Utl.w_lang == 0){
                // Looks up the ticked name in the display-language column to get both names, the
                // category, id, quantity and unit.
                tmps = "SELECT * FROM Grocery_Items WHERE unicode_name="+ sqlQuote(name);
            }else{
                tmps = "SELECT * FROM Grocery_Items WHERE english_name="+ sqlQuote(name);

            }

            curx1 = adapter.exeQuery(tmps, myDb);


            // Only the first matching row is used.
            if (curx1.getCount() > 0){

                curx1.moveToFirst();
                unqnm = curx1.getString(curx1.getColumnIndex("unicode_name"));
                unqnm_e = curx1.getString(curx1.getColumnIndex("english_name"));
                cat = curx1.getString(curx1.getColumnIndex("item_cat"));
                idno = curx1.getInt(curx1.getColumnIndex("_id"));
                w_unit = curx1.getString(curx1.getColumnIndex("unit"));
                w_qty = curx1.getDouble(curx1.getColumnIndex("qty"));
            }
            curx1.close();

            String foundx = "N";

            // Mode 1 writes to Monthly_Grocery and every other mode writes to Shopping_List, each
            // for the current month and year.
            if(COM_TOD_Utl.report_tag == 1){ // Monthly Grocery

                if(COM_TOD_Utl.w_lang == 0){
                    tmps = "SELECT * FROM Monthly_Grocery WHERE unicode_name="+ sqlQuote(name) + " and month = "+ COM_TOD_Utl.w_month + " and year = "+COM_TOD_Utl.w_year;
                }else{
                    tmps = "SELECT * FROM Monthly_Grocery WHERE english_name="+ sqlQuote(name) + " and month = "+ COM_TOD_Utl.w_month + " and year = "+COM_TOD_Utl.w_year;
                }
                curx1 = adapter.exeQuery(tmps, myDb);

                // A row with this name already exists for the month, so saving twice adds no
                // duplicate.
                if(curx1.getCount()>0){
                    foundx = "Y";
                }
                curx1.close();

                // The insert copies the Grocery_Items id into _id together with the looked-up
                // fields.
                if (foundx=="N"){ adapter.exeQuery("INSERT INTO Monthly_Grocery (_id,month,year,unicode_name,english_name,item_cat,qty,unit) values(" + idno + "," + COM_TOD_Utl.w_month + "," + COM_TOD_Utl.w_year +","+ sqlQuote(unqnm) + ","+sqlQuote(unqnm_e) +","+ sqlQuote(cat) + ","+ w_qty + ","+sqlQuote(w_unit) +")", myDb);
                adapter.close();}

            }else{ // Shopping List

                if(COM_TOD_Utl.w_lang == 0){
                    tmps = "SELECT * FROM Shopping_List WHERE unicode_name="+ sqlQuote(name) + " and month = "+ COM_TOD_Utl.w_month + " and year = "+COM_TOD_Utl.w_year;
                }else{
                    tmps = "SELECT * FROM Shopping_List WHERE english_name="+ sqlQuote(name) + " and month = "+ COM_TOD_Utl.w_month + " and year = "+COM_TOD_Utl.w_year;
                }
                curx1 = adapter.exeQuery(tmps, myDb);

                if(curx1.getCount()>0){
                    foundx = "Y";
                }
                curx1.close();

                if (foundx=="N"){ adapter.exeQuery("INSERT INTO Shopping_List (_id,month,year,unicode_name,english_name,item_cat,qty,unit) values(" + idno + "," + COM_TOD_Utl.w_month + "," + COM_TOD_Utl.w_year +","+ sqlQuote(unqnm) + ","+sqlQuote(unqnm_e) +","+ sqlQuote(cat) + ","+ w_qty + ","+sqlQuote(w_unit) +")", myDb);
                    adapter.close();}


            }



        }
    }

    /**
     * Reads the pre-checked names (query1) once, and the candidate rows (query2) in the display
     * language, then replaces tl1's item rows with one row per candidate. A search reloads only the
     * candidates, so items checked and not yet saved stay checked.
     */
    public void Select_Item_List() {

        // w_lang 0 shows unicode_name with english_name beside it; any other value swaps the two
        // columns.
        if (COM_TOD_Utl.w_lang == 0){

            // The null test limits the query1 read to the first call.
            if (selectedItems == null) selectedItems = adapter.getSelectItems("unicode_name",myDb,query1);

            genItems = adapter.getSelectItems("unicode_name",myDb,query2);

            genItemse = adapter.getSelectItems("english_name",myDb,query2);

        }else{

            if (selectedItems == null) selectedItems = adapter.getSelectItems("english_name",myDb,query1);

            genItems = adapter.getSelectItems("english_name",myDb,query2);

            genItemse = adapter.getSelectItems("unicode_name",myDb,query2);

        }

        genCatg = adapter.getSelectItems("item_cat",myDb,query2);
        // Quantity and unit lists are read only when report_tag is 2, and the lines that use them
        // check the same condition.
        if(COM_TOD_Utl.report_tag == 2) {
            genQty = adapter.getSelectDoubleItems("qty", myDb, query2);
            genUnit = adapter.getSelectItems("unit", myDb, query2);
        }
        // An empty candidate list still clears the table below.
        if (genItems.size()==0){

            Toast.makeText(COM_TOD_SelectedActivity.this,"No Items selected from Grocery List !",Toast.LENGTH_SHORT).show();
        }
        tl1.setVisibility(View.VISIBLE);
        // Child 0 is kept as the header row, and every other row is removed before the rebuild.
        tl1.removeViews(1, tl1.getChildCount() - 1);

        // Walks the candidates backwards and inserts each row at index 1, so the rows end up in
        // query order. For A, B, C, row C goes in first, then B above it, then A above B.
        for (itemIndex = genItems.size() - 1; itemIndex > -1; itemIndex--) {
            row = new TableRow(this);

            genItemsName = genItems.get(itemIndex);
            genItemsNamee = genItemse.get(itemIndex);


            cb1 = new CheckBox(this);

            cb1.setText(genItemsName.trim());
            cb1.setTextSize(14);
            cb1.setTextColor(Color.WHITE);

            tv0 = new TextView(this);
            tv0.setText(genItemsNamee.trim());
            tv0.setTextSize(13);
            tv0.setTextColor(getColor(R.color.text1));


            tv1 = new TextView(this);
            tv1.setTextColor(getColor(R.color.text2));
            tv1.setText(String.valueOf(genCatg.get(itemIndex)).trim());

            // In mode 2 the category text is shrunk to size 1, so it is barely visible.
            if (COM_TOD_Utl.report_tag == 2) {
                tv1.setTextSize(1);
            } else {
                tv1.setTextSize(13);
            }

            if (COM_TOD_Utl.report_tag == 2) {
                tv2 = new TextView(this);
                // Quantity comes from getSelectDoubleItems, so a quantity of 2 shows as " 2.0 ".
                tv2.setText(" " + String.valueOf(genQty.get(itemIndex)).trim()+" ");
                tv2.setTextSize(13);

                tv3 = new TextView(this);
                tv3.setText(String.valueOf(genUnit.get(itemIndex)).trim());
                tv3.setTextColor(Color.parseColor("#D51E1E"));
                tv3.setTextSize(12);
            }
            // check which check boxes are checked.
            if (selectedItems.contains(genItems.get(itemIndex))) {
                // The box is ticked before the listener is attached, so pre-ticked rows do not
                // open the unit dialog.
                cb1.setChecked(true);
            }

            // The listener uses buttonView rather than the cb1 field, because by click time cb1
            // points to the last box built.
            cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The name of the box just ticked; the dialog's OK handler reads this
                        // field when it is pressed.
                        myitemname = buttonView.getText().toString().trim();

                        // Only mode 1 asks for a quantity and unit.
                        if(COM_TOD_Utl.report_tag==1){

                            LayoutInflater  inflater =(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.com_lorrevel_dialog_unit, null, false);
                            RadioGroup rg = view.findViewById(R.id.unitRadioGroup);
                            // Preselecting the first button makes getCheckedRadioButtonId return a
                            // real id, so the lookup when OK is pressed finds a button.
                            rg.check(R.id.unitRadioButton1);


                            final EditText et = view.findViewById(R.id.nameEditText);

                            ImageView  btn = view.findViewById(R.id.btn_ok);
                            final LinearLayout layout = view.findViewById(R.id.layoutdialog);

                            final Dialog dialog = new Dialog(COM_TOD_SelectedActivity.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setContentView(view);


                            COM_TOD_Utl.SetUILinear(COM_TOD_SelectedActivity.this,layout,824,884);

                            btn.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {


                                    String tmps="";


                                    if(COM_TOD_Utl.w_lang == 0){
                                        // If no Grocery_Items row has this name, the dialog closes
                                        // without an update.
                                        tmps = "SELECT * FROM Grocery_Items WHERE unicode_name="+ sqlQuote(myitemname);
                                    }else{
                                        tmps = "SELECT * FROM Grocery_Items WHERE english_name="+ sqlQuote(myitemname);

                                    }
                                    Cursor curx = adapter.exeQuery(tmps, myDb);
                                    if (curx.getCount() > 0) {

                                        Double w_qty = 0.0;
                                        // An empty quantity counts as 1. Other text that is not a
                                        // number is refused, and the dialog stays open.
                                        if (et.getText().toString().trim().length() == 0){
                                            w_qty = 1.0;
                                        }else{
                                            try {
                                                w_qty = Double.parseDouble(et.getText().toString().trim());
                                            } catch (NumberFormatException e) {
                                                curx.close();
                                                Toast.makeText(COM_TOD_SelectedActivity.this, "Invalid Quantity !", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                        }

                                        // The unit is read from the button checked when OK is
                                        // pressed.
                                        RadioButton radioButton = rg.findViewById(rg.getCheckedRadioButtonId());
                                        String w_unit = "";
                                        // A radio button with no label falls back to a pack unit
                                        // in the display language.
                                        if (radioButton.getText().toString().trim().length() == 0) {

                                            if(COM_TOD_Utl.w_lang == 0){
                                                w_unit = "पैकेट";
                                            }else{
                                                w_unit = "Pack";
                                            }

                                        }else{
                                            w_unit = radioButton.getText().toString().trim();
                                        }

                                        // The update writes qty and unit to every Grocery_Items
                                        // row with this name, and Save_List later reads those
                                        // values.
                                        ContentValues newValues = new ContentValues();
                                        newValues.put("unit", w_unit);
                                        newValues.put("qty", w_qty);

                                        if (COM_TOD_Utl.w_lang == 0) {

                                            myDb.update("Grocery_Items", newValues,"unicode_name=?",new String[]{myitemname});

                                        }else{
                                            myDb.update("Grocery_Items", newValues,"english_name=?",new String[]{myitemname});
                                            }

                                    }
                                    curx.close();
                                    dialog.dismiss();

                                }
                            });

                            dialog.show();

                        }


                        // The name is added at once, whether or not the dialog is confirmed, and
                        // only if it is not already in the list.
                        if (!selectedItems.contains(buttonView.getText().toString())) {
                            selectedItems.add(buttonView.getText().toString());
                        }
                    }else {
                        // Unticking only drops the name from the list; the database is not changed
                        // here.
                        selectedItems.remove(buttonView.getText().toString());
                    }
                }
            });
            row.addView(cb1);
            row.addView(tv0);
            row.addView(tv1);
            if (COM_TOD_Utl.report_tag == 2) {
                row.addView(tv2);
                row.addView(tv3);
            }
            tl1.addView(row, 1);
        }

    }
}
