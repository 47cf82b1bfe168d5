/*
 * Lets the user pick meals, table counts and headcounts for each of seven consecutive days
 * starting today, then returns the choices to the calling activity. onCreate inflates the layout,
 * fills the seven date labels from getYMD and only then attaches the submit handler, because the
 * handler reads the view fields initViews sets. On submit, the handler checks every ticked day for
 * a table count and a headcount, and gJSON joins the ticked days into a JSON array string. As a
 * side effect, gJSON also fills StartDate and EndDate, which go back in the result Intent with
 * that array.
 */
package com.elnenix.meizizi.ui.farmfeast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenix.meizizi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatePickActivity extends Activity {
    /**
     * Date label for each day row, 1 to 7, in "yyyy年MM月dd日" form; gJSON reads these labels back as
     * the Date value and as the start and end dates, so the text shown is the text sent.
     */
    private TextView txt_date1,txt_date2, txt_date3,txt_date4, txt_date5,txt_date6, txt_date7;
    /**
     * Morning, noon and night boxes for day 1; rows 2 to 7 below follow the same pattern, and a
     * day counts as selected when at least one of its three boxes is ticked.
     */
    private CheckBox check_morning1,check_noon1,check_night1;
    private CheckBox check_morning2,check_noon2,check_night2;
    private CheckBox check_morning3,check_noon3,check_night3;
    private CheckBox check_morning4,check_noon4,check_night4;
    private CheckBox check_morning5,check_noon5,check_night5;
    private CheckBox check_morning6,check_noon6,check_night6;
    private CheckBox check_morning7,check_noon7,check_night7;
    /**
     * Table count per day, read as trimmed free text; nothing here checks that it is a number,
     * only that it is not blank.
     */
    private EditText edit_table1,edit_table2,edit_table3,edit_table4,edit_table5,edit_table6,edit_table7;
    /**
     * Headcount per day, handled the same way as the table count fields.
     */
    private EditText edit_people1,edit_people2,edit_people3,edit_people4,edit_people5,edit_people6,edit_people7;
    private Button btn_confirm;
    /**
     * Same object as this; kept so the anonymous click listener can pass the activity to Toast
     * without writing DatePickActivity.this.
     */
    private Context mContext;
    /**
     * Trimmed date label of the first selected day, written only by gJSON; it stays null until
     * gJSON has seen at least one selected day.
     */
    private String StartDate;
    /**
     * Trimmed date label of the last selected day; equals StartDate when only one day is selected.
     */
    private String EndDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews, otherwise findViewById finds nothing and the
        // later setText calls throw a NullPointerException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datepick_page);
        // Must come before bindListeners, since the listener uses the views found here and would
        // fail on null fields otherwise.
        initViews();
        bindListeners();
    }
    /**
     * Finds the views of all seven day rows and fills their dates once. The dates are fixed at
     * creation and do not move if the screen stays open past midnight.
     */
    private void initViews() {
        mContext = this;
        //第1天
        txt_date1 = (TextView) findViewById(R.id.datepick_page_txt_date1);
        // getYMD(0) gives today; each later row passes one less, so rows 1 to 7 show today through
        // today plus six days in ascending order.
        txt_date1.setText(getYMD(0));
        edit_table1 = (EditText) findViewById(R.id.datepick_page_txt_table1);
        edit_people1 = (EditText) findViewById(R.id.datepick_page_txt_people1);
        check_morning1 = (CheckBox) findViewById(R.id.datepick_page_check_morning1);
        check_noon1 = (CheckBox) findViewById(R.id.datepick_page_check_noon1);
        check_night1 = (CheckBox) findViewById(R.id.datepick_page_check_night1);
        //第2天
        txt_date2 = (TextView) findViewById(R.id.datepick_page_txt_date2);
        // getYMD negates its argument, so -1 here adds one day and this row shows tomorrow.
        txt_date2.setText(getYMD(-1));
        edit_table2 = (EditText) findViewById(R.id.datepick_page_txt_table2);
        edit_people2 = (EditText) findViewById(R.id.datepick_page_txt_people2);
        check_morning2 = (CheckBox) findViewById(R.id.datepick_page_check_morning2);
        check_noon2 = (CheckBox) findViewById(R.id.datepick_page_check_noon2);
        check_night2 = (CheckBox) findViewById(R.id.datepick_page_check_night2);
        //第3天
        txt_date3 = (TextView) findViewById(R.id.datepick_page_txt_date3);
        txt_date3.setText(getYMD(-2));
        edit_table3 = (EditText) findViewById(R.id.datepick_page_txt_table3);
        edit_people3 = (EditText) findViewById(R.id.datepick_page_txt_people3);
        check_morning3 = (CheckBox) findViewById(R.id.datepick_page_check_morning3);
        check_noon3 = (CheckBox) findViewById(R.id.datepick_page_check_noon3);
        check_night3 = (CheckBox) findViewById(R.id.datepick_page_check_night3);
        //第4天
        txt_date4 = (TextView) findViewById(R.id.datepick_page_txt_date4);
        txt_date4.setText(getYMD(-3));
        edit_table4 = (EditText) findViewById(R.id.datepick_page_txt_table4);
        edit_people4 = (EditText) findViewById(R.id.datepick_page_txt_people4);
        check_morning4 = (CheckBox) findViewById(R.id.datepick_page_check_morning4);
        check_noon4 = (CheckBox) findViewById(R.id.datepick_page_check_noon4);
        check_night4 = (CheckBox) findViewById(R.id.datepick_page_check_night4);
        //第5天
        txt_date5 = (TextView) findViewById(R.id.datepick_page_txt_date5);
        txt_date5.setText(getYMD(-4));
        edit_table5 = (EditText) findViewById(R.id.datepick_page_txt_table5);
        edit_people5 = (EditText) findViewById(R.id.datepick_page_txt_people5);
        check_morning5 = (CheckBox) findViewById(R.id.datepick_page_check_morning5);
        check_noon5 = (CheckBox) findViewById(R.id.datepick_page_check_noon5);
        check_night5 = (CheckBox) findViewById(R.id.datepick_page_check_night5);
        //第6天
        txt_date6 = (TextView) findViewById(R.id.datepick_page_txt_date6);
        txt_date6.setText(getYMD(-5));
        edit_table6 = (EditText) findViewById(R.id.datepick_page_txt_table6);
        edit_people6 = (EditText) findViewById(R.id.datepick_page_txt_people6);
        check_morning6 = (CheckBox) findViewById(R.id.datepick_page_check_morning6);
        check_noon6 = (CheckBox) findViewById(R.id.datepick_page_check_noon6);
        check_night6 = (CheckBox) findViewById(R.id.datepick_page_check_night6);
        //第7天
        txt_date7 = (TextView) findViewById(R.id.datepick_page_txt_date7);
        // -6 becomes +6 days, the last day of the week-long window.
        txt_date7.setText(getYMD(-6));
        edit_table7 = (EditText) findViewById(R.id.datepick_page_txt_table7);
        edit_people7 = (EditText) findViewById(R.id.datepick_page_txt_people7);
        check_morning7 = (CheckBox) findViewById(R.id.datepick_page_check_morning7);
        check_noon7 = (CheckBox) findViewById(R.id.datepick_page_check_noon7);
        check_night7 = (CheckBox) findViewById(R.id.datepick_page_check_night7);
        //确认汇总
        btn_confirm = (Button) findViewById(R.id.datepick_page_btn_submit);
    }
    /**
     * Only the submit button gets a listener; the checkboxes and text fields are read only at
     * click time, not watched for changes.
     */
    private void bindListeners(){
        //提交
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The days are checked in order 1 to 7, and the first problem found shows a toast
                // naming that day's date, then stops. A day with no ticked box is skipped even if
                // its text fields are filled, and gJSON leaves it out as well.
                if (check_morning1.isChecked() || check_noon1.isChecked() || check_night1.isChecked()){
                    // The table count is checked before the headcount, so when both are blank only
                    // the table message appears. Trimming means input of only spaces counts as
                    // empty.
                    if(edit_table1.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date1.getText().toString()+"的桌数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(edit_people1.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date1.getText().toString()+"的人数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (check_morning2.isChecked() || check_noon2.isChecked() || check_night2.isChecked()){
                    if(edit_table2.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date2.getText().toString()+"的桌数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(edit_people2.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date2.getText().toString()+"的人数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (check_morning3.isChecked() || check_noon3.isChecked() || check_night3.isChecked()){
                    if(edit_table3.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date3.getText().toString()+"的桌数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(edit_people3.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date3.getText().toString()+"的人数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (check_morning4.isChecked() || check_noon4.isChecked() || check_night4.isChecked()){
                    if(edit_table4.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date4.getText().toString()+"的桌数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(edit_people4.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date4.getText().toString()+"的人数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (check_morning5.isChecked() || check_noon5.isChecked() || check_night5.isChecked()){
                    if(edit_table5.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date5.getText().toString()+"的桌数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(edit_people5.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date5.getText().toString()+"的人数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (check_morning6.isChecked() || check_noon6.isChecked() || check_night6.isChecked()){
                    if(edit_table6.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date6.getText().toString()+"的桌数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(edit_people6.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date6.getText().toString()+"的人数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (check_morning7.isChecked() || check_noon7.isChecked() || check_night7.isChecked()){
                    if(edit_table7.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date7.getText().toString()+"的桌数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(edit_people7.getText().toString().trim().length()==0){
                        Toast.makeText(mContext,"请选择"+ txt_date7.getText().toString()+"的人数",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Reached only when every ticked day has both counts filled. gJSON also updates
                // StartDate and EndDate, so it must run before those fields are read below.
                String json = gJSON();
                // With no ticked day, ArrayList.toString on an empty list gives exactly "[]",
                // which is how an empty selection is detected here.
                if(json.trim().equals("[]")){
                    Toast.makeText(mContext,"请至少选择一天",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The result carries the array string plus the first and last selected dates.
                // RESULT_OK and finish hand it back to whichever activity started this one.
                Intent intent = new Intent();
                intent.putExtra("json",json);
                intent.putExtra("StartDate",StartDate);
                intent.putExtra("EndDate",EndDate);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
    /**
     * Builds the JSON array text by string concatenation, with one object per ticked day in day
     * order. Field values are inserted without escaping, and both counts are sent as JSON strings,
     * not numbers.
     */
    private String gJSON(){
        // A string stays empty exactly when its day has no ticked box; the TextUtils.isEmpty
        // checks below depend on that.
        String json1 = "";
        String json2 = "";
        String json3 = "";
        String json4 = "";
        String json5 = "";
        String json6 = "";
        String json7 = "";
        if (check_morning1.isChecked() || check_noon1.isChecked() || check_night1.isChecked()){
            // The meal labels are joined in a fixed morning, noon, night order with no separator;
            // for example, ticking morning and night gives "早上晚上".
            String mt = "";
            if(check_morning1.isChecked()) mt+="早上";
            if(check_noon1.isChecked()) mt+="中午";
            if(check_night1.isChecked()) mt+="晚上";
             // Example with day 1 selected for noon, 2 tables and 20 people: {"Date":"<day 1
             // label>","MealTimes":"中午","DeskCount":"2","PeopleCount":"20"}.
             json1 ="{\"Date\":\""+txt_date1.getText().toString().trim()+"\",\"MealTimes\":\""+mt+"\",\"DeskCount\":\""+edit_table1.getText().toString().trim()+"\",\"PeopleCount\":\""+edit_people1.getText().toString().trim()+"\"}";
        }
        if (check_morning2.isChecked() || check_noon2.isChecked() || check_night2.isChecked()){
            String mt = "";
            if(check_morning2.isChecked()) mt+="早上";
            if(check_noon2.isChecked()) mt+="中午";
            if(check_night2.isChecked()) mt+="晚上";
             json2 ="{\"Date\":\""+txt_date2.getText().toString().trim()+"\",\"MealTimes\":\""+mt+"\",\"DeskCount\":\""+edit_table2.getText().toString().trim()+"\",\"PeopleCount\":\""+edit_people2.getText().toString().trim()+"\"}";
        }
        if (check_morning3.isChecked() || check_noon3.isChecked() || check_night3.isChecked()){
            String mt = "";
            if(check_morning3.isChecked()) mt+="早上";
            if(check_noon3.isChecked()) mt+="中午";
            if(check_night3.isChecked()) mt+="晚上";
             json3 ="{\"Date\":\""+txt_date3.getText().toString().trim()+"\",\"MealTimes\":\""+mt+"\",\"DeskCount\":\""+edit_table3.getText().toString().trim()+"\",\"PeopleCount\":\""+edit_people3.getText().toString().trim()+"\"}";
        }
        if (check_morning4.isChecked() || check_noon4.isChecked() || check_night4.isChecked()){
            String mt = "";
            if(check_morning4.isChecked()) mt+="早上";
            if(check_noon4.isChecked()) mt+="中午";
            if(check_night4.isChecked()) mt+="晚上";
             json4 ="{\"Date\":\""+txt_date4.getText().toString().trim()+"\",\"MealTimes\":\""+mt+"\",\"DeskCount\":\""+edit_table4.getText().toString().trim()+"\",\"PeopleCount\":\""+edit_people4.getText().toString().trim()+"\"}";
        }
        if (check_morning5.isChecked() || check_noon5.isChecked() || check_night5.isChecked()){
            String mt = "";
            if(check_morning5.isChecked()) mt+="早上";
            if(check_noon5.isChecked()) mt+="中午";
            if(check_night5.isChecked()) mt+="晚上";
             json5 ="{\"Date\":\""+txt_date5.getText().toString().trim()+"\",\"MealTimes\":\""+mt+"\",\"DeskCount\":\""+edit_table5.getText().toString().trim()+"\",\"PeopleCount\":\""+edit_people5.getText().toString().trim()+"\"}";
        }
        if (check_morning6.isChecked() || check_noon6.isChecked() || check_night6.isChecked()){
            String mt = "";
            if(check_morning6.isChecked()) mt+="早上";
            if(check_noon6.isChecked()) mt+="中午";
            if(check_night6.isChecked()) mt+="晚上";
             json6 ="{\"Date\":\""+txt_date6.getText().toString().trim()+"\",\"MealTimes\":\""+mt+"\",\"DeskCount\":\""+edit_table6.getText().toString().trim()+"\",\"PeopleCount\":\""+edit_people6.getText().toString().trim()+"\"}";
        }
        if (check_morning7.isChecked() || check_noon7.isChecked() || check_night7.isChecked()){
            String mt = "";
            if(check_morning7.isChecked()) mt+="早上";
            if(check_noon7.isChecked()) mt+="中午";
            if(check_night7.isChecked()) mt+="晚上";
             json7 ="{\"Date\":\""+txt_date7.getText().toString().trim()+"\",\"MealTimes\":\""+mt+"\",\"DeskCount\":\""+edit_table7.getText().toString().trim()+"\",\"PeopleCount\":\""+edit_people7.getText().toString().trim()+"\"}";
        }
        // list holds the JSON objects and listDate holds the matching date labels; both are filled
        // in the same order, so index 0 of listDate is the earliest selected day.
        ArrayList<String> list = new ArrayList<>();
        ArrayList<String> listDate = new ArrayList<>();
        // A non-empty json1 means day 1 was selected, so its object and its date are added
        // together to keep the two lists aligned.
        if(!TextUtils.isEmpty(json1)){
            list.add(json1);
            listDate.add(txt_date1.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(json2)){
            list.add(json2);
            listDate.add(txt_date2.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(json3)){
            list.add(json3);
            listDate.add(txt_date3.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(json4)){
            list.add(json4);
            listDate.add(txt_date4.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(json5)){
            list.add(json5);
            listDate.add(txt_date5.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(json6)){
            list.add(json6);
            listDate.add(txt_date6.getText().toString().trim());
        }
        if(!TextUtils.isEmpty(json7)){
            list.add(json7);
            listDate.add(txt_date7.getText().toString().trim());
        }
        // Guarded so an empty selection leaves StartDate and EndDate unchanged and does not call
        // get on an empty list; with days 2, 3 and 5 selected, StartDate is day 2's label and
        // EndDate is day 5's.
        if(listDate.size()>0){
            StartDate = listDate.get(0);
            EndDate = listDate.get(listDate.size()-1);
        }
        // ArrayList.toString wraps the items in brackets and separates them with ", ", so the
        // result is a JSON array, for example "[{...}, {...}]", or "[]" when nothing is selected.
        return list.toString();
    }
    /**
     * Returns the date i days before today in the default time zone; callers pass zero or negative
     * values to get today or later days.
     */
    private String getYMD(int i) {
        Calendar c = Calendar.getInstance();
        // Subtracting i moves the calendar backwards for positive i; with i = -3 it adds three
        // days. Calendar.add carries across month and year ends, so today plus six days is correct
        // at a month boundary.
        c.add(Calendar.DAY_OF_MONTH, -i);
        Date now = c.getTime();
        // The pattern gives a four-digit year, then a two-digit month and a two-digit day, each
        // followed by its Chinese unit character. This exact text is what is shown and what is
        // sent as Date.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        return sf.format(now);
    }
}
