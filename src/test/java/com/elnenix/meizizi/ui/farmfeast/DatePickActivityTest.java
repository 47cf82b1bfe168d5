/*
 * Drives the date picker screen the way a filing form would. It ticks meal checkboxes on two day
 * rows, types table and people counts, submits, and reads back the result intent. The result holds
 * a JSON array with one object per ticked day in row order, plus the first and last chosen dates.
 * The day helper builds the expected date strings from the real clock, so the expectations move
 * with the run date.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.elnenix.meizizi.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DatePickActivityTest {

    @Test
    public void theTickedDaysComeBackWithTheirMealsAndCounts() throws Exception {
        // The application context is needed only to build the launch intent; no extras are passed.
        Context context = RuntimeEnvironment.getApplication();
        // as FilingActivity starts it (for result 2016)
        DatePickActivity activity = Robolectric.buildActivity(DatePickActivity.class,
                new Intent(context, DatePickActivity.class)).setup().get();

        // tomorrow (row 2): noon and night; four days on (row 5): morning
        activity.findViewById(R.id.datepick_page_check_noon2).performClick();
        // Two meals ticked on the same row come back joined as one MealTimes string, with the noon
        // text first and no separator.
        activity.findViewById(R.id.datepick_page_check_night2).performClick();
        ((EditText) activity.findViewById(R.id.datepick_page_txt_table2)).setText("12");
        ((EditText) activity.findViewById(R.id.datepick_page_txt_people2)).setText("120");
        activity.findViewById(R.id.datepick_page_check_morning5).performClick();
        ((EditText) activity.findViewById(R.id.datepick_page_txt_table5)).setText("3");
        ((EditText) activity.findViewById(R.id.datepick_page_txt_people5)).setText("30");
        // Every tick and count is set before submit, so the returned JSON reflects all of them.
        activity.findViewById(R.id.datepick_page_btn_submit).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        JSONArray days = new JSONArray(result.getStringExtra("json"));
        // Rows with nothing ticked are left out, so only rows 2 and 5 appear, row 2 first. Row 2
        // is one day ahead and row 5 is four days ahead, which matches day(1) and day(4).
        assertEquals(2, days.length());
        assertEquals(day(1), days.getJSONObject(0).getString("Date"));
        assertEquals("中午晚上", days.getJSONObject(0).getString("MealTimes"));
        assertEquals("12", days.getJSONObject(0).getString("DeskCount"));
        assertEquals("120", days.getJSONObject(0).getString("PeopleCount"));
        assertEquals(day(4), days.getJSONObject(1).getString("Date"));
        assertEquals("早上", days.getJSONObject(1).getString("MealTimes"));
        assertEquals("30", days.getJSONObject(1).getString("PeopleCount"));
        // StartDate and EndDate are the earliest and latest ticked days, here day(1) and day(4),
        // not the first and last rows on the page.
        assertEquals(day(1), result.getStringExtra("StartDate"));
        assertEquals(day(4), result.getStringExtra("EndDate"));
    }

    /**
     * Formats today plus ahead days in the pattern the screen's dates are compared against.
     * Calendar.add carries overflow, so ahead 1 on the last day of a month rolls into the next
     * month.
     */
    private static String day(int ahead) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, ahead);
        return new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
    }
}
