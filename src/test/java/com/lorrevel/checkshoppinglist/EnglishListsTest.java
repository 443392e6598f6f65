/*
 * Checks that once the language is switched to English through the main menu, the copied list, the
 * pending list and the shopping screen all show items by their English names. Each test seeds rows
 * with add before launchInEnglish restarts the app, then reaches the list screens through
 * showList, which leaves the share text in COM_TOD_Utl.whatmsg.
 */
package com.lorrevel.checkshoppinglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TableLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EnglishListsTest extends AppTest {

    /** Starts the app, switches it to English through its menu and starts it again. */
    private COM_TOD_MainActivity launchInEnglish() {
        // Choosing English finishes the main screen, so the app is launched a second time to read
        // the stored language.
        menu(launch(), R.id.layout_7);
        tapInDialog(R.id.eng);
        return launch();
    }

    @Test
    public void copiedMonthShowsAndSharesInEnglish() {
        // Last month's rows give the copy entry (layout_6) something to bring into this month.
        add("Monthly_Grocery", lastMonth, lastMonthsYear, "दूध", "Milk");
        add("Monthly_Grocery", lastMonth, lastMonthsYear, "घी", "Ghee");
        COM_TOD_MainActivity main = launchInEnglish();
        menu(main, R.id.layout_6);
        tapInDialog(R.id.yes);

        Activity lists = showList(main, R.id.layout_3);
        // The shared text writes each quantity as a decimal, so the seeded 2 shows as 2.0 before
        // its unit.
        assertTrue(COM_TOD_Utl.whatmsg.contains("Milk(2.0 Kg)"));
        assertTrue(COM_TOD_Utl.whatmsg.contains("Ghee(2.0 Kg)"));

        menu(main, R.id.layout_2);
        Activity shop = next(main);
        TableLayout table = shop.findViewById(R.id.tlchannel1);
        Set<String> names = new HashSet<>();
        // Starts at 1 because row 0 is the table's own first row, not an item.
        for (int i = 1; i < table.getChildCount(); i++) names.add(box(shop, i).getText().toString());
        assertEquals(new HashSet<>(Arrays.asList("Milk", "Ghee")), names);
    }

    @Test
    public void boughtItemLeavesTheEnglishPendingList() {
        add("Monthly_Grocery", month, year, "दूध", "Milk");
        add("Monthly_Grocery", month, year, "घी", "Ghee");
        // Ghee bought last month does not count as bought this month, so only Milk leaves the
        // pending list.
        add("Shopping_List", lastMonth, lastMonthsYear, "घी", "Ghee");
        COM_TOD_MainActivity main = launchInEnglish();
        menu(main, R.id.layout_2);
        Activity shop = next(main);
        box(shop, "Milk").performClick();
        shop.findViewById(R.id.bchannel1).performClick();

        Activity lists = showList(main, R.id.layout_4);
        // One row is left, which is Ghee.
        assertEquals(1, ((ListView) lists.findViewById(R.id.chlv)).getAdapter().getCount());
        assertTrue(COM_TOD_Utl.whatmsg.endsWith("Ghee(2.0 Kg)" + System.lineSeparator()));
    }
}
