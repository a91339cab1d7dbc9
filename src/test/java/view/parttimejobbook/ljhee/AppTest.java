package view.parttimejobbook.ljhee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import classes.parttimejobbook.ljhee.MyDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the app's tests share: starting screens as the app does, and reading what they show. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final int[] DAY_CELLS = { R.id.LinearLayout_Fragment_Main_P_Date1, R.id.LinearLayout_Fragment_Main_P_Date2,
            R.id.LinearLayout_Fragment_Main_P_Date3, R.id.LinearLayout_Fragment_Main_P_Date4,
            R.id.LinearLayout_Fragment_Main_P_Date5, R.id.LinearLayout_Fragment_Main_P_Date6,
            R.id.LinearLayout_Fragment_Main_P_Date7 };

    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitLoad();
        return main;
    }

    /**
     * Waits for the loading thread that a loading dialog stands for, then lets the screen lay out.
     * Pending main-thread work, such as a fragment replace, runs first, so the dialog is the newest.
     */
    static void waitLoad() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (loading.isShowing()) throw new AssertionError("still loading");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Starts what the activity asked for with the menu item, as Android would. */
    static <T extends Activity> T startFromMenu(AppCompatActivity from, int item, Class<T> type) {
        ShadowActivity shadow = shadowOf(from);
        shadow.clickMenuItem(item);
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands what the finished activity set as its result back to the one that started it. */
    static void returnResult(MainActivity main, Activity finished) {
        shadowOf(main).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        waitLoad();
    }

    /** Adds a job through the menu: its name with the text popup, its wage with the keypad. */
    static Popup_Make_PartTime addJob(MainActivity main, String name, String... wageKeys) {
        Popup_Make_PartTime make = startFromMenu(main, R.id.action_main_add, Popup_Make_PartTime.class);
        click(make.getWindow().getDecorView(), R.id.TableRow_MakePartTime1);
        ((TextView) popup().findViewById(R.id.EditText_PopupWindow_Get_Text)).setText(name);
        click(popup(), R.id.Button_PopupWindow_Get_Text_OK);
        click(make.getWindow().getDecorView(), R.id.TableRow_MakePartTime2);
        typeKeys(wageKeys);
        click(popup(), R.id.Button_PopupWindow_Get_Weight_OK);
        return make;
    }

    static void typeKeys(String... keys) {
        for (String key : keys) {
            View pad = popup();
            for (View b : pad.getTouchables()) {
                if (b instanceof TextView && ((TextView) b).getText().toString().equals(key)) b.performClick();
            }
        }
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The cell's index in the month view: 0 is the Sunday on or before the month's 1st. */
    static int cellOf(Calendar day) {
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DATE, 1);
        return first.get(Calendar.DAY_OF_WEEK) - 1 + day.get(Calendar.DATE) - 1;
    }

    /** The week row of the month view on screen. */
    static View row(MainActivity main, int row) {
        ExpandableListView list = main.findViewById(R.id.ExpandableListView_Fragment_Main);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(row));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    static View cell(MainActivity main, int index) {
        return row(main, index / 7).findViewById(DAY_CELLS[index % 7]);
    }

    /** The cell's line: 0 the day's number, 1 its time, 2 its pay, 3 its memo mark. */
    static String dayText(MainActivity main, int index, int line) {
        return ((TextView) ((ViewGroup) cell(main, index)).getChildAt(line)).getText().toString();
    }

    static void tapDay(MainActivity main, int index) {
        cell(main, index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static int yyyymmdd(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);
    }

    static String month(Calendar c) {
        return String.format("%d. %02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** Rows of a table as "a|b|c" strings, in id order. */
    static List<String> rows(String table, String where, String... args) {
        SQLiteDatabase db = new MyDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.query(table, null, where, args, null, null, "id");
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder(c.getString(1));
            for (int i = 2; i < c.getColumnCount(); i++) row.append('|').append(c.getString(i));
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }

    static void insertRecord(int pid, int date, String moneyPerHour, String hour, String memo) {
        SQLiteDatabase db = new MyDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pid", pid);
        values.put("date", date);
        values.put("moneyperhour", moneyPerHour);
        values.put("hour", hour);
        values.put("money", "0");
        values.put("memo", memo);
        db.insertOrThrow("diaryData", null, values);
        db.close();
    }
}
