/*
 * A period picker: a list chooses year, quarter or month granularity, and up to three scroll
 * pickers choose the values, which start at the current year, quarter and month. Each picker's
 * scroll-finish callback overwrites a cached label, and the OK button reports the cached labels to
 * the listener as a display label, a period type constant and a year-month string. Unlike
 * StatisticsMenuView, it builds and wires itself in the constructor, so it is ready once inflated,
 * but a listener must be set before OK is pressed.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.R;
import com.drarovio.publish.adapter.DropDownAdapter;
import com.drarovio.publish.common.callback.OnItemClickListener;
import com.drarovio.publish.common.utils.TimeUtils;
import com.drarovio.publish.ui.feast.FeastConstant;

import java.util.ArrayList;
import java.util.Arrays;

public class StatisticsYQMView extends LinearLayout {

    private Context mContext;

    private RecyclerView mRecyclerView;
    private EasyPickerView mYearPicker;
    private EasyPickerView mQuarterPicker;
    private EasyPickerView mMonthPicker;
    private Button btnOK;

    private DropDownAdapter adapter;
    private ArrayList<String> yearyrList;
    private ArrayList<String> quarterList;
    private ArrayList<String> monthList;
    /**
     * The current picks kept as display labels. strMonth is zero-padded to three characters so it
     * yields two digits once its suffix is stripped.
     */
    private String strYear;
    private String strQuarter;
    private String strMonth;

    private OnItemClickListener mListener;

    public StatisticsYQMView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initViews();
        bindListener();
    }

    private void initViews() {
        inflate(mContext, R.layout.define_statisticsyqm_layout, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mYearPicker = (EasyPickerView) findViewById(R.id.yearPicker);
        mQuarterPicker = (EasyPickerView) findViewById(R.id.quarterPicker);
        mMonthPicker = (EasyPickerView) findViewById(R.id.monthPicker);
        btnOK = (Button) findViewById(R.id.btnOk);

        adapter = new DropDownAdapter(mContext);
        adapter.setList(Arrays.asList(mContext.getResources().getStringArray(R.array.feast_statistics_type)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);

        yearyrList = getYears();
        quarterList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.feast_statistics_quarter)));
        monthList = new ArrayList<>(Arrays.asList(mContext.getResources().getStringArray(R.array.feast_statistics_month)));
        mYearPicker.setDataList(yearyrList);
        // The default year label is built the same way as the getYears entries, so indexOf finds
        // the last entry.
        strYear = TimeUtils.getYear(System.currentTimeMillis()) + "年";
        mYearPicker.setCurIndex(yearyrList.indexOf(strYear));

        mQuarterPicker.setDataList(quarterList);
        // Passes the month plus one to getQuarterString, e.g. a getMonth of 4 gives 5, which falls
        // in the second-quarter branch.
        strQuarter = getQuarterString(TimeUtils.getMonth(System.currentTimeMillis()) + 1) + "季度";
        mQuarterPicker.setCurIndex(quarterList.indexOf(strQuarter));

        mMonthPicker.setDataList(monthList);
        strMonth = (TimeUtils.getMonth(System.currentTimeMillis()) + 1) + "月";
        mMonthPicker.setCurIndex(monthList.indexOf(strMonth));
        // Padding comes after the index lookup, so the unpadded label is matched against the
        // resource list. A one-digit month with its suffix is two characters long and gets a
        // leading zero.
        if (strMonth.length() < 3) strMonth = "0" + strMonth;

        // Shows the pickers that match the adapter's initial selection.
        initVisiable(adapter.getSelectItem());
    }

    private void bindListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, Object... extras) {
                // extras[0] is the tapped row's position, and it decides which pickers are shown.
                int position = (int) extras[0];
                initVisiable(position);
            }
        });
        mYearPicker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
            }

            @Override
            public void onScrollFinished(int curIndex) {
                // Values are taken only when scrolling finishes. Intermediate scroll positions
                // change nothing.
                strYear = yearyrList.get(curIndex);
            }
        });

        mQuarterPicker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
            }

            @Override
            public void onScrollFinished(int curIndex) {
                strQuarter = quarterList.get(curIndex);
            }
        });

        mMonthPicker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
            }

            @Override
            public void onScrollFinished(int curIndex) {
                strMonth = monthList.get(curIndex);
                if (strMonth.length() < 3) {
                    // Same padding as at startup, keeping the month two digits in the reported
                    // string.
                    strMonth = "0" + strMonth;
                }
            }
        });
        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection 0 sends Year, selection 1 sends Quarter with the quarter as an extra,
                // and selection 2 sends Month with a year-month string. Any other selection sends
                // nothing.
                if (adapter.getSelectItem() == 0) {
                    // Strips the year suffix and appends "-01", so a year label YYYY plus suffix
                    // is reported as "YYYY-01".
                    mListener.onItemClick(strYear, FeastConstant.StatisticsType.Year, strYear.replace("年", "") + "-01");
                } else if (adapter.getSelectItem() == 1) {
                    // A quarter is also dated at January of its year. The quarter label arrives
                    // only as the extra after the date.
                    mListener.onItemClick(strYear + strQuarter, FeastConstant.StatisticsType.Quarter, strYear.replace("年", "") + "-01", strQuarter);
                } else if (adapter.getSelectItem() == 2) {
                    mListener.onItemClick(strYear + strMonth, FeastConstant.StatisticsType.Month, strYear.replace("年", "") + "-" + strMonth.replace("月", ""));
                }
            }
        });
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Twenty labels, oldest first, ending at the current year: for current year N the list runs
     * from N-19 to N.
     */
    private ArrayList<String> getYears() {
        ArrayList<String> years = new ArrayList<>();
        int currYear = TimeUtils.getYear(System.currentTimeMillis());
        int OFFSET = 20;
        for (int i = 0; i < OFFSET; i++) {
            years.add((currYear - OFFSET + i + 1) + "年");
        }
        return years;
    }

    /**
     * The year picker stays visible at every position. Positions outside 0 to 2 leave visibility
     * as it was.
     */
    private void initVisiable(int position) {
        if (position == 0) {
            mQuarterPicker.setVisibility(GONE);
            mMonthPicker.setVisibility(GONE);
        } else if (position == 1) {
            mQuarterPicker.setVisibility(VISIBLE);
            mMonthPicker.setVisibility(GONE);
        } else if (position == 2) {
            mQuarterPicker.setVisibility(GONE);
            mMonthPicker.setVisibility(VISIBLE);
        }
    }

    /**
     * Months up to 3, 4 to 6 and 7 to 9 map to the first three quarter numerals. Every other
     * value, including ones above 12, maps to the fourth. The caller appends the quarter suffix.
     */
    private String getQuarterString(int month) {
        if (month <= 3) {
            return "一";
        } else if (month > 3 & month <= 6) {
            return "二";
        } else if (month > 6 & month <= 9) {
            return "三";
        } else {
            return "四";
        }
    }
}
