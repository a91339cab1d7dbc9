package view.parttimejobbook.ljhee;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;

import classes.parttimejobbook.ljhee.Constants;
import classes.parttimejobbook.ljhee.Functions;

/**
 * Popup with hour, minute and AM/PM pickers for a job's work time. show takes the hour and minute
 * one above the stored form, and OK sends the stored form back to Popup_Make_PartTime.setTime.
 */
public class PopupWindow_Get_Time extends PopupWindow implements View.OnClickListener {

    private int m_activity_type;

    private View m_view;
    private AppCompatActivity m_activity;
    private Context m_context;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker amPicker;
    private int num; //근무 시간1 0, 근무 시간2 1

    public PopupWindow_Get_Time(Context context, AppCompatActivity activity, int activity_type){
        super(context);
        m_view = LayoutInflater.from(context).inflate(R.layout.popup_window_get_time,null);
        setContentView(m_view);
        m_activity = activity;
        m_activity_type = activity_type;
        m_context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        setPickers();
        setButtons();
    }

    public void show(int hour, int minute, int am, int num){
        this.num = num;
        showAtLocation(m_view, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, Functions.dpToPx(m_context,120));
        hourPicker.setValue(hour - 1);
        minutePicker.setValue(minute - 1);
        amPicker.setValue(am);
    }

    private void setPickers(){
        hourPicker = m_view.findViewById(R.id.NumberPicker_PopupWindow_Get_Time_Hour);
        minutePicker = m_view.findViewById(R.id.NumberPicker_PopupWindow_Get_Time_Minute);
        amPicker = m_view.findViewById(R.id.NumberPicker_PopupWindow_Get_Time_AmPm);
        hourPicker.setMinValue(1);
        hourPicker.setMaxValue(12);
        hourPicker.setFormatter(Functions.TWO_DIGIT_FORMATTER);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(Functions.TWO_DIGIT_FORMATTER);
        amPicker.setMinValue(0);
        amPicker.setMaxValue(1);
        amPicker.setDisplayedValues(new String[] { Functions.AMorPM(0), Functions.AMorPM(1) });
    }

    private void setButtons(){
        Button ok = m_view.findViewById(R.id.Button_PopupWindow_Get_Time_OK);
        Button cancel = m_view.findViewById(R.id.Button_PopupWindow_Get_Time_Cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.Button_PopupWindow_Get_Time_OK:
                if(m_activity_type == Constants.MAKE_PARTTIME) {
                    ((Popup_Make_PartTime) m_activity).setTime(hourPicker.getValue(), minutePicker.getValue(), amPicker.getValue(), num);
                }
                dismiss();
                break;
            case R.id.Button_PopupWindow_Get_Time_Cancel:
                dismiss();
                break;
        }
    }
}
