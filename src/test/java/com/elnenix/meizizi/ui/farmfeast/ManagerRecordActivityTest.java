/*
 * Adds a village warden through ManagerRecordActivity, started with type 0 for a kept town-level
 * account. It then checks that the back end holds both a warden row in assistants and a sign-in
 * row in accounts linked to it. The test fills the form, picks the village through the three-level
 * area dialog and accepts the confirm dialog. It then waits for the activity to finish with
 * RESULT_OK.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ManagerRecordActivityTest {

    @Test
    public void aWardenAddedIsHeldByTheServerWithASignInAccount() {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // signed in as a town manager, as ManageLoginAssitantFragment keeps it
        ManageAccountKeeper.keepAccount(context, "郑立新", "13900002004", "121", "d49b2c7a0e", 3);
        // as FeastListActivity starts it
        ManagerRecordActivity activity = Robolectric.buildActivity(ManagerRecordActivity.class,
                new Intent(context, ManagerRecordActivity.class).putExtra("type", 0)).setup().get();

        ((EditText) activity.findViewById(R.id.record_page_name)).setText("冯春来");
        ((EditText) activity.findViewById(R.id.record_page_phone)).setText("13900002099");
        ((EditText) activity.findViewById(R.id.record_page_password)).setText("pw2026");
        ((EditText) activity.findViewById(R.id.record_page_unitDuty)).setText("村食品安全协管员");
        // The sex choice is stored as its label, which the assertion below expects to be 女.
        activity.findViewById(R.id.record_page_female).performClick();
        activity.findViewById(R.id.record_page_townname).performClick();
        // The three list ids are the picker dialog's columns, walked in order by district, town
        // and village name.
        FeastListViews.pickVillage(new int[]{R.id.dialog_selectdtv_listview1, R.id.dialog_selectdtv_listview2, R.id.dialog_selectdtv_listview3},
                "西山区", "山前镇", "茶园村");
        // The picked path is shown in the field as one concatenated string.
        assertEquals("西山区山前镇茶园村", ((TextView) activity.findViewById(R.id.record_page_townname)).getText().toString());

        activity.findViewById(R.id.record_page_confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The result code is read only after finishing, once the activity has set what it hands
        // back to its caller.
        Backend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> warden = store.find("assistants", "phone", "13900002099");
        assertNotNull(warden);
        assertEquals("冯春来", warden.get("name"));
        assertEquals("女", warden.get("sex"));
        assertEquals("村食品安全协管员", warden.get("duty"));
        // The stored id is compared as a string whatever its stored type, and 1212 is the value
        // expected for the village picked above.
        assertEquals("1212", String.valueOf(warden.get("village_id")));
        Map<String, Object> account = store.find("accounts", "user_name", "13900002099");
        assertNotNull(account);
        assertEquals("pw2026", account.get("password"));
        // The account links to the warden through feast_assistant_id, so the two ids must be equal
        // when compared as strings.
        assertEquals(String.valueOf(warden.get("id")), String.valueOf(account.get("feast_assistant_id")));
    }
}
