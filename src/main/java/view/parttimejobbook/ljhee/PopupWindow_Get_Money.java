/*
 * Numeric keypad popup for entering an hourly wage as a decimal string, hosted by either a
 * fragment or an activity depending on which constructor built it. show() stores the starting
 * string, normalizes it into the editable value and renders it. Each digit, dot or backspace tap
 * then edits that string through setValue(String) and redraws it through showWeight. OK hands the
 * result to Fragment_Main or Popup_Make_PartTime according to the stored host type, while delete
 * hands back zero. show must run before the keypad is used, because the taps edit the value that
 * show sets up.
 */
package view.parttimejobbook.ljhee;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import classes.parttimejobbook.ljhee.Constants;
import classes.parttimejobbook.ljhee.Functions;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PopupWindow_Get_Money extends PopupWindow implements View.OnClickListener {

    //생성 타입 구분
    private int which = 0; //0 = Fragment, 1 = Activity
    /**
     * Host kind, checked against Constants.FRAGMENT_MAIN or Constants.MAKE_PARTTIME before the
     * host is cast in onClick; with any other value, OK and delete only close the popup.
     */
    private int m_fragment_type;
    private int m_activity_type;

    private View m_view;
    private Fragment m_fragment;
    private AppCompatActivity m_activity;
    private Context m_context;

    /**
     * Set only by the four-argument show and passed back unchanged to
     * Fragment_Main.showMoneyPerHour; the one-argument show leaves whatever was there before, 0 on
     * first use.
     */
    private int groupPosition;
    private int selectedCalendar;

    //표시할 시급 값 관리 및 사용자에게 보여줄 텍스트뷰와 관련된 변수들 및 메소드
    private String value;
    /**
     * weight is the string show() received and is left untouched; value is the working copy that
     * the keypad edits, the display shows and OK reports.
     */
    private String weight;

    //시급
    public PopupWindow_Get_Money(Context context, Fragment fragment, int fragment_type){
        // Sizes to its content and is focusable and outside-touchable, so a tap outside closes the
        // popup without reporting anything to the host.
        super(context);
        which = 0;
        m_view = LayoutInflater.from(context).inflate(R.layout.popup_window_get_money,null);
        setContentView(m_view);
        m_fragment = fragment;
        m_fragment_type = fragment_type;
        m_context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        setButtons();
    }

    //시급
    public PopupWindow_Get_Money(Context context, AppCompatActivity activity, int activity_type){
        super(context);
        // Activity host: onClick casts m_activity in this mode, and m_fragment stays null.
        which = 1;
        m_view = LayoutInflater.from(context).inflate(R.layout.popup_window_get_money,null);
        setContentView(m_view);
        m_activity = activity;
        m_activity_type = activity_type;
        m_context = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        setButtons();
    }

    public void show(String weight) {
        this.weight = weight;
        // Anchored to the top centre of the screen, 120 dp down; the title, value and button setup
        // below runs on the content view inflated in the constructor.
        showAtLocation(m_view, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, Functions.dpToPx(m_context,120));
        setMyTitle();
        setValue();
        showWeight();
        showDeleteButton(weight);
    }

    /**
     * Fragment entry point: it also records the row and calendar position so OK and delete can
     * tell Fragment_Main which entry changed.
     */
    public void show(String weight, int groupPosition, int selectedCalendar, int f_type) {
        this.weight = weight;
        this.groupPosition = groupPosition;
        this.selectedCalendar = selectedCalendar;
        showAtLocation(m_view, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, Functions.dpToPx(m_context,120));
        setMyTitle();
        setValue();
        showWeight();
        showDeleteButton(weight);
    }

    //제목 설정하는 메소드
    private void setMyTitle(){
        TextView title = m_view.findViewById(R.id.TextView_PopupWindow_Get_Weight_Title);
        title.setText("시급");
    }
    /**
     * Hides the reset button only when the starting string is exactly "0"; a start of "0.0" still
     * shows it, because this receives weight, not the normalized value.
     */
    private void showDeleteButton(String value){
        Button deleteBtn = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight_Delete);
        if(value.equals("0")){
            deleteBtn.setVisibility(View.INVISIBLE);
        }
        else{
            deleteBtn.setVisibility(View.VISIBLE);
        }
    }

    //팝업윈도우 보여지기 전 유효한 값으로 설정하는 메소드
    private void setValue(){
        // Drops a fraction made only of zeros so editing starts from the integer. "9160.00"
        // becomes "9160", and "9160." becomes "9160" because split yields a single part. "9160.5"
        // is kept as given.
        String integer;
        if(weight.contains(".")){
            String[] temp = weight.split("\\.");
            if(temp.length >= 2){
                double value = Double.parseDouble("0." + temp[1]);
                if (value == 0) {
                    integer = temp[0];
                } else {
                    integer = weight;
                }
            }
            else{
                integer = temp[0];
            }
        }
        else{
            integer = weight;
        }

        this.value = integer;
    }

    //사용자가 버튼을 누를때마다 맞는 동작이 수행될 수 있게 설정하는 메소드
    private void setValue(String action){
        // A second dot is refused before anything else, so value never holds more than one dot.
        if(action.equals(".") && this.value.contains(".")){ //2개 이상의 소수점을 입력하려는 경우
            Toast.makeText(m_view.getContext(),"2개 이상의 소수점을 입력 하실 수 없습니다.", Toast.LENGTH_SHORT).show();
        }

        else{
            // length_int counts the characters before the dot and length_double those after it.
            // For a value ending in a dot, such as "12.", split returns only one part, so the
            // whole length is taken and length_double is 0.
            int length_int;
            int length_double;
            if(this.value.contains(".")) {
                if(!this.value.endsWith(".")){
                    String[] temp = this.value.split("\\.");
                    length_int = temp[0].length();
                    length_double = temp[1].length();
                }
                else{
                    length_int = this.value.length();
                    length_double = 0;
                }
            }
            else {
                length_int = this.value.length();
                length_double = 0;
            }

            if(action.equals(".")){
                // A dot is refused only on an empty value; after the starting "0" it is appended,
                // giving "0.".
                if(this.value.length() == 0){
                    Toast.makeText(m_view.getContext(), "첫번째 값으로 소수점을 입력 하실 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
                else{
                    this.value = this.value + action;
                    showWeight();
                }
            }

            else{
                // The 7-digit cap applies only while no dot is present: "1234567" refuses an 8,
                // but "1234567." still accepts fraction digits.
                if(length_int == 7 && !this.value.contains(".")){
                    Toast.makeText(m_view.getContext(), "7자리 이상의 정수값을 입력할 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
                else if(length_double == 2){
                    Toast.makeText(m_view.getContext(), "2자리 이상의 소수점을 입력할 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
                else{
                    // A lone "0" is replaced instead of extended, so tapping 5 gives "5", not
                    // "05".
                    if(this.value.equals("0")){
                        this.value = action;
                        showWeight();
                    }
                    else{
                        this.value = this.value + action;
                        showWeight();
                    }
                }
            }
        }
    }

    private void showWeight(){
        // Groups the integer part with commas and appends the fraction text exactly as typed.
        // "1234567.5" displays as "1,234,567.5 원", and "12." displays as "12. 원", so a freshly
        // typed dot stays visible.
        DecimalFormat df = new DecimalFormat("###,###,###,###,###,##0");
        new BigDecimal(this.value);
        BigDecimal bd_integer = null;
        String bd_double = ".";

        if(this.value.contains(".")){
            String[] temp = this.value.split("\\.");
            bd_integer = new BigDecimal(temp[0]);

            if(temp.length >= 2) {
                bd_double += temp[1];
            }
        }
        else{
            bd_integer = new BigDecimal(this.value);
            bd_double = "";
        }

        TextView weightTv = m_view.findViewById(R.id.TextView_PopupWindow_Get_Weight);
        weightTv.setText(df.format(bd_integer) + bd_double + " 원");
    }

    /**
     * Every digit, dot, backspace, OK, cancel and delete button is routed to this object's
     * onClick, and the listeners are set once from each constructor.
     */
    private void setButtons(){
        Button ok = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight_OK);
        Button cancel = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight_Cancel);
        Button delete = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight_Delete);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);

        Button btn0 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight0);
        Button btn1 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight1);
        Button btn2 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight2);
        Button btn3 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight3);
        Button btn4 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight4);
        Button btn5 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight5);
        Button btn6 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight6);
        Button btn7 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight7);
        Button btn8 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight8);
        Button btn9 = m_view.findViewById(R.id.Button_PopupWindow_Get_Weight9);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);

        Button dot = m_view.findViewById(R.id.Button_PopupWindow_Get_WeightDot);
        Button backspace = m_view.findViewById(R.id.Button_PopupWindow_Get_WeightDel);
        dot.setOnClickListener(this);
        backspace.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; digit keys pass their digit as text to
        // setValue(String).
        int id = view.getId();
        switch(id){
            case R.id.Button_PopupWindow_Get_Weight0:
                setValue("0");
                break;
            case R.id.Button_PopupWindow_Get_Weight1:
                setValue("1");
                break;
            case R.id.Button_PopupWindow_Get_Weight2:
                setValue("2");
                break;
            case R.id.Button_PopupWindow_Get_Weight3:
                setValue("3");
                break;
            case R.id.Button_PopupWindow_Get_Weight4:
                setValue("4");
                break;
            case R.id.Button_PopupWindow_Get_Weight5:
                setValue("5");
                break;
            case R.id.Button_PopupWindow_Get_Weight6:
                setValue("6");
                break;
            case R.id.Button_PopupWindow_Get_Weight7:
                setValue("7");
                break;
            case R.id.Button_PopupWindow_Get_Weight8:
                setValue("8");
                break;
            case R.id.Button_PopupWindow_Get_Weight9:
                setValue("9");
                break;
            case R.id.Button_PopupWindow_Get_WeightDel:
                // Backspace never leaves the value empty: with one character or none it resets to
                // "0", otherwise it drops the last character, so "12." becomes "12" and "5"
                // becomes "0".
                if(value.length()==0 || value.length()==1){
                    value = "0";
                    showWeight();
                }
                else {
                    value = value.substring(0, value.length() - 1);
                    showWeight();
                }
                break;
            case R.id.Button_PopupWindow_Get_WeightDot:
                setValue(".");
                break;
            case R.id.Button_PopupWindow_Get_Weight_Cancel:
                dismiss();
                break;
            case R.id.Button_PopupWindow_Get_Weight_Delete:
                // Delete reports zero to the host (the string "0" to the fragment, the int 0 to
                // the activity) and closes the popup even when the host type matches neither
                // constant.
                if(which == 0){
                    if(m_fragment_type == Constants.FRAGMENT_MAIN){
                        ((Fragment_Main) m_fragment).showMoneyPerHour(groupPosition, selectedCalendar,"0");
                    }
                }
                else if(which == 1){
                    if(m_activity_type==Constants.MAKE_PARTTIME) {
                        ((Popup_Make_PartTime) m_activity).showMoney(0);
                    }
                }
                dismiss();
                break;
            case R.id.Button_PopupWindow_Get_Weight_OK:
                // Only an empty value or exactly "0" is refused; the popup stays open so typing
                // can continue.
                if(value.length() == 0 || value.equals("0")){
                    Toast.makeText(m_view.getContext(), "시급을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                }
                else{
                    // The fragment receives the string as typed, fraction included.
                    if(which == 0){
                        if(m_fragment_type == Constants.FRAGMENT_MAIN){
                            ((Fragment_Main) m_fragment).showMoneyPerHour(groupPosition, selectedCalendar,value);
                        }
                    }
                    else if(which == 1){
                        if(m_activity_type==Constants.MAKE_PARTTIME) {
                            // A job's wage is stored as whole won, so a typed fraction is cut off.
                            ((Popup_Make_PartTime) m_activity).showMoney((int) Double.parseDouble(value));
                        }
                    }
                    dismiss();
                }
                break;
        }
    }
}
