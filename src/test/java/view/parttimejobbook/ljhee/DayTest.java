package view.parttimejobbook.ljhee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;

public class DayTest extends AppTest {

    private static void setHour(MainActivity main, int hours, int minutes) {
        click(main.getWindow().getDecorView(), R.id.TableRow_Fragment_Main_CP2);
        ((NumberPicker) popup().findViewById(R.id.NumberPicker_PopupWindow_Get_Hour_Hour)).setValue(hours);
        ((NumberPicker) popup().findViewById(R.id.NumberPicker_PopupWindow_Get_Hour_Minute)).setValue(minutes);
        click(popup(), R.id.Button_PopupWindow_Get_Hour_OK);
    }

    private static void setMemo(MainActivity main, String memo) {
        click(main.getWindow().getDecorView(), R.id.TableRow_Fragment_Main_CP4);
        ((TextView) popup().findViewById(R.id.EditText_PopupWindow_Get_Text)).setText(memo);
        click(popup(), R.id.Button_PopupWindow_Get_Text_OK);
    }

    @Test
    public void aDaysWageTimeAndMemoAreShownStoredAndKept() {
        MainActivity main = startMain();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DATE, 10);
        int i = cellOf(day);
        ExpandableListView list = main.findViewById(R.id.ExpandableListView_Fragment_Main);

        tapDay(main, i);
        assertTrue(list.isGroupExpanded(i / 7));
        assertEquals("5,000원", text(main, R.id.TextView_Fragment_Main_CP_MoneyPerHour));
        click(main.getWindow().getDecorView(), R.id.TableRow_Fragment_Main_CP1);
        typeKeys("←", "←", "←", "←", "6", "0", "0", "0", ".", "5");
        assertEquals("6,000.5 원", text(popup(), R.id.TextView_PopupWindow_Get_Weight));
        click(popup(), R.id.Button_PopupWindow_Get_Weight_OK);
        setHour(main, 2, 30);
        setMemo(main, " 병원 ");

        assertEquals("6,000.5원", text(main, R.id.TextView_Fragment_Main_CP_MoneyPerHour));
        assertEquals("02:30", text(main, R.id.TextView_Fragment_Main_CP_Hour));
        assertEquals("15,001원", text(main, R.id.TextView_Fragment_Main_CP_Money));
        assertEquals("병원", text(main, R.id.TextView_Fragment_Main_CP_Memo));
        assertEquals(Arrays.asList("10", "02:30", "15,001", "M"),
                Arrays.asList(dayText(main, i, 0), dayText(main, i, 1), dayText(main, i, 2), dayText(main, i, 3)));
        assertEquals(Color.RED, ((TextView) ((ViewGroup) cell(main, i)).getChildAt(2)).getCurrentTextColor());
        assertEquals("02 : 30", text(main, R.id.TextView_Main_Total_Time));
        assertEquals("15,001원", text(main, R.id.TextView_Main_Total_Money));
        assertEquals(Collections.singletonList("1|" + yyyymmdd(day) + "|6000.5|2 30|15001|병원"), rows("diaryData", null));

        tapDay(main, i);
        assertFalse(list.isGroupExpanded(i / 7));

        click(main.getWindow().getDecorView(), R.id.TextView_Fragment_Main_Next);
        waitLoad();
        click(main.getWindow().getDecorView(), R.id.TextView_Fragment_Main_Prev);
        waitLoad();
        assertEquals("15,001", dayText(main, i, 2));
        main = startMain();
        assertEquals("02:30", dayText(main, i, 1));
        assertEquals("15,001원", text(main, R.id.TextView_Main_Total_Money));
    }

    @Test
    public void aSecondChangeUpdatesTheRowAndClearingTheDayDeletesIt() {
        MainActivity main = startMain();
        int i = cellOf(Calendar.getInstance());
        String date = "1|" + yyyymmdd(Calendar.getInstance());

        tapDay(main, i);
        setHour(main, 1, 0);
        assertEquals(Collections.singletonList(date + "|5000|1 0|5000|"), rows("diaryData", null));
        setHour(main, 3, 0);
        setMemo(main, "야간");
        assertEquals(Collections.singletonList(date + "|5000|3 0|15000|야간"), rows("diaryData", null));

        click(main.getWindow().getDecorView(), R.id.TableRow_Fragment_Main_CP2);
        click(popup(), R.id.Button_PopupWindow_Get_Hour_Delete);
        click(main.getWindow().getDecorView(), R.id.TableRow_Fragment_Main_CP1);
        click(popup(), R.id.Button_PopupWindow_Get_Weight_Delete);
        assertEquals(Collections.singletonList(date + "|0|0 0|0|야간"), rows("diaryData", null));
        click(main.getWindow().getDecorView(), R.id.TableRow_Fragment_Main_CP4);
        click(popup(), R.id.Button_PopupWindow_Get_Text_Delete);

        assertEquals(Collections.emptyList(), rows("diaryData", null));
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(dayText(main, i, 1), dayText(main, i, 2), dayText(main, i, 3)));
        assertEquals("00 : 00", text(main, R.id.TextView_Main_Total_Time));
        setHour(main, 2, 0);
        assertEquals(Collections.singletonList(date + "|0|2 0|0|"), rows("diaryData", null));
    }

    @Test
    public void aZeroWageASecondDotAndABlankMemoAreRefused() {
        MainActivity main = startMain();
        tapDay(main, cellOf(Calendar.getInstance()));

        click(main.getWindow().getDecorView(), R.id.TableRow_Fragment_Main_CP1);
        typeKeys("←", "←", "←", "←");
        click(popup(), R.id.Button_PopupWindow_Get_Weight_OK);
        assertEquals("시급을 입력해 주세요.", toast());
        typeKeys("1", ".", ".");
        assertEquals("2개 이상의 소수점을 입력 하실 수 없습니다.", toast());
        assertEquals("1. 원", text(popup(), R.id.TextView_PopupWindow_Get_Weight));

        setMemo(main, "   ");
        assertEquals("글자를 입력해 주세요.", toast());
        assertEquals("5,000원", text(main, R.id.TextView_Fragment_Main_CP_MoneyPerHour));
        assertEquals(Collections.emptyList(), rows("diaryData", null));
    }

    @Test
    public void aDayOfTheNextMonthInTheGridIsStoredUnderItsOwnMonth() {
        MainActivity main = startMain();
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DATE, 1);
        last.add(Calendar.DATE, 42 - last.get(Calendar.DAY_OF_WEEK));

        tapDay(main, 41);
        setHour(main, 4, 0);

        assertEquals(Collections.singletonList("1|" + yyyymmdd(last) + "|5000|4 0|20000|"), rows("diaryData", null));
        assertEquals("00 : 00", text(main, R.id.TextView_Main_Total_Time));
    }
}
