/*
 * Popup listing six date ranges built from the device's current date for a Popup_List host: five
 * end today, and one covers the whole previous month. makePeriodArray fills the period list in a
 * fixed order, showPeriod writes each range into one of six text rows, and onClick maps each
 * tapped row to the Period at the same index. The constructor builds and displays the ranges once.
 * show() rebuilds them after opening, so a popup reopened on a later day shows current dates.
 */
package view.parttimejobbook.ljhee;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import classes.parttimejobbook.ljhee.Constants;
import classes.parttimejobbook.ljhee.Functions;
import classes.parttimejobbook.ljhee.Period;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Popup offering six preset date ranges. A tapped range is sent back to a Popup_List host only
 * when activity_type is Constants.LIST.
 */
public class PopupWindow_Set_Period extends PopupWindow implements View.OnClickListener {

    //엑티비티용만 사용
    private AppCompatActivity m_activity = null;
    /**
     * Used only to convert the vertical offset in show() from dp to pixels.
     */
    private Context m_context;

    private View m_view;
    private ArrayList<Period> period; //오늘, ~7, ~14, ~30, 이번달, 지난달 순서
    /**
     * Compared with Constants.LIST before m_activity is cast to Popup_List; with any other value,
     * every row only closes the popup.
     */
    private int m_activity_type;

