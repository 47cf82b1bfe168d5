/*
 * Opens a system date picker that starts at the date in mTime, or today when mTime is empty. It
 * passes the picked date to the listener as a zero-padded yyyy-MM-dd string, the same pattern used
 * to read mTime, so a reported value can be fed back in. getY, getM and getD each parse mTime
 * separately.
 */
package com.drarovio.publish.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;

import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;

public class YMDDialog {

    private Context mContext;
    private String mTime;

    public YMDDialog(Context context, String time) {
        this.mContext = context;
        this.mTime = time;
    }

    public void show(OnItemClickListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so it is raised by one before padding;
                // monthOfYear 2 and day 5 give "-03-05".
                int month = monthOfYear;
                month++;
                String s = year + "-" + (month < 10 ? "0" + month : "" + month) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth);
                listener.onItemClick(s);
            }
        }, getY(), getM(), getD());
        dialog.show();
    }

    private int getY() {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        if (!TextUtils.isEmpty(mTime)) {
            Date date = TimeUtils.stringToDate(mTime, "yyyy-MM-dd");
            calendar.setTime(date);
            y = calendar.get(Calendar.YEAR);
        }
        return y;
    }

    private int getM() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is made here.
        int m = calendar.get(Calendar.MONTH);
        if (!TextUtils.isEmpty(mTime)) {
            Date date = TimeUtils.stringToDate(mTime, "yyyy-MM-dd");
            calendar.setTime(date);
            m = calendar.get(Calendar.MONTH);
        }
        return m;
    }

    private int getD() {
        Calendar calendar = Calendar.getInstance();
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        if (!TextUtils.isEmpty(mTime)) {
            Date date = TimeUtils.stringToDate(mTime, "yyyy-MM-dd");
            calendar.setTime(date);
            d = calendar.get(Calendar.DAY_OF_MONTH);
        }
        return d;
    }
}
