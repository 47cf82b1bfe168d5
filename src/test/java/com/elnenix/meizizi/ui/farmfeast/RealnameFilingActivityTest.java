/*
 * Fills in a citizen's feast filing in RealnameFilingActivity and checks the row the back end
 * stores, marked as kind citizen with state_flag 0. The date and time come from two dialogs shown
 * in turn. Days, chef and materials are each supplied by answering the activity started for them
 * with a prepared result intent, so those picker screens never run. Submitting asks for
 * confirmation, and the test then waits for the activity to finish before reading the store.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;
import com.google.gson.Gson;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RealnameFilingActivityTest {

    @Test
    public void aCitizenFilingIsHeldByTheServerPendingReview() {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // as RealnameListActivity starts it for the name and phone entered in ManageLoginRealnameFragment
        Intent start = new Intent(context, RealnameFilingActivity.class);
        start.putExtra("name", "李春兰");
        start.putExtra("phone", "13600005003");
        RealnameFilingActivity activity = Robolectric.buildActivity(RealnameFilingActivity.class, start).setup().get();

        ((EditText) activity.findViewById(R.id.filing_page_owner_name)).setText("李春兰");
        ((EditText) activity.findViewById(R.id.filing_page_owner_phone)).setText("13600005003");
        // the filing's time: DateTimeDialog, a date and then a time
        activity.findViewById(R.id.filing_page_manage_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 8 shows as 9 in the field text checked below.
        date.updateDate(2024, 8, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The time dialog appears only after the date is confirmed, and idling the looper lets it
        // open before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Month, day, hour and minute are written without zero padding, so 18:05 shows as 18:5,
        // and the same text is later stored as log_time.
        assertEquals("2024-9-1 18:5", ((TextView) activity.findViewById(R.id.filing_page_manage_time)).getText().toString());
        // the days, as DatePickActivity hands them back
        activity.findViewById(R.id.filing_page_owner_time).performClick();
        Intent days = new Intent();
        // The days arrive as a JSON array with date, meal time, desk and people counts, along with
        // separate start and end dates.
        days.putExtra("json", "[{\"Date\":\"2024-9-8\",\"MealTimes\":\"中午\",\"DeskCount\":\"5\",\"PeopleCount\":\"50\"}]");
        days.putExtra("StartDate", "2024-9-8");
        days.putExtra("EndDate", "2024-9-8");
        // The result answers the intent this click started, and reading it consumes it, so each
        // later picker's intent is read afresh.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, days);
        // the village, from the area picker
        activity.findViewById(R.id.filing_page_town_name).performClick();
        // The village picked here is what sets village_id, which is checked below as 1111.
        FeastListViews.pickVillage("东江区", "临江镇", "柳营村");
        ((EditText) activity.findViewById(R.id.filing_page_owner_address)).setText("柳营村6组");
        ((CheckBox) activity.findViewById(R.id.filing_page_check_reason4)).setChecked(true);
        // the chef, as SelectChefActivity hands it back
        activity.findViewById(R.id.filing_page_cook_name).performClick();
        Intent chef = new Intent();
        // The chef comes back as a CookInfo built from JSON with Gson, and its ID becomes the
        // stored chef_id.
        chef.putExtra("info", new Gson().fromJson("{\"ID\":\"2\",\"Name\":\"李秀英\",\"Phone\":\"13800001002\"}", CookInfo.class));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, chef);
        // the materials, as SourcesActivity hands them back
        activity.findViewById(R.id.filing_page_sources).performClick();
        Intent sources = new Intent();
        // MaterialType and SourceFeed are JSON array strings, and SourceFeed is stored unchanged.
        sources.putExtra("MaterialType", "[\"1\"]");
        sources.putExtra("SourceFeed", "[\"临江镇农贸市场\"]");
        sources.putExtra("Description", "肉类：临江镇农贸市场");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, sources);

        activity.findViewById(R.id.filing_page_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(activity::isFinishing);
        // The row is found by the phone given in the starting intent, which the back end keeps as
        // author_phone.
        Map<String, Object> saved = store.find("mz_feast_filings", "author_phone", "13600005003");
        assertEquals("李春兰", saved.get("author"));
        assertEquals("citizen", saved.get("kind"));
        // A state_flag of 0 marks the filing as awaiting review, compared as a string whatever its
        // stored type.
        assertEquals("0", String.valueOf(saved.get("state_flag")));
        assertEquals("1111", String.valueOf(saved.get("village_id")));
        assertEquals("2", String.valueOf(saved.get("chef_id")));
        // The reason text comes from the reason4 checkbox ticked above.
        assertEquals("生日", saved.get("reason"));
        assertEquals("2024-9-1 18:5", saved.get("log_time"));
        assertEquals("[\"临江镇农贸市场\"]", saved.get("source_feed"));
    }
}
