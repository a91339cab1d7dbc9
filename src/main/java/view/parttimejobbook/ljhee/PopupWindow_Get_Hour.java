package view.parttimejobbook.ljhee;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import classes.parttimejobbook.ljhee.Constants;
import classes.parttimejobbook.ljhee.Functions;

/**
 * Popup with hour and minute pickers for the time worked on a day. OK sends the picked time and
 * delete sends 0 and 0 back to Fragment_Main.showHour.
 */
public class PopupWindow_Get_Hour extends PopupWindow implements View.OnClickListener {

    private int m_fragment_type;

    private View m_view;
    private Fragment m_fragment;
    private Context m_context;

    private int groupPosition;
    private int selectedCalendar;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    //근무시간
    public PopupWindow_Get_Hour(Context context, Fragment fragment, int fragment_type){
        super(context);
        m_view = LayoutInflater.from(context).inflate(R.layout.popup_window_get_hour,null);
        setContentView(m_view);
        m_fragment = fragment;
        m_fragment_type = fragment_type;
        m_context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        hourPicker = m_view.findViewById(R.id.NumberPicker_PopupWindow_Get_Hour_Hour);
        minutePicker = m_view.findViewById(R.id.NumberPicker_PopupWindow_Get_Hour_Minute);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(24);
        hourPicker.setFormatter(Functions.TWO_DIGIT_FORMATTER);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(Functions.TWO_DIGIT_FORMATTER);

        setButtons();
    }

    public void show(int hours, int minutes, int groupPosition, int selectedCalendar){
        this.groupPosition = groupPosition;
        this.selectedCalendar = selectedCalendar;
        showAtLocation(m_view, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, Functions.dpToPx(m_context,120));
        hourPicker.setValue(hours);
        minutePicker.setValue(minutes);
    }

    private void setButtons(){
        Button ok = m_view.findViewById(R.id.Button_PopupWindow_Get_Hour_OK);
        Button cancel = m_view.findViewById(R.id.Button_PopupWindow_Get_Hour_Cancel);
        Button delete = m_view.findViewById(R.id.Button_PopupWindow_Get_Hour_Delete);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.Button_PopupWindow_Get_Hour_OK:
                if(m_fragment_type == Constants.FRAGMENT_MAIN){
                    ((Fragment_Main) m_fragment).showHour(groupPosition, selectedCalendar, hourPicker.getValue(), minutePicker.getValue());
                }
                dismiss();
                break;
            case R.id.Button_PopupWindow_Get_Hour_Delete:
                if(m_fragment_type == Constants.FRAGMENT_MAIN){
                    ((Fragment_Main) m_fragment).showHour(groupPosition, selectedCalendar, 0, 0);
                }
                dismiss();
                break;
            case R.id.Button_PopupWindow_Get_Hour_Cancel:
                dismiss();
                break;
        }
    }
}
