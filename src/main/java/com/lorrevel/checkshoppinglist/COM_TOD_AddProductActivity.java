/*
 * Lets the user add a grocery item under a chosen category, or delete an item by name, writing
 * directly to the Grocery_Items table. onCreate opens the database through the helper adapter,
 * sizes and labels the views, fills the category spinner and wires up three image buttons. The
 * spinner listener keeps the current category in selectedItemText, which the add handler reads.
 * The add and delete handlers both take the name from the single text box. The label language and
 * the column searched on delete both follow COM_TOD_Utl.w_lang.
 */
package com.lorrevel.checkshoppinglist;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class COM_TOD_AddProductActivity extends AppCompatActivity
{
    public EditText aet1;
    public ImageView ab1;
    public ImageView ab2;
    public ImageView ab3;
    public TextView tv1;
    public TextView tv2;
    public TextView tv4;

    public COM_TOD_TestAdapter adapter;
    public SQLiteDatabase myDb;
    public Spinner lsp1;
    /**
     * Empty until the spinner reports a selection, and the add handler will not insert while it is
     * blank.
     */
    public String selectedItemText = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_lorrevel_activity_add_product);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adapter = new COM_TOD_TestAdapter(this);
        // The database handle is opened once here and shared by both the add and the delete
        // handlers.
        myDb = adapter.openDatabase();

        lsp1 = findViewById(R.id.itcatspin);
        aet1 = findViewById(R.id.preditText1);
        ab1 = findViewById(R.id.prbutton1);
        ab2 = findViewById(R.id.prbutton2);
        ab3 = findViewById(R.id.prbutton3);
        tv1 = findViewById(R.id.prtextView1);
        tv2 = findViewById(R.id.prtextView2);
        tv4 = findViewById(R.id.prtextView4);

        //Setup UI Linear
        COM_TOD_Utl.SetUILinear(this,ab1,213,100);
        COM_TOD_Utl.SetUILinear(this,ab2,213,100);
        COM_TOD_Utl.SetUILinear(this,ab3,213,100);
        COM_TOD_Utl.SetUILinear(this,tv4,500,166);
        COM_TOD_Utl.SetUILinear(this,aet1,500,100);
        COM_TOD_Utl.SetUILinear(this,tv2,443,166);
        COM_TOD_Utl.SetUILinear(this,lsp1,443,100);


        // A w_lang of 0 picks Hindi labels, and any other value picks English.
        if( COM_TOD_Utl.w_lang == 0)
        {
            tv1.setText("नए आइटम जोडें या डिलीट करे");
            tv2.setText("लिस्ट से नए आइटम की केटेगरी चुनें");
            tv4.setText("नीचे के बॉक्स में नए आइटम का नाम फीड करें");
        }else {
            tv1.setText("Add or Delete Products");
            tv2.setText("Select Catagory from List");
            tv4.setText("Feed Item Name in below box");
        }

        // Code for filling category spinner
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item,
                new String[]{"Cleaning", "DairyItems", "DryFruits", "Electrical", "FruitVeggi", "OilGhee",
                        "Pulses", "Poojan", "PersCare", "PetsCare","Suger", "Stationery", "Spices", "Snacks", "Others"
                });
        // These fixed category names are the exact strings that end up in item_cat for new items.
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lsp1.setAdapter(adapter1);

        // Code for Category Spinner item selection event handling
        lsp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stores the label text rather than the position, because that string is what gets
                // written to item_cat.
                selectedItemText = (String)parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Set Button is for Adding New Item to DB
        ab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Both the trimmed name and the category must be non-empty; otherwise the handler
                // only shows a prompt.
                if(aet1.getText().toString().trim().length() > 0 &&
                        selectedItemText.trim().length() > 0)
                {
                    // Get max id in DB and calculate next new ID
                    int new_id = 1;
                    // The new id is one more than the current maximum, so a highest _id of 42
                    // gives 43; new_id stays 1 only if the cursor comes back with no rows.
                    String select_qry = "select max(_id) as last_id from Grocery_Items";
                    Cursor c1 = adapter.exeQuery(select_qry, myDb);
                    if (c1.getCount() > 0)
                    {
                        c1.moveToFirst();
                        new_id = 1 + c1.getInt(c1.getColumnIndex("last_id"));
                    }
                    c1.close();
                    ContentValues cv = new ContentValues();
                    cv.put("_id",new_id);
                    // The same trimmed text goes into both name columns, so the item can be found
                    // for deletion whichever language mode is active.
                    cv.put("unicode_name",aet1.getText().toString().trim());
                    cv.put("english_name",aet1.getText().toString().trim());
                    cv.put("item_cat",selectedItemText.trim());
                    // New items start with a quantity of zero and a unit of a single space.
                    cv.put("qty",0);
                    cv.put("unit"," ");

                    myDb.insert("Grocery_Items", null, cv);
                    Toast.makeText(COM_TOD_AddProductActivity.this,"New Product : " +
                            aet1.getText().toString().trim()+
                            " in Catagory :" + selectedItemText.trim() +
                            " Added Sucessfully",Toast.LENGTH_SHORT).show();
                    adapter.close();
                    aet1.setText("");
                }
                else
                {
                    Toast.makeText(COM_TOD_AddProductActivity.this,
                            "Please enter New Product Name",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Delete button removes an existing item from DB
        ab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String select_qry = "";
                // Deletion needs a non-empty name. The lookup compares against the column for the
                // current language and trims the stored values with ltrim and rtrim, so stray
                // spaces in the table do not block a match.
                if(aet1.getText().toString().trim().length() > 0 )
                {
                    if(COM_TOD_Utl.w_lang == 0){
                        // sqlEscapeString wraps the input in quotes and doubles any single quote,
                        // so a name like O'Brien becomes 'O''Brien' in the SQL text.
                        select_qry = "select unicode_name from Grocery_Items where ltrim(rtrim(unicode_name)) = " +
                                DatabaseUtils.sqlEscapeString(aet1.getText().toString().trim());
                    } else {
                        select_qry = "select english_name from Grocery_Items where ltrim(rtrim(english_name)) = " +
                                DatabaseUtils.sqlEscapeString(aet1.getText().toString().trim());
                    }
                    // select record and display meaasge if same record exist
                    Cursor c1 = adapter.exeQuery(select_qry, myDb);
                    // The select only checks that a match exists; the delete below then removes
                    // every row whose trimmed name matches, which can be more than one.
                    if (c1.getCount() > 0)
                    {
                        c1.close();
                        if(COM_TOD_Utl.w_lang == 0){
                            select_qry = "delete from Grocery_Items where ltrim(rtrim(unicode_name)) = " +
                                    DatabaseUtils.sqlEscapeString(aet1.getText().toString().trim());
                        } else {
                            select_qry = "delete from Grocery_Items where ltrim(rtrim(english_name)) = " +
                                    DatabaseUtils.sqlEscapeString(aet1.getText().toString().trim());
                        }
                        adapter.exeQuery(select_qry, myDb);
                        Toast.makeText(COM_TOD_AddProductActivity.this,"Product : " +
                                aet1.getText().toString().trim()+
                                " Delete Sucessfully.",Toast.LENGTH_SHORT).show();
                    }
                    else  // data not found for selected_text
                    {
                        Toast.makeText(COM_TOD_AddProductActivity.this,"Product : " +
                                aet1.getText().toString().trim()+
                                " not exist ! Delete Failed.",Toast.LENGTH_SHORT).show();
                        c1.close();
                    }
                    // The adapter is closed on both the found and the not-found paths once the
                    // lookup has finished.
                    adapter.close();
                }
                else
                {
                    Toast.makeText(COM_TOD_AddProductActivity.this,
                            "Please enter Product Name to Delete",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Back Button Click Event Handling routine
        ab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing this screen returns to whatever launched it.
                finish();
            }
        });
    }

}