    //팝업 윈도우 생성자
    public PopupWindow_Set_Period(Context context, AppCompatActivity activity, int activity_type){
        super(context);
        m_activity = activity;
        m_activity_type = activity_type;
        m_context = context;
        m_view = LayoutInflater.from(context).inflate(R.layout.popup_window_set_period,null);
        setContentView(m_view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        setButtons();
        // setButtons does not depend on the dates, but makePeriodArray must run before showPeriod,
        // which reads period indices 0 to 5.
        makePeriodArray();
        showPeriod();
    }

    //period배열의 값과 텍스트뷰를 연결하고 보여주는 메소드
    private void showPeriod(){
        TextView option1 = m_view.findViewById(R.id.TextView_PopupWindow_SetPeriod1);
        // The single-day row shows only the start date after "~ ", since its start and end are the
        // same day.
        option1.setText("~ "+period.get(0).get_SDate());

        TextView option2 = m_view.findViewById(R.id.TextView_PopupWindow_SetPeriod2);
        option2.setText(period.get(1).get_SDate()+" ~ "+period.get(1).get_EDate());

        TextView option3 = m_view.findViewById(R.id.TextView_PopupWindow_SetPeriod3);
        option3.setText(period.get(2).get_SDate()+" ~ "+period.get(2).get_EDate());

        TextView option4 = m_view.findViewById(R.id.TextView_PopupWindow_SetPeriod4);
        option4.setText(period.get(3).get_SDate()+" ~ "+period.get(3).get_EDate());

        TextView option5 = m_view.findViewById(R.id.TextView_PopupWindow_SetPeriod5);
        option5.setText(period.get(4).get_SDate()+" ~ "+period.get(4).get_EDate());

        TextView option6 = m_view.findViewById(R.id.TextView_PopupWindow_SetPeriod6);
        option6.setText(period.get(5).get_SDate()+" ~ "+period.get(5).get_EDate());
    }

    //오늘, 7일 전부터, 14일 전부터, 30일 전부터, 이번달, 지난달 순서로 배열 만드는 메소드
    private void makePeriodArray(){
        // A new list on each call, so repeated show() calls never grow it past six entries.
        period = new ArrayList<>();
        int SY,SM,SD,EY,EM,ED;

        Calendar current = Calendar.getInstance();
        SY = current.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the months 1 to 12 passed to Period.
        SM = current.get(Calendar.MONTH) + 1;
        SD = current.get(Calendar.DATE);
        EY = SY;
        EM = SM;
        ED = SD;
        period.add(new Period(SY,SM,SD,EY,EM,ED)); //오늘

        Calendar calendar7 = Calendar.getInstance();
        // Going back 6 days covers 7 calendar days including today. Calendar.add carries into
        // month and year, so from 3 March 2023 it lands on 25 February 2023.
        calendar7.add(Calendar.DAY_OF_MONTH, -6);
        SY = calendar7.get(Calendar.YEAR);
        SM = calendar7.get(Calendar.MONTH) + 1;
        SD = calendar7.get(Calendar.DATE);
        EY = current.get(Calendar.YEAR);
        EM = current.get(Calendar.MONTH) + 1;
        ED = current.get(Calendar.DAY_OF_MONTH);
        period.add(new Period(SY,SM,SD,EY,EM,ED)); //일주일

        Calendar calendar14 = Calendar.getInstance();
        // Goes back 14 days, so this range spans 15 calendar days counting today.
        calendar14.add(Calendar.DAY_OF_MONTH, -14);
        SY = calendar14.get(Calendar.YEAR);
        SM = calendar14.get(Calendar.MONTH) + 1;
        SD = calendar14.get(Calendar.DATE);
        EY = current.get(Calendar.YEAR);
        EM = current.get(Calendar.MONTH) + 1;
        ED = current.get(Calendar.DAY_OF_MONTH);
        period.add(new Period(SY,SM,SD,EY,EM,ED)); //2주일

        Calendar calendar29 = Calendar.getInstance();
        // Going back 29 days gives 30 calendar days including today.
        calendar29.add(Calendar.DAY_OF_MONTH, -29);
        SY = calendar29.get(Calendar.YEAR);
        SM = calendar29.get(Calendar.MONTH) + 1;
        SD = calendar29.get(Calendar.DATE);
        EY = current.get(Calendar.YEAR);
        EM = current.get(Calendar.MONTH) + 1;
        ED = current.get(Calendar.DAY_OF_MONTH);
        period.add(new Period(SY,SM,SD,EY,EM,ED)); //한달

        SY = current.get(Calendar.YEAR);
        SM = current.get(Calendar.MONTH) + 1;
        // Runs from day 1 of the current month through today.
        SD = 1;
        EY = current.get(Calendar.YEAR);
        EM = current.get(Calendar.MONTH) + 1;
        ED = current.get(Calendar.DAY_OF_MONTH);
        period.add(new Period(SY,SM,SD,EY,EM,ED)); //이번달

        Calendar lastM = Calendar.getInstance();
        // Subtracting a month clamps the day (31 March gives the end of February) and rolls the
        // year back in January, so YEAR and MONTH below name the previous month; the day itself is
        // replaced by 1.
        lastM.add(Calendar.MONTH, -1);
        SY = lastM.get(Calendar.YEAR);
        SM = lastM.get(Calendar.MONTH) + 1;
        SD = 1;
        EY = lastM.get(Calendar.YEAR);
        EM = lastM.get(Calendar.MONTH)+1;
        // Common-year month lengths indexed by EM-1; February gets 29 under the Gregorian leap
        // rule. 2024 is divisible by 4 and not by 100, so February 2024 ends on the 29th, while
        // 1900 keeps 28.
        int[] month = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        ED = month[EM-1];
        if(EY%4 == 0 && (EY%100 != 0 || EY%400 == 0) && EM ==2){
            ED=29;
        }
        period.add(new Period(SY,SM,SD,EY,EM,ED)); //저번달
    }

    public void show() {
        // Anchored top-right, 127 dp down; the dates are rebuilt on each opening so they follow
        // the current day.
        showAtLocation(m_view, Gravity.TOP|Gravity.RIGHT, 0, Functions.dpToPx(m_context,127));
        makePeriodArray();
        showPeriod();
    }

    private void setButtons(){
        // Each whole table row is the tap target, not just its text view.
        TableLayout tableLayout1 = m_view.findViewById(R.id.TableLayout_PopupWindow_SetPeriod1);
        TableLayout tableLayout2 = m_view.findViewById(R.id.TableLayout_PopupWindow_SetPeriod2);
        TableLayout tableLayout3 = m_view.findViewById(R.id.TableLayout_PopupWindow_SetPeriod3);
        TableLayout tableLayout4 = m_view.findViewById(R.id.TableLayout_PopupWindow_SetPeriod4);
        TableLayout tableLayout5 = m_view.findViewById(R.id.TableLayout_PopupWindow_SetPeriod5);
        TableLayout tableLayout6 = m_view.findViewById(R.id.TableLayout_PopupWindow_SetPeriod6);

        tableLayout1.setOnClickListener(this);
        tableLayout2.setOnClickListener(this);
        tableLayout3.setOnClickListener(this);
        tableLayout4.setOnClickListener(this);
        tableLayout5.setOnClickListener(this);
        tableLayout6.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch(id){
            // Row N maps to period index N-1, matching the order in which makePeriodArray adds the
            // ranges; the index is sent along with the Period.
            case R.id.TableLayout_PopupWindow_SetPeriod1:
                // The popup closes on any tap. The Period and its index are delivered only when
                // the host type is Constants.LIST.
                if(m_activity_type == Constants.LIST) {
                    ((Popup_List) m_activity).printDate(period.get(0),0);
                }
                dismiss();
                break;
            case R.id.TableLayout_PopupWindow_SetPeriod2:
                if(m_activity_type == Constants.LIST) {
                    ((Popup_List) m_activity).printDate(period.get(1),1);
                }
                dismiss();
                break;
            case R.id.TableLayout_PopupWindow_SetPeriod3:
                if(m_activity_type == Constants.LIST) {
                    ((Popup_List) m_activity).printDate(period.get(2),2);
                }
                dismiss();
                break;
            case R.id.TableLayout_PopupWindow_SetPeriod4:
                if(m_activity_type == Constants.LIST) {
                    ((Popup_List) m_activity).printDate(period.get(3),3);
                }
                dismiss();
                break;
            case R.id.TableLayout_PopupWindow_SetPeriod5:
                if(m_activity_type == Constants.LIST) {
                    ((Popup_List) m_activity).printDate(period.get(4),4);
                }
                dismiss();
                break;
            case R.id.TableLayout_PopupWindow_SetPeriod6:
                if(m_activity_type == Constants.LIST) {
                    ((Popup_List) m_activity).printDate(period.get(5),5);
                }
                dismiss();
                break;
        }
    }
}
