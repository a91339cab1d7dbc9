/*
 * Tests of Popup_Make_PartTime adding, editing, refusing and deleting jobs, checked both on screen
 * and in the stored partTimeInfo rows. As the assertions show, each row reads as a pipe-joined
 * string of name, wage, start and end times as "hour minute ampm", memo and a main flag. At most
 * one row carries flag 1: saving a job as main drops the seeded row to 0. Refused saves show a
 * toast, keep the activity open and leave the table unchanged.
 */
package view.parttimejobbook.ljhee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PartTimeTest extends AppTest {
    /**
     * The seeded row without its main flag, so each test appends "1" while it is still main and
     * "0" once another job has taken main.
     */
    private static final String SEEDED = "아르바이트1|5000|7 0 0|8 0 0||";
    private static final String SAME_NAME = "동일한 이름의 아르바이트명이 존재합니다.\n다른 이름으로 변경해 주세요.";

    /**
     * Opens the name row's text popup, types the name and confirms it; the name is saved only when
     * the save menu item is clicked.
     */
    private static void setName(Popup_Make_PartTime make, String name) {
        click(make.getWindow().getDecorView(), R.id.TableRow_MakePartTime1);
        ((TextView) popup().findViewById(R.id.EditText_PopupWindow_Get_Text)).setText(name);
        click(popup(), R.id.Button_PopupWindow_Get_Text_OK);
    }

    private static NumberPicker picker(int id) {
        return popup().findViewById(id);
    }

    /**
     * Opens the delete confirmation and presses the given button. Idling the main looper runs the
     * dialog's click handling before the caller asserts.
     */
    private static void answerDelete(Popup_Make_PartTime make, int button) {
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_delete);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aJobAddedAsAUserWouldIsStoredAsTheOnlyMainJob() {
        MainActivity main = startMain();
        Popup_Make_PartTime make = addJob(main, "카페", "7", "5", "0", "0");
        View screen = make.getWindow().getDecorView();
        assertEquals("아르바이트 추가", make.getSupportActionBar().getTitle());
        assertEquals("7,500원", text(screen, R.id.TextView_MakePartTime_Money));

        assertEquals("AM 07:00", text(screen, R.id.TextView_MakePartTime_Time1));
        click(screen, R.id.TableRow_MakePartTime3);
        // The pickers open on the stored start time "7 0 0", in the order hour, minute, am/pm.
        assertEquals(Arrays.asList(7, 0, 0), Arrays.asList(picker(R.id.NumberPicker_PopupWindow_Get_Time_Hour).getValue(),
                picker(R.id.NumberPicker_PopupWindow_Get_Time_Minute).getValue(), picker(R.id.NumberPicker_PopupWindow_Get_Time_AmPm).getValue()));
        picker(R.id.NumberPicker_PopupWindow_Get_Time_Hour).setValue(9);
        picker(R.id.NumberPicker_PopupWindow_Get_Time_Minute).setValue(30);
        // An am/pm value of 1 means PM: 9, 30, 1 is shown as "PM 09:30" and stored as "9 30 1".
        picker(R.id.NumberPicker_PopupWindow_Get_Time_AmPm).setValue(1);
        click(popup(), R.id.Button_PopupWindow_Get_Time_OK);
        assertEquals("PM 09:30", text(screen, R.id.TextView_MakePartTime_Time1));
        click(screen, R.id.TableRow_MakePartTime4);
        // Confirming the end picker unchanged keeps the default 8:00 AM, stored as "8 0 0".
        click(popup(), R.id.Button_PopupWindow_Get_Time_OK);
        assertEquals("AM 08:00", text(screen, R.id.TextView_MakePartTime_Time2));

        click(screen, R.id.TableRow_MakePartTime5);
        ((TextView) popup().findViewById(R.id.EditText_PopupWindow_Get_Text)).setText("주말");
        click(popup(), R.id.Button_PopupWindow_Get_Text_OK);
        // Tapping the main row marks the job as main, so it is saved with flag 1 and the seeded
        // row falls to 0.
        click(screen, R.id.TableRow_MakePartTime6);
        assertEquals("설정", text(screen, R.id.TextView_MakePartTime_isMain));
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_save);

        assertTrue(make.isFinishing());
        assertEquals(Arrays.asList(SEEDED + "0", "카페|7500|9 30 1|8 0 0|주말|1"), rows("partTimeInfo", null));
        returnResult(main, make);
        assertEquals("카페", main.getSupportActionBar().getTitle());
    }

    @Test
    public void aChangedJobIsSavedAndItsWageShown() {
        MainActivity main = startMain();
        Popup_Make_PartTime make = startFromMenu(main, R.id.action_main_modify, Popup_Make_PartTime.class);
        assertEquals("아르바이트 수정", make.getSupportActionBar().getTitle());
        assertEquals("아르바이트1", text(make, R.id.TextView_MakePartTime_Name));

        click(make.getWindow().getDecorView(), R.id.TableRow_MakePartTime2);
        // Four ← presses, one for each digit of the current 5000, then 8000; the trailing ".5"
        // leaves no fraction, as the shown 8,000원 confirms.
        typeKeys("←", "←", "←", "←", "8", "0", "0", "0", ".", "5");
        click(popup(), R.id.Button_PopupWindow_Get_Weight_OK);
        assertEquals("시급을 변경하시면 앞으로 입력되는 근무기록부터 적용이 됩니다.", toast());
        assertEquals("8,000원", text(make, R.id.TextView_MakePartTime_Money));
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_save);

        assertEquals(Collections.singletonList("아르바이트1|8000|7 0 0|8 0 0||1"), rows("partTimeInfo", null));
        returnResult(main, make);
        tapDay(main, cellOf(Calendar.getInstance()));
        // A day opened after the change shows the new hourly wage.
        assertEquals("8,000원", text(main, R.id.TextView_Fragment_Main_CP_MoneyPerHour));
    }

    @Test
    public void aBlankNameANameInUseAndAZeroWageAreRefused() {
        MainActivity main = startMain();
        Popup_Make_PartTime make = startFromMenu(main, R.id.action_main_add, Popup_Make_PartTime.class);
        // The checks come in order: a blank name first, then a name already in use, then a zero
        // wage. Each save is refused with its own toast.
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_save);
        assertEquals("아르바이트명을 입력해 주세요.", toast());
        setName(make, "아르바이트1");
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_save);
        assertEquals(SAME_NAME, toast());
        setName(make, "카페");
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_save);
        assertEquals("시급을 입력해 주세요.", toast());
        assertFalse(make.isFinishing());
        assertEquals(Collections.singletonList(SEEDED + "1"), rows("partTimeInfo", null));

        // This job is not marked as main, so it is stored with flag 0 and the seeded row keeps 1.
        make = addJob(main, "카페", "6", "0", "0", "0");
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_save);
        returnResult(main, make);
        make = startFromMenu(main, R.id.action_main_modify, Popup_Make_PartTime.class);
        // The edit opened here is the 카페 job just added; giving it another job's name is refused
        // the same way as on add, and both rows stay as they were.
        setName(make, "아르바이트1");
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_save);
        assertEquals(SAME_NAME, toast());
        assertFalse(make.isFinishing());
        assertEquals(Arrays.asList(SEEDED + "1", "카페|6000|7 0 0|8 0 0||0"), rows("partTimeInfo", null));
    }

    @Test
    public void deleteAsksFirstAndKeepsTheLastJob() {
        MainActivity main = startMain();
        Popup_Make_PartTime make = startFromMenu(main, R.id.action_main_modify, Popup_Make_PartTime.class);
        // With only one job stored, even a Yes is refused and the row stays.
        answerDelete(make, DialogInterface.BUTTON_POSITIVE);
        assertEquals("해당 아르바이트 정보는 삭제 할 수 없습니다.\n최소 하나의 아르바이트가 등록되어 있어야 합니다.", toast());
        assertEquals(1, rows("partTimeInfo", null).size());

        make = addJob(main, "카페", "6", "0", "0", "0");
        click(make.getWindow().getDecorView(), R.id.TableRow_MakePartTime6);
        shadowOf(make).clickMenuItem(R.id.action_make_parttime_save);
        returnResult(main, make);
        make = startFromMenu(main, R.id.action_main_modify, Popup_Make_PartTime.class);
        // Answering No deletes nothing; the same activity then asks again and gets Yes.
        answerDelete(make, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows("partTimeInfo", null).size());
        answerDelete(make, DialogInterface.BUTTON_POSITIVE);

        assertEquals(Collections.singletonList(SEEDED + "0"), rows("partTimeInfo", null));
        // A db_id of -1 in the result marks the edited job as deleted; the default of 0 keeps a
        // missing extra from passing as -1.
        assertEquals(-1, shadowOf(make).getResultIntent().getIntExtra("db_id", 0));
        returnResult(main, make);
        assertEquals("아르바이트1", main.getSupportActionBar().getTitle());
    }
}
