/*
 * Holds the chosen range as two "yyyy-MM-dd" strings, startDate and endDate. Each YMDDialog pick
 * updates them, then buildDays regenerates mDays, which FeastDateAdapter edits in place. Picking
 * either end also fills the other when it is still empty, so after any accepted pick both are set.
 * confirm validates every day in row order and sums desks and people before reporting.
 */
package com.drarovio.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.FeastDateAdapter;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.DisplayUtils;
import com.drarovio.publish.common.utils.JsonUtils;
import com.drarovio.publish.common.utils.TimeUtils;
import com.drarovio.publish.common.utils.ToastUtils;
import com.drarovio.publish.common.view.LinearLayoutDecoration;
import com.drarovio.publish.struct.FeastDateInfo;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择宴席日期
 * Picks the first and last day of a banquet (YMDDialog), then for each day its meals, desks and
 * people (FeastDateAdapter, editable). Confirm reports the days as a JSON array of FeastDateInfo,
 * then the first day, the last day, the number of days, and the desks and people of all days
 * added up.
 */
public class SelectFeastDateDialog extends Dialog {

    /**
     * Fixed width with zero-padded fields, so compareTo on these strings follows date order: month
     * 09 sorts before month 10.
     */
    private static final String PATTERN = "yyyy-MM-dd";

    private final Context mContext;

    private TextView mStart;
    private TextView mEnd;
    private RecyclerView mRecyclerView;
    private Button mConfirm;
    private ImageButton mClose;

    private FeastDateAdapter mAdapter;
    /**
     * The same list object is handed to the adapter. buildDays clears and refills it rather than
     * replacing it, so the adapter always shows the current days.
     */
    private final List<FeastDateInfo> mDays = new ArrayList<>();
    /**
     * Both are null until the first pick and are set only from YMDDialog results.
     */
    private String startDate;
    private String endDate;

    private OnItemClickListener mListener;

    public SelectFeastDateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_feastdate);

        mStart = findViewById(R.id.dialog_start);
        mEnd = findViewById(R.id.dialog_end);
        mRecyclerView = findViewById(R.id.dialog_recyclerview);
        mConfirm = findViewById(R.id.dialog_confirm);
        mClose = findViewById(R.id.dialog_close);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DisplayUtils.getScreenH() * 4 / 5;
        window.setAttributes(lp);

        mAdapter = new FeastDateAdapter(mContext, FeastConstant.EditType.Edit);
        mAdapter.setList(mDays);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new LinearLayoutDecoration());
        mRecyclerView.setAdapter(mAdapter);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the current start, which is null before the first pick.
                new YMDDialog(mContext, startDate).show(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, Object... args) {
                        startDate = (String) object;
                        mStart.setText(startDate);
                        // A start after the end moves the end to the start, so the range is
                        // never reversed.
                        if (TextUtils.isEmpty(endDate) || startDate.compareTo(endDate) > 0) {
                            endDate = startDate;
                            mEnd.setText(endDate);
                        }
                        buildDays();
                    }
                });
            }
        });
        mEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker opens on the end date, or on the start date when no end is chosen
                // yet.
                new YMDDialog(mContext, TextUtils.isEmpty(endDate) ? startDate : endDate).show(new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, Object... args) {
                        String date = (String) object;
                        // An end before the start is rejected with a toast and changes nothing. An
                        // equal date is accepted and gives a one-day banquet.
                        if (!TextUtils.isEmpty(startDate) && date.compareTo(startDate) < 0) {
                            ToastUtils.showShort(mContext, R.string.feast_date_end_before_start);
                            return;
                        }
                        endDate = date;
                        mEnd.setText(endDate);
                        // Picking an end first also sets the start to it, so the range becomes
                        // that single day.
                        if (TextUtils.isEmpty(startDate)) {
                            startDate = endDate;
                            mStart.setText(startDate);
                        }
                        buildDays();
                    }
                });
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * One row per day from start to end, both included. Days already filled in keep their values.
     */
    private void buildDays() {
        // A copy of the old rows is kept so that entries typed for dates still in the range can be
        // reused. Rows for dates that fall outside the new range are dropped.
        List<FeastDateInfo> old = new ArrayList<>(mDays);
        mDays.clear();
        Date start = TimeUtils.stringToDate(startDate, PATTERN);
        Date end = TimeUtils.stringToDate(endDate, PATTERN);
        // If either date fails to parse, mDays stays empty, and confirm then refuses with the
        // hostTime toast.
        if (start != null && end != null) {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            // Steps one day at a time with Calendar, so month and year ends roll over. The end day
            // is included: a start on the 3rd and an end on the 5th give three rows.
            while (!calendar.getTime().after(end)) {
                String day = format.format(calendar.getTime());
                FeastDateInfo info = null;
                for (FeastDateInfo o : old) {
                    // Matches old rows by date text; if two old rows share a date, the later one
                    // wins.
                    if (day.equals(o.getDate())) info = o;
                }
                mDays.add(info != null ? info : new FeastDateInfo(day));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Every day needs at least one meal, a desk count and a people count; the first day that
     * lacks one is named in a toast.
     */
    private void confirm() {
        // Reached when no range is chosen yet, or the range could not be parsed.
        if (mDays.size() == 0) {
            ToastUtils.showEmpty(mContext, R.string.hostTime);
            return;
        }
        int desks = 0;
        int people = 0;
        for (FeastDateInfo info : mDays) {
            // Checks stop at the first failing day and field, so each tap shows only one toast.
            if (TextUtils.isEmpty(info.getMealTimes())) {
                ToastUtils.showEmpty(mContext, mContext.getString(R.string.feast_date_meals, info.getDate()));
                return;
            }
            if (info.getDeskCount() <= 0) {
                ToastUtils.showEmpty(mContext, info.getDate() + mContext.getString(R.string.feast_desk_count));
                return;
            }
            if (info.getPeopleCount() <= 0) {
                ToastUtils.showEmpty(mContext, info.getDate() + mContext.getString(R.string.feast_people_count));
                return;
            }
            // For example, days of 10 desks and 100 people and of 12 desks and 120 people report
            // 22 desks and 220 people.
            desks += info.getDeskCount();
            people += info.getPeopleCount();
        }
        dismiss();
        if (mListener != null) {
            // mDays holds the same objects the rows edited, so the JSON carries what was typed
            // into the adapter.
            mListener.onItemClick(JsonUtils.toString(mDays), startDate, endDate, mDays.size(), desks, people);
        }
    }

    /**
     * Use this instead of show() so the pick has a listener to report to.
     */
    public void show(OnItemClickListener listener) {
        mListener = listener;
        show();
    }
}
