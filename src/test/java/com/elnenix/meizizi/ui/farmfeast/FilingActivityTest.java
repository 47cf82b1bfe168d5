/*
 * Fills in and submits the feast filing form as a signed-in warden. The date, chef and sources
 * sub-screens are not run; the test hands the form their results directly. Each sub-screen is
 * opened by a click and answered with receiveResult on the intent it started. After the confirm
 * dialog the test waits for the activity to finish, then finds the saved row in the store by the
 * host's phone. It checks that the row is tied to the warden's account and village and holds the
 * chosen reason and materials.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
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
public class FilingActivityTest {

    @Test
    public void theWardensFilingIsKeptUnderTheirName() {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // the warden of 河口村 signed in (ManageLoginAssitantFragment keeps the account), then FeastListActivity starts the form
        ManageAccountKeeper.keepAccount(context, "吴国平", "13900002002", "1112", "b27d93e5c4", 4);
        FilingActivity activity = Robolectric.buildActivity(FilingActivity.class, new Intent(context, FilingActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.filing_page_owner_name)).setText("何春生");
        ((EditText) activity.findViewById(R.id.filing_page_owner_phone)).setText("13700004002");
        activity.findViewById(R.id.filing_page_owner_time).performClick();
        // Built in the shape of DatePickActivity's result: a json array of days plus StartDate and
        // EndDate.
        Intent days = new Intent();
        days.putExtra("json", "[{\"Date\":\"2024-10-2\",\"MealTimes\":\"晚上\",\"DeskCount\":\"20\",\"PeopleCount\":\"200\"}]");
        days.putExtra("StartDate", "2024-10-2");
        days.putExtra("EndDate", "2024-10-2");
        // Handing back the started intent makes Robolectric deliver the result under that intent's
        // request code.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, days);
        activity.findViewById(R.id.filing_page_town_name).performClick();
        // Uses the default picker list ids; each step waits for the next list to fill before
        // clicking.
        FeastListViews.pickVillage("东江区", "临江镇", "河口村");
        ((CheckBox) activity.findViewById(R.id.filing_page_check_reason2)).setChecked(true);
        activity.findViewById(R.id.filing_page_cook_name).performClick();
        Intent chef = new Intent();
        // A minimal CookInfo with only ID, Name and Phone set is enough for the form to accept the
        // chef.
        chef.putExtra("info", new Gson().fromJson("{\"ID\":\"3\",\"Name\":\"张德明\",\"Phone\":\"13800001003\"}", CookInfo.class));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, chef);
        activity.findViewById(R.id.filing_page_sources).performClick();
        Intent sources = new Intent();
        // MaterialType is a JSON array string and is stored unchanged, as the last assertion
        // checks.
        sources.putExtra("MaterialType", "[\"1\",\"3\"]");
        sources.putExtra("SourceFeed", "[\"桥头镇超市\",\"临江渔港\"]");
        sources.putExtra("Description", "肉类：桥头镇超市\n水产：临江渔港");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, sources);

        activity.findViewById(R.id.filing_page_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes once the save completes, so waiting on isFinishing puts the store
        // read after the write.
        Backend.await(activity::isFinishing);
        Map<String, Object> saved = store.find("mz_feast_filings", "hoster_phone", "13700004002");
        assertEquals("warden", saved.get("kind"));
        // String.valueOf lets the ids compare equal whether the store keeps them as numbers or as
        // strings.
        assertEquals("2", String.valueOf(saved.get("feast_assistant_id")));
        assertEquals("1112", String.valueOf(saved.get("village_id")));
        // The second reason checkbox maps to the reason text asserted here.
        assertEquals("结婚", saved.get("reason"));
        assertEquals("[\"1\",\"3\"]", saved.get("material_type"));
    }
}
