/*
 * Shows an alert dialog with a date picker reduced to the year, or to the year and month, seeded
 * from the text of a given TextView. On confirm it passes the chosen value, formatted with 年 and 月
 * suffixes, to DateCallBack. dateStr holds the current value: it is first built from the TextView
 * text, then rebuilt by the picker's change listener. The positive button reports dateStr, and
 * both buttons dismiss this Dialog.
 */
package com.elnenix.meizizi.ui.farmfeast.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import java.util.Calendar;

public class StatisticsDateDialog extends Dialog {
    private Context mContext;
    //0代表年份，1代表年份和月份
    private int mType = 0;
    private TextView mTextView;
    private DateCallBack mCallback;
    public StatisticsDateDialog(@NonNull Context context, int type, TextView textView, DateCallBack listener) {
        super(context, R.style.LoadingDialog);
        mContext = context;
        mType = type;
        mTextView = textView;
        mCallback = listener;
        createView();
    }

    public interface DateCallBack {
        void onCallback(String date);
    }

    private void createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_statisticsdate_layout, null);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.dialog_date_datepicker);
        // Walks into the DatePicker's internal view tree to reach its row of spinners. The third
        // spinner is always hidden, and in type 0 the second is hidden as well.
        ViewGroup mSpinners = (ViewGroup) ((ViewGroup) datePicker.getChildAt(0)).getChildAt(0);
        mSpinners.getChildAt(2).setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = 1;
        final int year;
        if (mType == 0) {
            mSpinners.getChildAt(1).setVisibility(View.GONE);
            // Type 0 expects the text to be digits with an optional 年 suffix. Anything else makes
            // parseInt throw NumberFormatException.
            year = Integer.parseInt(mTextView.getText().toString().trim().replace("年", ""));
            dateStr = year + "年";
        } else {
            String data = mTextView.getText().toString().trim();
            // Type 1 expects the form year 年 month 月. A month part of "3月" yields index 2 for the
            // picker, and dateStr rebuilds it as 3月.
            String[] dateArr = data.split("年");
            year = Integer.parseInt(dateArr[0]);
            month = Integer.parseInt(dateArr[1].replace("月", "")) - 1;
            dateStr = year + "年" + (month + 1) + "月";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle("选择日期")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCallback.onCallback(dateStr);
                        StatisticsDateDialog.this.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StatisticsDateDialog.this.dismiss();
                    }
                });
        // The dialog created by the builder is what appears on screen. Its buttons call dismiss on
        // this Dialog instance.
        builder.create().show();
        // The day is fixed at 1, so only the year and month are taken from the text.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The addition runs before string concatenation, so a zero-based monthOfYear of 2
                // becomes "3".
                String m = monthOfYear + 1 + "";
                if (mType == 0) {
                    dateStr = year + "年";
                } else {
                    dateStr = year + "年" + m + "月";
                }
            }
        });
    }

    /**
     * Set in createView before the dialog is shown, so confirming without touching the picker
     * returns the TextView's value in normalized form.
     */
    private String dateStr;

}
