package view.parttimejobbook.ljhee;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import classes.parttimejobbook.ljhee.CalendarData;
import classes.parttimejobbook.ljhee.Constants;
import classes.parttimejobbook.ljhee.Functions;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Popup with one month's grid: 7 weekday header cells, then 6 weeks of days with the neighbouring
 * months' days filling the first and last week. A tapped day is sent back to a Popup_List host
 * only when activity_type is Constants.LIST.
 */
public class PopupWindow_Calendar extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    //엑티비티용만 사용
    private AppCompatActivity m_activity;
    private Context m_context;

    private View m_view;
    private int m_activity_type;

    private int year, month; //보여지는 달 (1부터)
    private int selYear, selMonth, selDate;
    private int mode; //Constants.CALENDAR_START, Constants.CALENDAR_END
    private ArrayList<CalendarData> gridData;

    public PopupWindow_Calendar(Context context, AppCompatActivity activity, int activity_type){
        super(context);
        m_activity = activity;
        m_activity_type = activity_type;
        m_context = context;
        m_view = LayoutInflater.from(context).inflate(R.layout.popup_window_calendar,null);
        setContentView(m_view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        m_view.findViewById(R.id.TextView_PopupWindow_Calendar_Prev).setOnClickListener(this);
        m_view.findViewById(R.id.TextView_PopupWindow_Calendar_Next).setOnClickListener(this);
        ((GridView) m_view.findViewById(R.id.GridView_PopupWindow_Calendar)).setOnItemClickListener(this);
    }

    public void show(int year, int month, int day, int mode){
        this.year = selYear = year;
        this.month = selMonth = month;
        selDate = day;
        this.mode = mode;
        showAtLocation(m_view, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, Functions.dpToPx(m_context,80));
        moveMonth(0);
    }

    //n달 이동 후 달력 다시 그리기
    private void moveMonth(int n){
        Calendar cal = Calendar.getInstance();
        cal.set(year, month - 1 + n, 1);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;

        gridData = new ArrayList<CalendarData>();
        String[] week = { "일", "월", "화", "수", "목", "금", "토" };
        for (int i = 0; i < 7; i++) {
            gridData.add(new CalendarData(week[i]));
        }
        // Steps back to the Sunday on or before the 1st, then takes 6 weeks of days.
        cal.add(Calendar.DATE, 1 - cal.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            int shown = cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH) - (year * 12 + month - 1);
            gridData.add(new CalendarData(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), shown < 0 ? 1 : shown > 0 ? 3 : 2));
            cal.add(Calendar.DATE, 1);
        }

        ((TextView) m_view.findViewById(R.id.TextView_PopupWindow_Calendar_Month)).setText(year + ". " + Functions.makeDate(month));
        ((GridView) m_view.findViewById(R.id.GridView_PopupWindow_Calendar)).setAdapter(new CalendarAdapter());
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.TextView_PopupWindow_Calendar_Prev:
                moveMonth(-1);
                break;
            case R.id.TextView_PopupWindow_Calendar_Next:
                moveMonth(1);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CalendarData data = gridData.get(position);
        if(data.getType() != 2) return;
        // makeDbDate gives yyyyMMdd with the neighbouring month's real year.
        if(m_activity_type == Constants.LIST) {
            ((Popup_List) m_activity).printDate(data.makeDbDate(year) / 10000, data.getMonth(), data.getDate(), mode);
        }
        dismiss();
    }

    class CalendarAdapter extends ArrayAdapter<CalendarData> {
        CalendarAdapter(){
            super(m_context, 0, gridData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView == null ? new TextView(m_context) : (TextView) convertView;
            CalendarData data = gridData.get(position);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.btn_click_white);
            if(data.getType() == 1) {
                tv.setText(data.getWeek());
                tv.setTextColor(Color.BLACK);
                return tv;
            }
            tv.setText("" + data.getDate());
            tv.setTextColor(data.getBeforeOrAfter() == 2 ? Color.BLACK : Color.GRAY);
            if(data.isSelectedDate(selYear, selMonth, selDate, year)) {
                tv.setBackgroundResource(R.drawable.btn_click_gray);
            }
            return tv;
        }
    }
}
