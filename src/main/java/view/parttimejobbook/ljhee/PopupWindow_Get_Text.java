/*
 * Popup with one text field for editing a memo or, when opened from an activity, a part-time job
 * name, with the result returned to Fragment_Main or Popup_Make_PartTime. A constructor picks the
 * host and wires the three buttons. The matching show overload must then run, because it fills the
 * field, sets the title and stores the positions or type that onClick hands back. OK sends the
 * trimmed text and delete sends an empty string, and both close the popup.
 */
package view.parttimejobbook.ljhee;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import classes.parttimejobbook.ljhee.Constants;
import classes.parttimejobbook.ljhee.Functions;

public class PopupWindow_Get_Text extends PopupWindow implements View.OnClickListener {
    //생성 타입 구분
    private int which = 0; //0 = Fragment, 1 = Activity
    /**
     * Host kind, compared with Constants.FRAGMENT_MAIN or Constants.MAKE_PARTTIME before the host
     * is cast; with any other value, OK and delete only close the popup.
     */
    private int m_fragment_type;
    private int m_activity_type;

    private View m_view;
    private Fragment m_fragment;
    private AppCompatActivity m_activity;
    private Context m_context;

    /**
     * Title selectors. For the fragment, f_type 0 means memo. For the activity, a_type 0 means job
     * name and 1 means memo, and a_type is also passed back to Popup_Make_PartTime.showText so the
     * host knows which field to fill.
     */
    private int f_type = 0;
    private int a_type = 0;
    /**
     * Set by the fragment overload of show and returned unchanged to Fragment_Main.showMemo.
     */
    private int groupPosition;
    private int selectedCalendar;

    //메모
    public PopupWindow_Get_Text(Context context, Fragment fragment, int fragment_type){
        // Focusable and outside-touchable, so the text field can take keyboard input and a tap
        // outside closes the popup without reporting.
        super(context);
        which = 0;
        m_view = LayoutInflater.from(context).inflate(R.layout.popup_window_get_text,null);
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

    //아르바이트명 0, 메모 1
    public PopupWindow_Get_Text(Context context, AppCompatActivity activity, int activity_type){
        super(context);
        // Activity host: onClick casts m_activity in this mode, and m_fragment stays null.
        which = 1;
        m_view = LayoutInflater.from(context).inflate(R.layout.popup_window_get_text,null);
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

    public void show(String text, int groupPosition, int selectedCalendar, int f_type){
        this.groupPosition = groupPosition;
        this.selectedCalendar = selectedCalendar;
        this.f_type = f_type;
        // Fragment overload: placed at the top centre, 80 dp down, with the incoming text
        // preloaded for editing.
        showAtLocation(m_view, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, Functions.dpToPx(m_context,80));
        EditText editText = m_view.findViewById(R.id.EditText_PopupWindow_Get_Text);
        editText.setText(text);
        setButtonVisible(text);
        setFragmentTitle();
    }

    public void show(String text, int a_type){
        this.a_type = a_type;
        showAtLocation(m_view, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, Functions.dpToPx(m_context,80));
        EditText editText = m_view.findViewById(R.id.EditText_PopupWindow_Get_Text);
        editText.setText(text);
        setButtonVisible(text);
        setTitle();
    }

    private void setFragmentTitle(){
        TextView title = m_view.findViewById(R.id.TextView_PopupWindow_Get_Text);
        // Any f_type other than 0 leaves the title text from the layout or from an earlier show.
        if(f_type == 0){ //메모
            title.setText("메모");
        }
    }

    private void setTitle(){
        TextView title = m_view.findViewById(R.id.TextView_PopupWindow_Get_Text);
        if(a_type == 0){ //아르바이트명
            title.setText("아르바이트명");
        }
        else if(a_type == 1){ //메모
            title.setText("메모");
        }
    }

    //작성된 텍스트가 없을시에는 초기화 버튼 비활성화
    private void setButtonVisible(String text){
        // Only an exactly empty string hides the reset button; a text made of spaces keeps it
        // visible.
        Button delBtn = m_view.findViewById(R.id.Button_PopupWindow_Get_Text_Delete);
        if(text.equals("")) delBtn.setVisibility(View.INVISIBLE);
        else delBtn.setVisibility(View.VISIBLE);
    }

    private void setButtons(){
        Button ok = m_view.findViewById(R.id.Button_PopupWindow_Get_Text_OK);
        Button cancel = m_view.findViewById(R.id.Button_PopupWindow_Get_Text_Cancel);
        Button delete = m_view.findViewById(R.id.Button_PopupWindow_Get_Text_Delete);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            case R.id.Button_PopupWindow_Get_Text_OK:
                EditText text = m_view.findViewById(R.id.EditText_PopupWindow_Get_Text);
                // Blank or whitespace-only input is refused with a toast and the popup stays open;
                // otherwise leading and trailing spaces are removed before the text goes back to
                // the host.
                if(text.getText().toString().trim().length() == 0){
                    Toast.makeText(m_context ,"글자를 입력해 주세요.", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(which == 0){
                        if(m_fragment_type == Constants.FRAGMENT_MAIN){
                            ((Fragment_Main) m_fragment).showMemo(groupPosition, selectedCalendar,text.getText().toString().trim());
                        }
                    }
                    else if(which == 1){
                        if(m_activity_type == Constants.MAKE_PARTTIME) {
                            ((Popup_Make_PartTime) m_activity).showText(text.getText().toString().trim(), a_type);
                        }
                    }
                    dismiss();
                }
                break;
            case R.id.Button_PopupWindow_Get_Text_Cancel:
                dismiss();
                break;
            case R.id.Button_PopupWindow_Get_Text_Delete:
                // Delete clears the text on the host by passing an empty string, then closes the
                // popup whatever the host type.
                if(which == 0){
                    if(m_fragment_type == Constants.FRAGMENT_MAIN){
                        ((Fragment_Main) m_fragment).showMemo(groupPosition, selectedCalendar,"");
                    }
                }
                else if(which == 1){
                    if(m_activity_type == Constants.MAKE_PARTTIME) {
                        ((Popup_Make_PartTime) m_activity).showText("", a_type);
                    }
                }
                dismiss();
                break;
        }
    }
}
