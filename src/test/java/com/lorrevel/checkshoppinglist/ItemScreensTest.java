/*
 * Walks the item screens: picking catalogue items with quantities, searching, shopping off the
 * month's list, the view and pending lists, sharing, editing products and the exit screen. Each
 * test drives the UI through AppTest's helpers, then checks what the app left behind: database
 * rows, toasts, started intents or COM_TOD_Utl.whatmsg. Sharing is judged by the WhatsApp link the
 * list screen starts. The contact path relies on the Contacts provider, registered under the
 * contacts authority, to answer the app's lookups of the picked contact.
 */
package com.lorrevel.checkshoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ItemScreensTest extends AppTest {

    /**
     * Counts the Milk rows of one month in the table named by the format argument; month and year
     * go in as strings because rawQuery takes string arguments.
     */
    private static final String MILK_ROWS = "select count(*) from %s where english_name = 'Milk' and month = ? and year = ?";

    @Test
    public void selectedItemsAreStoredOnceWithTheirQuantity() {
        COM_TOD_MainActivity main = launch();
        menu(main, R.id.layout_1);
        Activity select = next(main);
        // 13 rows: the table's first row plus the 12 catalogue items that Grocery_Items holds on a
        // fresh start.
        assertEquals(13, ((TableLayout) select.findViewById(R.id.tlchannel1)).getChildCount());

        box(select, "दूध").performClick();
        EditText quantity = ShadowDialog.getLatestDialog().findViewById(R.id.nameEditText);
        // A lone dot is not a number, so OK is refused with a toast, and the same field is then
        // filled with 2.5.
        quantity.setText(".");
        tapInDialog(R.id.btn_ok);
        assertEquals("Invalid Quantity !", ShadowToast.getTextOfLatestToast());
        quantity.setText("2.5");
        tapInDialog(R.id.btn_ok);
        box(select, "घी").performClick();
        // Ghee is confirmed with the dialog's untouched value, which the checks below find stored
        // as 1.0.
        tapInDialog(R.id.btn_ok);
        select.findViewById(R.id.bchannel1).performClick();
        assertTrue(select.isFinishing());
        // Quantities are written to Grocery_Items, while the month's Milk row in Monthly_Grocery
        // gets the item's unit.
        assertEquals(2.5, Double.parseDouble(query("select qty from Grocery_Items where english_name = 'Milk'")), 0);
        assertEquals(1.0, Double.parseDouble(query("select qty from Grocery_Items where english_name = 'Ghee'")), 0);
        assertEquals("पैकेट", query("select unit from Monthly_Grocery where english_name = 'Milk'"));

        // Resuming the main screen refreshes its counts, so the two picks show without a new
        // launch.
        backToMain();
        assertEquals("चुने सामान की संख्या : 2", text(main, R.id.tv_sel));

        menu(main, R.id.layout_1);
        select = next(main);
        assertTrue(box(select, "दूध").isChecked());
        assertFalse(box(select, "आलू").isChecked());
        // Leaving with back after reopening must not store Milk again; the month keeps a single
        // Milk row.
        select.onBackPressed();
        assertEquals(1, count(String.format(MILK_ROWS, "Monthly_Grocery"), "" + month, "" + year));
    }

    @Test
    public void searchFindsCatalogueItemsOnlyOnTheSelectScreen() {
        COM_TOD_MainActivity main = launch();
        menu(main, R.id.layout_1);
        Activity select = next(main);
        box(select, "दूध").performClick();
        tapInDialog(R.id.btn_ok);
        ((EditText) select.findViewById(R.id.etchannel1)).setText("दू");
        select.findViewById(R.id.bchannel2).performClick();
        // Two rows: the table's first row plus the one match, which keeps the check made before
        // the search.
        assertEquals(2, ((TableLayout) select.findViewById(R.id.tlchannel1)).getChildCount());
        assertEquals("दूध", box(select, 1).getText().toString());
        assertTrue(box(select, 1).isChecked());
        select.findViewById(R.id.bchannel1).performClick();
        // Saving from the filtered table stores the matched item under its English name.
        assertEquals("Milk", query("select english_name from Monthly_Grocery"));

        menu(main, R.id.layout_2);
        Activity shop = next(main);
        // The same search button on the shopping screen shows only a toast.
        shop.findViewById(R.id.bchannel2).performClick();
        assertEquals("Search works only in Option-1 !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shoppingStoresCheckedItemsAndLowersTheRemainingCount() {
        // Two items are planned this month and one last month; only this month's two count as
        // pending.
        add("Monthly_Grocery", month, year, "दूध", "Milk");
        add("Monthly_Grocery", month, year, "घी", "Ghee");
        add("Monthly_Grocery", lastMonth, lastMonthsYear, "दूध", "Milk");
        COM_TOD_MainActivity main = launch();
        assertEquals("बकाया सामान की संख्या : 2", text(main, R.id.tv_pen));

        menu(main, R.id.layout_2);
        Activity shop = next(main);
        // Three rows: the first row and this month's two items, so last month's Milk is left out.
        assertEquals(3, ((TableLayout) shop.findViewById(R.id.tlchannel1)).getChildCount());
        TableRow row = (TableRow) ((TableLayout) shop.findViewById(R.id.tlchannel1)).getChildAt(1);
        // Column 3 holds the quantity with a space on each side, and column 4 holds the unit.
        assertEquals(" 2.0 ", ((TextView) row.getChildAt(3)).getText());
        assertEquals("Kg", ((TextView) row.getChildAt(4)).getText());
        box(shop, "दूध").performClick();
        shop.findViewById(R.id.bchannel1).performClick();
        // Saving writes the checked item to Shopping_List under the current month and year.
        assertEquals(1, count(String.format(MILK_ROWS, "Shopping_List"), "" + month, "" + year));

        backToMain();
        // The pending count drops from 2 to 1 once Milk is bought.
        assertEquals("बकाया सामान की संख्या : 1", text(main, R.id.tv_pen));
    }

    /**
     * Seeds this month with Milk and Ghee planned and Milk already bought.
     */
    private void milkBoughtGheePending() {
        add("Monthly_Grocery", month, year, "दूध", "Milk");
        add("Monthly_Grocery", month, year, "घी", "Ghee");
        add("Shopping_List", month, year, "दूध", "Milk");
    }

    @Test
    public void viewListShowsAndSharesEveryItem() {
        milkBoughtGheePending();
        Activity lists = showList(launch(), R.id.layout_3);
        // The view list shows both planned items, bought or not.
        assertEquals(2, ((ListView) lists.findViewById(R.id.chlv)).getAdapter().getCount());
        String nl = System.lineSeparator();
        // A heading with month-year, then one name(qty unit) line per item in insert order, each
        // ending with the platform line separator.
        assertEquals("Grocery List for " + month + "-" + year + " is as under :" + nl
                + "दूध(2.0 Kg)" + nl + "घी(2.0 Kg)" + nl, COM_TOD_Utl.whatmsg);
    }

    @Test
    public void pendingListLeavesOutBoughtItems() {
        milkBoughtGheePending();
        // Ghee bought last month must not hide it from this month's pending list.
        add("Shopping_List", lastMonth, lastMonthsYear, "घी", "Ghee");
        Activity lists = showList(launch(), R.id.layout_4);
        ListView list = lists.findViewById(R.id.chlv);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(COM_TOD_Utl.whatmsg.startsWith("Pending Shopping List for "));
        assertTrue(COM_TOD_Utl.whatmsg.endsWith("घी(2.0 Kg)" + System.lineSeparator()));
    }

    /** Opens the share dialog, types a number and presses one of its buttons. */
    private static void share(Activity lists, String number, int button) {
        // The dialog's first child view is the number field; in these tests the negative button
        // sends to the typed number and the positive one picks a contact.
        lists.findViewById(R.id.lvbtn3).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(number);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String whatsApp(String number) {
        // Builds the link the app should open: the number after phone= and the URI-encoded list
        // text after text=.
        return "http://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(COM_TOD_Utl.whatmsg);
    }

    @Test
    public void shareSendsTheListToATenDigitNumber() {
        add("Monthly_Grocery", month, year, "दूध", "Milk");
        Activity lists = showList(launch(), R.id.layout_3);
        // Five digits are refused with a toast, and nothing is started.
        share(lists, "98765", DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Invalid Mobile number length !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lists).getNextStartedActivity());

        share(lists, "9876543210", DialogInterface.BUTTON_NEGATIVE);
        Intent sent = shadowOf(lists).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // A ten-digit number is sent with +91 in front of it.
        assertEquals(whatsApp("+919876543210"), sent.getDataString());
    }

    /** A contacts provider: contact 7's number is 9123456780, and any other contact has none. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone lookups arrive on a path beginning /data/phones; a row comes back only when
            // the selection names contact 7 exactly, so any other contact gets an empty cursor.
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7").equals(selection)) {
                    phones.addRow(new Object[]{"9123456780"});
                }
                return phones;
            }
            // Any other URI is treated as a contact lookup whose last segment is the id; only id 7
            // reports a phone number.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME});
            String id = uri.getLastPathSegment();
            contact.addRow(new Object[]{id, "7".equals(id) ? "1" : "0", "Asha"});
            return contact;
        }

        /**
         * The tests never write through this provider or ask its type, so these return nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void shareToAPickedContactUsesItsNumber() {
        // Registers the provider under the contacts authority so the app's queries on the picked
        // contact reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        add("Monthly_Grocery", month, year, "दूध", "Milk");
        Activity lists = showList(launch(), R.id.layout_3);
        // With an empty field the positive button opens the picker on the contacts list.
        share(lists, "", DialogInterface.BUTTON_POSITIVE);
        Intent pick = shadowOf(lists).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        // receiveResult hands back the pick as the picker would; contact 7 leads to a link to its
        // number.
        shadowOf(lists).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals(whatsApp("+919123456780"), shadowOf(lists).getNextStartedActivity().getDataString());
        // Contact 8 has no phone number, so the share is refused with the length toast and nothing
        // starts.
        shadowOf(lists).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
        assertEquals("Invalid Mobile number length !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(lists).getNextStartedActivity());

        // With contacts permission withdrawn, the picker does not open; the app's own settings
        // page opens instead, and nothing else is started.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_CONTACTS);
        share(lists, "", DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(lists).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lorrevel.checkshoppinglist", settings.getDataString());
        assertNull(shadowOf(lists).getNextStartedActivity());
    }

    @Test
    public void productsAreAddedShownAndDeletedByName() {
        COM_TOD_MainActivity main = launch();
        menu(main, R.id.layout_5);
        Activity products = next(main);
        EditText name = products.findViewById(R.id.preditText1);
        // An empty product name is refused with a toast.
        products.findViewById(R.id.prbutton1).performClick();
        assertEquals("Please enter New Product Name", ShadowToast.getTextOfLatestToast());

        ((Spinner) products.findViewById(R.id.itcatspin)).setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        name.setText("गुड़");
        products.findViewById(R.id.prbutton1).performClick();
        // The new product is stored with _id 13, with the typed name in english_name.
        assertEquals("Suger", query("select item_cat from Grocery_Items where _id = 13 and english_name = 'गुड़'"));
        menu(main, R.id.layout_1);
        // The new product then shows on the select screen.
        assertNotNull(box(next(main), "गुड़"));

        name.setText("गुड़");
        products.findViewById(R.id.prbutton2).performClick();
        // Deleting by name takes the catalogue back to 12 items; deleting the same name again
        // fails with a toast.
        assertEquals(12, count("select count(*) from Grocery_Items"));
        products.findViewById(R.id.prbutton2).performClick();
        assertEquals("Product : गुड़ not exist ! Delete Failed.", ShadowToast.getTextOfLatestToast());

        // prbutton3 closes the product screen.
        products.findViewById(R.id.prbutton3).performClick();
        assertTrue(products.isFinishing());
    }

    @Test
    public void exitScreenYesQuitsAndNoClosesOnlyItself() {
        COM_TOD_MainActivity main = launch();
        // Back on the main screen opens the exit screen; No finishes only that screen and leaves
        // the main screen running.
        main.onBackPressed();
        Activity exit = next(main);
        exit.findViewById(R.id.img_no).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        exit = next(main);
        // Yes also finishes the exit screen.
        exit.findViewById(R.id.img_yes).performClick();
        assertTrue(exit.isFinishing());
    }

}
