/*
 * Shows one part-time job's saved work records for a chosen date range, with totals for count,
 * time and pay. onCreate sets up the popups, the progress dialog and the list, reads the job from
 * the intent, and defaults to the current month. Each reload shows the dialog, then starts
 * MyThread, which queries the database, prunes and adjusts the shared listValue and period, and
 * posts to the handler. The handler redraws the labels, the list and the totals on the main thread
 * and closes the dialog. Both printDate callbacks change the range and start the same reload.
 */
package view.parttimejobbook.ljhee;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import classes.parttimejobbook.ljhee.ChildItem;
import classes.parttimejobbook.ljhee.Constants;
import classes.parttimejobbook.ljhee.Functions;
import classes.parttimejobbook.ljhee.MyDatabase;
import classes.parttimejobbook.ljhee.PartTimeInfo;
import classes.parttimejobbook.ljhee.Period;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class Popup_List extends AppCompatActivity implements View.OnClickListener{

    private PopupWindow_Calendar popupWindow_calendar;
    private PopupWindow_Set_Period popupWindow_setPeriod;

    private Dialog dialog;
    private AlertDialog.Builder builder;
    private ListView list;
    private ArrayList<ChildItem> listValue;

    private PartTimeInfo partTimeInfo;
    private Period period;

    /**
     * Range mode code, 0 to 6, matching the labels in printSetPeriod. Mode 0 drops the date filter
     * in getDataFromDB and lets checkFirstDate derive the range. onCreate overwrites this initial
     * 3 with 4 before the first load.
     */
    private int set_period = 3;

    private BannerAdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initAdFit();

        // The popups receive this activity and call back into printDate with the chosen range or
        // calendar date. Constants.LIST is passed to both as their caller code.
        popupWindow_calendar = new PopupWindow_Calendar(this, this, Constants.LIST);
        popupWindow_setPeriod = new PopupWindow_Set_Period(this, this, Constants.LIST);


        setMytitle();
        setDialog();
        setButtons();
        setList();

        getInfoFromIntent();

        // resetDate sets mode 4 (this month), and setThisMonth then replaces period with the first
        // of the current month through today, which matches that mode's label.
        resetDate();
        setThisMonth();

        // The dialog is shown before the thread starts, and the handler is what dismisses it. The
        // builder is not cancelable, so it stays up until the load has finished.
        dialog.show();
        new MyThread().start();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            // Clearing the field makes the null checks in onResume and onPause skip the destroyed
            // view.
            adView = null;
        }
    }

    private void initAdFit() {
        adView = (BannerAdView) findViewById(R.id.adview);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
            }

            @Override
            public void onAdClicked() {
            }
        });
        // 광고 클라이언트 아이디를 설정합니다.
        // 발급 받은 광고 단위 ID를 설정합니다.
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd();

    }
    
    private void setDialog() {
        builder = new AlertDialog.Builder(this);

        // A non-cancelable progress dialog keeps the user from changing the range while a load is
        // still running.
        builder.setCancelable(false);
        builder.setView(R.layout.progress);

        dialog = builder.create();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {

            finish();

            return (true);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The handler is created while the activity is being built, so handleMessage runs on the main
     * thread. The background thread posts here instead of touching views itself, because views may
     * only be updated from that thread.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            printStartTime();
            printEndTime();
            printSetPeriod();
            printList();
            showTotal();
            dialog.dismiss();
        }
    };


    // Loads the records in the background, then lets the handler refresh the screen.
    class MyThread extends Thread
    {
        public MyThread()
        {
        }

        /**
         * The order matters. The query builds a new listValue, zero-time rows are then removed,
         * and only then are the first and last records read. In mode 0 the shown range therefore
         * spans only records that have worked time.
         */
        public void run ()
        {
            getDataFromDB();
            deleteNonData();
            checkFirstDate();

            Message msg = handler.obtainMessage();
            handler.sendMessage(msg);
        }
    }

    // Drops records with no worked time.
    private void deleteNonData() {
        if(listValue.size() == 0) {
            return;
        }

        // The loop runs from the end so that removing index i does not shift the entries still to
        // be checked.
        for(int i = (listValue.size() - 1); i >= 0; i--) {
            if(listValue.get(i).getTime(0) == 0 && listValue.get(i).getTime(1) == 0) {
                listValue.remove(i);
            }
        }
    }

    private void showTotal() {
        TextView count = (TextView) findViewById( R.id.TextView_Popup_List_MoneyPerHour);
        TextView money = (TextView) findViewById(R.id.TextView_Popup_List_Money);
        TextView time = (TextView) findViewById( R.id.TextView_Popup_List_Hour);


        int totalHour = 0;
        int totalMinute = 0;
        double totalMoney = 0;

        for(int i = 0; i < listValue.size(); i++) {

            totalHour += listValue.get(i).getTime(0);
            totalMinute += listValue.get(i).getTime(1);

            double Hours = listValue.get(i).getTime(0);
            double Mins = listValue.get(i).getTime(1);

            // Whole hours and leftover minutes are priced separately. Double.parseDouble throws if
            // moneyPerHour is not numeric. Example: 1h40m and 2h30m at 10000 an hour give 10000 +
            // 6666.67 + 20000 + 5000 = 41666.67.
            totalMoney += (Hours) * Double.parseDouble(listValue.get(i).moneyPerHour);

            if(Mins > 0) {
                totalMoney += Double.parseDouble(listValue.get(i).moneyPerHour) * (Mins / 60);
            }

        }

        // Extra minutes carry into hours. In the same example, hours 3 and minutes 70 become 4 :
        // 10.
        totalHour = totalHour + totalMinute / 60;
        totalMinute = totalMinute % 60;

        time.setText(Functions.makeDate(totalHour) + " : " + Functions.makeDate(totalMinute));
        String temp = BigDecimal.valueOf(totalMoney).toPlainString();
        if(temp.contains(".")) {
            // The total is truncated, not rounded. BigDecimal.valueOf(41666.666...) gives a plain
            // string with a fraction, and only the part before the dot is shown, so 41666.
            String[] split = temp.split("\\.");
            money.setText(Functions.showWeight(split[0]) + "원");
        }else {
            money.setText(Functions.showWeight(temp) + "원");
        }
        count.setText(Functions.showWeight(Integer.toString(listValue.size())) + "회");
    }

    private void checkFirstDate() {
        // Only mode 0 (all records) takes its range from the data. Other modes keep the period
        // that was already set, and with no records mode 0 keeps the previous period too.
        if(set_period == 0) {
            if(listValue.size() == 0) return;
            else {
                // Dates are stored as eight-digit yyyyMMdd integers, and the substrings depend on
                // that width. The query orders rows by date, so index 0 holds the earliest record.
                String temp = Integer.toString(listValue.get(0).date);

                period.s_year = Integer.parseInt(temp.substring(0, 4));
                period.s_month = Integer.parseInt(temp.substring(4, 6));
                period.s_date = Integer.parseInt(temp.substring(6, 8));

                Calendar c = Calendar.getInstance();



                // Today is built as a yyyyMMdd number so it can be compared directly with the
                // stored record dates.
                int now = Integer.parseInt(c.get(Calendar.YEAR) + Functions.makeDate(c.get(Calendar.MONTH)+1) + Functions.makeDate(c.get(Calendar.DATE)));


                // The range ends today unless the last record lies after today. In that case it
                // ends on that later record's date, so every record fits inside the range.
                if( now >= listValue.get(listValue.size() - 1).date) {
                    period.e_year = c.get(Calendar.YEAR);
                    period.e_month = c.get(Calendar.MONTH) + 1;
                    period.e_date = c.get(Calendar.DATE);
                }else {
                    temp = Integer.toString(listValue.get(listValue.size() - 1).date);
                    period.e_year = Integer.parseInt(temp.substring(0, 4));
                    period.e_month = Integer.parseInt(temp.substring(4, 6));
                    period.e_date = Integer.parseInt(temp.substring(6, 8));
                }
            }
        }
    }

    private void setList() {
        list = (ListView) findViewById(R.id.ListView_List);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

            }

        });
    }

    private void printList() {
        if(listValue.size() == 0) {
            // The adapter is still set when the list is empty, so rows from the earlier range are
            // cleared along with showing the toast.
            Toast.makeText(this, "기간내 저장된 기록이 없습니다.", Toast.LENGTH_SHORT).show();
        }
        DataAdapter adapter = new DataAdapter(this, R.layout.popup_list_p, listValue);
        list.setAdapter(adapter);
    }

    private void getInfoFromIntent() {
        Intent intent = getIntent();
        PartTimeInfo temp = (PartTimeInfo) intent.getSerializableExtra("partTimeInfo");
        // The job is copied into a new object held by this activity. Its id is the pid that
        // filters every query.
        partTimeInfo = new PartTimeInfo();
        partTimeInfo.copy(temp);
    }

    private void getDataFromDB() {
        listValue = new ArrayList<ChildItem>();
        MyDatabase helper = new MyDatabase(this);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = "";
        // Mode 0 filters by job only. Every other mode also bounds date by the period's start and
        // end as long values, inclusive at both ends.
        if(set_period != 0)
            where = "date >= " + period.get_Long_Sdate() + " and date <= " + period.get_Long_Edate() + " and pid = " + partTimeInfo.id;
        else
            where = "pid = " + partTimeInfo.id;

        // Rows are sorted by date and then id, and checkFirstDate relies on that order. The seven
        // selected columns are passed to ChildItem by position.
        Cursor c = db.query("diaryData", Constants.DIARYDATA, where, null, null, null, "date, id");
        while(c.moveToNext()) {
            listValue.add(new ChildItem(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6)));
        }
        c.close();
        db.close();
        helper.close();
    }
    private void printSetPeriod() {
        TextView text = (TextView) findViewById(R.id.TextView_Popup_List_Set);

        // The mode code picks the label. Any value outside 0 to 6 leaves the text unchanged.
        if(set_period == 0)
            text.setText("전체기록");
        else if(set_period == 1)
            text.setText("최근7일");
        else if(set_period == 2)
            text.setText("최근15일");
        else if(set_period == 3)
            text.setText("최근30일");
        else if(set_period == 4)
            text.setText("이번달");
        else if(set_period == 5)
            text.setText("지난달");
        else if(set_period == 6)
            text.setText("사용자지정");

    }

    private void printStartTime() {
        TextView s_date = (TextView) findViewById( R.id.TextView_Popup_List_Date1);

        s_date.setText(period.get_SDate());
    }

    private void printEndTime() {
        TextView e_date = (TextView) findViewById( R.id.TextView_Popup_List_Date2);

        e_date.setText(period.get_EDate());
    }


    private void setThisMonth() {
        int s_year = 0;
        int s_month = 0;
        // The start day is fixed at 1, so the range runs from the first of the current month to
        // today. Calendar.MONTH is zero-based, hence the +1.
        int s_day = 1;
        int e_year = 0;
        int e_month = 0;
        int e_day = 1;

        Calendar c = Calendar.getInstance();

        s_year = c.get(Calendar.YEAR);
        s_month = (c.get(Calendar.MONTH) + 1);

        e_year = c.get(Calendar.YEAR);
        e_month = (c.get(Calendar.MONTH) + 1);
        e_day = c.get(Calendar.DATE);

        period = new Period(s_year, s_month, s_day, e_year, e_month, e_day);
    }

    private void resetDate() {
        // A blank Period is created here, and setThisMonth replaces it right after in onCreate.
        period = new Period();
        set_period = 4;
    }

    private void setMytitle() {
        getSupportActionBar().setTitle("아르바이트 기록 조회");
    }

    /**
     * Range-popup callback. The given Period object becomes the shared period, and the mode then
     * decides how the next load filters.
     */
    public void printDate(Period period, int set_period) {

        this.period = period;
        this.set_period = set_period;
        dialog.show();
        new MyThread().start();
    }


    /**
     * A single calendar pick switches to the custom mode (6). Mode Constants.CALENDAR_START sets the
     * start date and Constants.CALENDAR_END sets the end date, matching the codes sent from onClick.
     */
    public void printDate(int year, int month, int day, int mode) {
        set_period = 6;

        if(mode == Constants.CALENDAR_START) {
            period.s_year = year;
            period.s_month = month;
            period.s_date = day;
        }else if(mode == Constants.CALENDAR_END) {
            period.e_year = year;
            period.e_month = month;
            period.e_date = day;
        }

        // Each bound is joined into one yyyyMMdd number so the two can be compared as integers.
        String temp1 = period.s_year + Functions.makeDate(period.s_month) + Functions.makeDate(period.s_date);
        String temp2 = period.e_year + Functions.makeDate(period.e_month) + Functions.makeDate(period.e_date);


        // If the picked start is after the end, the bounds are swapped so the query range is never
        // inverted. Example: choosing a start later than the current end makes that day the new
        // end and the old end the new start.
        if(Integer.parseInt(temp1) > Integer.parseInt(temp2) ) {
            int s_year_temp = period.s_year;
            int s_month_temp = period.s_month;
            int s_date_temp = period.s_date;
            period.s_year = period.e_year;
            period.s_month = period.e_month;
            period.s_date = period.e_date;
            period.e_year = s_year_temp;
            period.e_month = s_month_temp;
            period.e_date = s_date_temp;
        }
        dialog.show();
        new MyThread().start();

    }

    private void setButtons() {
        TextView s_date = (TextView) findViewById( R.id.TextView_Popup_List_Date1);
        TextView e_date = (TextView) findViewById( R.id.TextView_Popup_List_Date2);
        TextView set = (TextView) findViewById(R.id.TextView_Popup_List_Set);


        // All three labels share this activity's onClick, which tells them apart by view id.
        s_date.setOnClickListener(this);
        e_date.setOnClickListener(this);
        set.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.TextView_Popup_List_Date1:
                // The calendar opens at the current bound. CALENDAR_START and CALENDAR_END tell
                // printDate which end to change.
                popupWindow_calendar.show(period.s_year, period.s_month, period.s_date, Constants.CALENDAR_START);
                break;
            case R.id.TextView_Popup_List_Date2:
                popupWindow_calendar.show(period.e_year, period.e_month, period.e_date, Constants.CALENDAR_END);
                break;
            case R.id.TextView_Popup_List_Set:
                // The chosen mode and range come back through printDate(Period, int).
                popupWindow_setPeriod.show();
                break;
        }
    }


    public class DataAdapter extends ArrayAdapter<ChildItem> {
        /**
         * This is the same list the adapter was built with, so getView reads rows by position from
         * it.
         */
        private ArrayList<ChildItem> items;

        public DataAdapter(Context context, int textViewResourceId, ArrayList<ChildItem> objects) {
            super(context, textViewResourceId, objects);
            this.items = objects;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // A recycled row view is reused as it is. A fresh one is inflated only when none is
            // given.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.popup_list_p, null);
            }
            ChildItem p = items.get(position);

            if (p != null) {

                TextView date = (TextView) v.findViewById(R.id.TextView_Popup_List_P_Date);
                TextView memo = (TextView) v.findViewById(R.id.TextView_Popup_List_P_Memo);
                TextView moneyPerHour = (TextView) v.findViewById( R.id.TextView_Popup_List_P_MoneyPerHour);
                TextView hour = (TextView) v.findViewById( R.id.TextView_Popup_List_P_Hour);
                TextView money = (TextView) v.findViewById(R.id.TextView_Popup_List_P_Money);


                String temp = Integer.toString(p.date);
                String year = temp.substring(0, 4);
                // The row shows a two-digit year with the weekday text from Functions.getWeek,
                // which is built from the full four-digit year.
                String year2 = temp.substring(2, 4);
                String month = temp.substring(4, 6);
                String day = temp.substring(6, 8);

                String myDate = year2 + "." + month + "." + day + Functions.getWeek(year, month, day);

                date.setText(myDate);

                moneyPerHour.setText(Functions.showWeight(p.moneyPerHour) + "원");
                hour.setText(Functions.makeDate(p.getTime(0)) + " : " + Functions.makeDate(p.getTime(1)));
                // Row pay comes from ChildItem.calMoney, not from the per-hour sum in showTotal,
                // so a row's value and the total are computed separately.
                money.setText(Functions.showWeight(p.calMoney()) + "원");

                memo.setText(p.memo);

            }

            return v;
        }

    }

}
