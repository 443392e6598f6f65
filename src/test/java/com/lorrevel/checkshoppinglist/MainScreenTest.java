/*
 * Checks the main screen: its month and count labels, the permission request, the menu dialog, its
 * copy, language, clear and exit entries, and the More panel with rating, sharing and the privacy
 * page. Tests seed rows with add before launching, because the counts are read when the screen
 * starts or resumes. Results are read back from the database through count. Launching twice in one
 * test shows what survives a restart, such as the single Language row.
 */
package com.lorrevel.checkshoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {

    /**
     * Counts the Monthly_Grocery rows of one month and year, both passed as strings.
     */
    private static final String MONTH_ITEMS = "select count(*) from Monthly_Grocery where month = ? and year = ?";

    @Test
    public void startCopiesDatabaseCreatesLanguageOnceAndShowsCounts() {
        COM_TOD_MainActivity main = launch();
        assertEquals("खरीदारी का माह : " + month + "-" + year, text(main, R.id.tv_date));
        assertEquals("चुने सामान की संख्या : 0", text(main, R.id.tv_sel));
        // A fresh start copies the app's database, whose catalogue holds 12 items.
        assertEquals(12, count("select count(*) from Grocery_Items"));

        add("Monthly_Grocery", month, year, "दूध", "Milk");
        add("Monthly_Grocery", month, year, "घी", "Ghee");
        add("Shopping_List", month, year, "दूध", "Milk");
        // The second launch reads the seeded rows and does not add a second Language row.
        main = launch();
        assertEquals(1, count("select count(*) from Language"));
        assertEquals("चुने सामान की संख्या : 2", text(main, R.id.tv_sel));
        assertEquals("बकाया सामान की संख्या : 1", text(main, R.id.tv_pen));
    }

    @Test
    public void deniedPermissionClosesTheScreen() {
        // With one permission denied, the screen requests permissions using code 100.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        COM_TOD_MainActivity main = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, request.requestCode);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED};
        // The results are passed in by hand: with all granted the screen stays, and with the third
        // entry denied it finishes.
        main.onRequestPermissionsResult(100, request.requestedPermissions, granted);
        assertFalse(main.isFinishing());
        granted[2] = PackageManager.PERMISSION_DENIED;
        main.onRequestPermissionsResult(100, request.requestedPermissions, granted);
        assertTrue(main.isFinishing());
    }

    @Test
    public void menuShowsItsLabelsAndTheBackdropClosesIt() {
        COM_TOD_MainActivity main = launch();
        main.findViewById(R.id.navbtn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("राशन का सामान चुनें", ((TextView) menu.findViewById(R.id.tv1)).getText());
        assertEquals("समाप्त करें", ((TextView) menu.findViewById(R.id.tv9)).getText());
        // A tap inside the panel (child1) leaves the menu open; a tap on the backdrop (main1)
        // dismisses it.
        menu.findViewById(R.id.child1).performClick();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.main1).performClick();
        assertFalse(menu.isShowing());
    }

    @Test
    public void copyLastMonthCopiesNewNamesOnlyAfterYes() {
        // Last month has Milk and Ghee and this month already has Milk, so a copy should add only
        // Ghee.
        add("Monthly_Grocery", lastMonth, lastMonthsYear, "दूध", "Milk");
        add("Monthly_Grocery", lastMonth, lastMonthsYear, "घी", "Ghee");
        add("Monthly_Grocery", month, year, "दूध", "Milk");
        COM_TOD_MainActivity main = launch();

        menu(main, R.id.layout_6);
        assertEquals("Do you want to copy last month's(" + lastMonth + "/" + lastMonthsYear + ") Grocery list in current month ?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tit1)).getText());
        // No leaves this month with its single row.
        tapInDialog(R.id.no);
        assertEquals(1, count(MONTH_ITEMS, "" + month, "" + year));

        menu(main, R.id.layout_6);
        tapInDialog(R.id.yes);
        // The toast reports 1 copied item; this month ends with 2 rows and last month keeps its 2.
        assertEquals("Last Month's List 1 Copy done !", ShadowToast.getTextOfLatestToast());
        assertEquals(2, count(MONTH_ITEMS, "" + month, "" + year));
        assertEquals(2, count(MONTH_ITEMS, "" + lastMonth, "" + lastMonthsYear));
    }

    @Test
    public void changedLanguageIsStoredAndReadOnTheNextStart() {
        COM_TOD_MainActivity main = launch();
        menu(main, R.id.layout_7);
        tapInDialog(R.id.eng);
        // Switching language finishes the main screen and stores 1 in the Language table.
        assertTrue(main.isFinishing());
        assertEquals(1, count("select Language from Language"));

        // Resets the static language so the next launch must take it from the database.
        COM_TOD_Utl.w_lang = 0;
        main = launch();
        assertEquals("Shopping for Month : " + month + "-" + year, text(main, R.id.tv_date));
        main.findViewById(R.id.navbtn).performClick();
        assertEquals("Select Grocery Items",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv1)).getText());

        menu(main, R.id.layout_7);
        tapInDialog(R.id.hindi);
        // Switching back to Hindi stores 0.
        assertEquals(0, count("select Language from Language"));
    }

    @Test
    public void clearShoppingListEmptiesThisMonthOnly() {
        add("Monthly_Grocery", month, year, "दूध", "Milk");
        add("Shopping_List", month, year, "दूध", "Milk");
        // A row for the same month a year earlier must survive the clear.
        add("Monthly_Grocery", month, year - 1, "घी", "Ghee");
        COM_TOD_MainActivity main = launch();
        assertEquals("चुने सामान की संख्या : 1", text(main, R.id.tv_sel));

        menu(main, R.id.layout_8);
        tapInDialog(R.id.yes);
        // Clearing starts a new main screen, which shows zero for both counts.
        COM_TOD_MainActivity cleared = (COM_TOD_MainActivity) next(main);
        assertEquals("चुने सामान की संख्या : 0", text(cleared, R.id.tv_sel));
        assertEquals("बकाया सामान की संख्या : 0", text(cleared, R.id.tv_pen));
        // Both of this month's rows are deleted, and the row from a year earlier is the only one
        // left.
        assertEquals(0, count("select count(*) from Shopping_List"));
        assertEquals(1, count("select count(*) from Monthly_Grocery"));
    }

    @Test
    public void exitFromMenuClosesAndBackOpensExitScreen() {
        COM_TOD_MainActivity main = launch();
        // Back only opens the exit screen, while the menu's exit entry (layout_9) finishes the
        // main screen directly.
        main.onBackPressed();
        assertTrue(next(main) instanceof COM_TOD_ExitActivity);
        assertFalse(main.isFinishing());

        menu(main, R.id.layout_9);
        assertTrue(main.isFinishing());
    }

    @Test
    public void moreMenuRatesSharesAndShowsPrivacy() {
        COM_TOD_MainActivity main = launch();
        View more = main.findViewById(R.id.layout_more);
        // The more button toggles the panel between visible and gone.
        main.findViewById(R.id.more).performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        main.findViewById(R.id.more).performClick();
        assertEquals(View.GONE, more.getVisibility());

        main.findViewById(R.id.more).performClick();
        // Rate hides the panel and opens the store page for this package.
        main.findViewById(R.id.raterapp).performClick();
        assertEquals(View.GONE, more.getVisibility());
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lorrevel.checkshoppinglist",
                rate.getDataString());

        // Share goes through a chooser whose wrapped intent carries text ending with the store
        // link.
        main.findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.lorrevel.checkshoppinglist"));

        // Privacy opens the policy screen, whose text is checked for one of its sentences.
        main.findViewById(R.id.policyapp).performClick();
        COM_TOD_PrivacyActivity privacy = (COM_TOD_PrivacyActivity) next(main);
        assertTrue(text(privacy, R.id.privacy_text).contains("A list leaves your phone only when you share it"));
    }
}
