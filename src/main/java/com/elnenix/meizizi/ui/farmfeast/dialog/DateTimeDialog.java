package com.elnenix.meizizi.ui.farmfeast.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks a date and then a time, starting from the TextView's "yyyy-M-d H:m" text (now when it has
 * none), and writes the result back into the TextView in the same format. It shows itself from
 * the constructor, so callers need not keep the instance.
 */
public class DateTimeDialog {
	private static final String FORMAT = "yyyy-M-d H:m";

	private Context mContext;
	private TextView mTextView;
	private Calendar calendar = Calendar.getInstance();

	public DateTimeDialog(Context context, TextView textView) {
		mContext = context;
		mTextView = textView;
		try {
			calendar.setTime(new SimpleDateFormat(FORMAT).parse(textView.getText().toString().trim()));
		} catch (ParseException e) {
			// keeps the current time
		}
		new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				calendar.set(year, month, day);
				pickTime();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void pickTime() {
		new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hour, int minute) {
				mTextView.setText(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
						+ calendar.get(Calendar.DAY_OF_MONTH) + " " + hour + ":" + minute);
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
	}
}
