package view.parttimejobbook.ljhee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import classes.parttimejobbook.ljhee.CalendarData;

import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

public class ListTest extends AppTest {
    private final Calendar today = Calendar.getInstance();
    private final Calendar first = day(0, 1);
    private final Calendar last15 = day(-1, 15);
    private final Calendar before10 = day(-2, 10);
    private final Calendar next5 = day(1, 5);

    private Calendar day(int months, int date) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, months);
        c.set(Calendar.DATE, date);
        return c;
    }

    private Popup_List openList() {
        insertRecord(1, yyyymmdd(today), "5000", "2 0", "");
        insertRecord(1, yyyymmdd(first), "6000", "1 30", "오픈");
        insertRecord(1, yyyymmdd(first), "5000", "0 0", "시간 없음");
        insertRecord(1, yyyymmdd(last15), "5000", "4 0", "");
        insertRecord(1, yyyymmdd(before10), "5000", "1 0", "");
        insertRecord(1, yyyymmdd(next5), "5000", "3 0", "");
        Popup_List list = startFromMenu(startMain(), R.id.action_main_list, Popup_List.class);
        waitLoad();
        return list;
    }

    private static String date(Calendar c) {
        return String.format("%d.%02d.%02d(", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    private static void assertShown(Popup_List list, String label, Calendar start, Calendar end, int count) {
        assertEquals(label, text(list, R.id.TextView_Popup_List_Set));
        assertTrue(text(list, R.id.TextView_Popup_List_Date1).startsWith(date(start)));
        assertTrue(text(list, R.id.TextView_Popup_List_Date2).startsWith(date(end)));
        assertEquals(count, ((ListView) list.findViewById(R.id.ListView_List)).getAdapter().getCount());
        assertEquals(count + "회", text(list, R.id.TextView_Popup_List_MoneyPerHour));
    }

    /** Taps the calendar popup's cell of the given date of the shown month. */
    private static void pickDay(int date) {
        GridView grid = popup().findViewById(R.id.GridView_PopupWindow_Calendar);
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            CalendarData cell = (CalendarData) grid.getAdapter().getItem(p);
            if (cell.getType() == 2 && cell.getBeforeOrAfter() == 2 && cell.getDate() == date) {
                grid.performItemClick(null, p, p);
                break;
            }
        }
        waitLoad();
    }

    @Test
    public void thisMonthIsShownByDefaultWithItsTotalsUnderTheBanner() {
        Popup_List list = openList();
        assertShown(list, "이번달", first, today, 2);
        assertEquals("03 : 30", text(list, R.id.TextView_Popup_List_Hour));
        assertEquals("19,000원", text(list, R.id.TextView_Popup_List_Money));
        ListView rows = list.findViewById(R.id.ListView_List);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(Arrays.asList(date(first).substring(2, 10), "6,000원", "01 : 30", "9,000원", "오픈"),
                Arrays.asList(text(row, R.id.TextView_Popup_List_P_Date).substring(0, 8), text(row, R.id.TextView_Popup_List_P_MoneyPerHour),
                        text(row, R.id.TextView_Popup_List_P_Hour), text(row, R.id.TextView_Popup_List_P_Money), text(row, R.id.TextView_Popup_List_P_Memo)));

        View banner = list.findViewById(R.id.adview);
        assertTrue(banner instanceof BannerAdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void theRangesOfThePeriodPopupLoadTheirRecords() {
        Popup_List list = openList();
        click(list.getWindow().getDecorView(), R.id.TextView_Popup_List_Set);
        click(popup(), R.id.TableLayout_PopupWindow_SetPeriod1);
        waitLoad();
        assertShown(list, "전체기록", before10, next5, 5);
        assertEquals("11 : 30", text(list, R.id.TextView_Popup_List_Hour));

        click(list.getWindow().getDecorView(), R.id.TextView_Popup_List_Set);
        click(popup(), R.id.TableLayout_PopupWindow_SetPeriod6);
        waitLoad();
        Calendar lastEnd = day(-1, last15.getActualMaximum(Calendar.DATE));
        assertShown(list, "지난달", day(-1, 1), lastEnd, 1);
        assertEquals("20,000원", text(list, R.id.TextView_Popup_List_Money));
    }

    @Test
    public void datesPickedOnTheCalendarLoadTheirRangeAndAReversedOneIsSwapped() {
        Popup_List list = openList();
        click(list.getWindow().getDecorView(), R.id.TextView_Popup_List_Date1);
        assertEquals(month(today), text(popup(), R.id.TextView_PopupWindow_Calendar_Month));
        ((GridView) popup().findViewById(R.id.GridView_PopupWindow_Calendar)).performItemClick(null, 0, 0);
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(popup(), R.id.TextView_PopupWindow_Calendar_Prev);
        assertEquals(month(last15), text(popup(), R.id.TextView_PopupWindow_Calendar_Month));
        pickDay(15);
        assertShown(list, "사용자지정", last15, today, 3);

        click(list.getWindow().getDecorView(), R.id.TextView_Popup_List_Date2);
        ((GridView) popup().findViewById(R.id.GridView_PopupWindow_Calendar)).performItemClick(null, 48, 48);
        waitLoad();
        Calendar lastCell = day(0, 1);
        lastCell.add(Calendar.DATE, 42 - lastCell.get(Calendar.DAY_OF_WEEK));
        assertTrue(text(list, R.id.TextView_Popup_List_Date2).startsWith(date(lastCell)));

        click(list.getWindow().getDecorView(), R.id.TextView_Popup_List_Date2);
        for (int i = 0; i < 3; i++) click(popup(), R.id.TextView_PopupWindow_Calendar_Prev);
        pickDay(10);
        assertShown(list, "사용자지정", before10, last15, 2);
    }

    @Test
    public void totalsOfTenMillionAndDecimalWagesAreShownInFull() {
        insertRecord(1, yyyymmdd(first), "0.5", "1 0", "");
        insertRecord(1, yyyymmdd(today), "1000000", "10 0", "");
        MainActivity main = startMain();
        assertEquals("10,000,000", dayText(main, cellOf(today), 2));
        assertEquals("10,000,000원", text(main, R.id.TextView_Main_Total_Money));
        Popup_List list = startFromMenu(main, R.id.action_main_list, Popup_List.class);
        waitLoad();
        assertEquals("10,000,000원", text(list, R.id.TextView_Popup_List_Money));
    }

    @Test
    public void anEmptyRangeShowsItsMessageAndZeroTotals() {
        Popup_List list = startFromMenu(startMain(), R.id.action_main_list, Popup_List.class);
        waitLoad();
        assertEquals("기간내 저장된 기록이 없습니다.", toast());
        assertShown(list, "이번달", first, today, 0);
        assertEquals("00 : 00", text(list, R.id.TextView_Popup_List_Hour));
        assertEquals("0원", text(list, R.id.TextView_Popup_List_Money));
    }
}
