/*
 * Robolectric tests that drive MainActivity as a user would, through its menu, its month arrows
 * and its job chooser, and then read the title, the month label, the calendar cells and the
 * totals. Each test starts from the one seeded job, "아르바이트1", and the last test shows that the
 * totals and the record list follow whichever job is chosen.
 */
package view.parttimejobbook.ljhee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void theFirstStartShowsTheSeededJobsMonth() {
        MainActivity main = startMain();
        Calendar today = Calendar.getInstance();

        assertEquals("아르바이트1", main.getSupportActionBar().getTitle());
        assertEquals(month(today), text(main, R.id.TextView_Fragment_Main_Month));
        assertEquals(6, ((ExpandableListView) main.findViewById(R.id.ExpandableListView_Fragment_Main)).getExpandableListAdapter().getGroupCount());
        // Today's cell in the calendar shows today's day number, and the totals below it are zero
        // because no record has been entered yet.
        assertEquals("" + today.get(Calendar.DATE), dayText(main, cellOf(today), 0));
        assertEquals("00 : 00", text(main, R.id.TextView_Main_Total_Time));
        assertEquals("0원", text(main, R.id.TextView_Main_Total_Money));
    }

    @Test
    public void nextAndPreviousChangeTheMonth() {
        MainActivity main = startMain();
        Calendar shown = Calendar.getInstance();
        // Pinning the date to the 1st makes cellOf(shown) point at the first day of the month,
        // which the final assertion expects to read "1".
        shown.set(Calendar.DATE, 1);

        click(main.getWindow().getDecorView(), R.id.TextView_Fragment_Main_Next);
        waitLoad();
        shown.add(Calendar.MONTH, 1);
        assertEquals(month(shown), text(main, R.id.TextView_Fragment_Main_Month));

        click(main.getWindow().getDecorView(), R.id.TextView_Fragment_Main_Prev);
        waitLoad();
        click(main.getWindow().getDecorView(), R.id.TextView_Fragment_Main_Prev);
        waitLoad();
        // One Next and two Prev clicks leave the screen one month before the current one, so the
        // +1 already applied to shown is undone with -2.
        shown.add(Calendar.MONTH, -2);
        assertEquals(month(shown), text(main, R.id.TextView_Fragment_Main_Month));
        assertEquals("1", dayText(main, cellOf(shown), 0));
    }

    @Test
    public void choosingAJobShowsItsOwnMonthAndRecords() {
        MainActivity main = startMain();
        Calendar today = Calendar.getInstance();
        Popup_Make_PartTime make = addJob(main, "편의점", "9", "0", "0", "0");
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_save);
        returnResult(main, make);
        assertEquals("편의점", main.getSupportActionBar().getTitle());
        // Filed under job 2, the row after the seeded one: three hours at 9,000 gives the 27,000원
        // and "03 : 00" expected once that job is chosen.
        insertRecord(2, yyyymmdd(today), "9000", "3 0", "");

        // Position 0 is the seeded job, which has no records, so both its total and its list come
        // out empty.
        choose(main, 0);
        assertEquals("아르바이트1", main.getSupportActionBar().getTitle());
        assertEquals("0원", text(main, R.id.TextView_Main_Total_Money));
        Popup_List list = startFromMenu(main, R.id.action_main_list, Popup_List.class);
        waitLoad();
        assertEquals(0, ((ListView) list.findViewById(R.id.ListView_List)).getAdapter().getCount());

        choose(main, 1);
        assertEquals("편의점", main.getSupportActionBar().getTitle());
        assertEquals(month(today), text(main, R.id.TextView_Fragment_Main_Month));
        assertEquals("03 : 00", text(main, R.id.TextView_Main_Total_Time));
        assertEquals("27,000원", text(main, R.id.TextView_Main_Total_Money));
        list = startFromMenu(main, R.id.action_main_list, Popup_List.class);
        waitLoad();
        assertEquals(1, ((ListView) list.findViewById(R.id.ListView_List)).getAdapter().getCount());
    }

    /**
     * Opens the job dialog from the menu and clicks the item at position which, with the same
     * value passed as its id; waitLoad runs before any assertion reads the screen.
     */
    private static void choose(MainActivity main, int which) {
        shadowOf(main).clickMenuItem(R.id.action_main_select);
        AlertDialog jobs = (AlertDialog) ShadowDialog.getLatestDialog();
        jobs.getListView().performItemClick(null, which, which);
        waitLoad();
    }
}
