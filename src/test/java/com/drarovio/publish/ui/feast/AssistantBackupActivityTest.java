/*
 * Fills in the feast filing form from the signed-in home screen and checks the record the server
 * stores. A second test checks that the date dialog's recycled day rows do not carry one day's
 * inputs over to later days. Each choice is made in a dialog that is read as the latest dialog
 * right after the tap that opens it, so the order of taps matters. Confirming a date picker fills
 * the day list whose rows are then edited.
 */
package com.drarovio.publish.ui.feast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.view.ColorEditView;
import com.drarovio.publish.common.view.ThreeLevelView;
import com.drarovio.publish.ui.feast.backup.AssistantBackupActivity;
import com.drarovio.publish.ui.feast.home.FeastHomeActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AssistantBackupActivityTest {

    @Test
    public void aFilledInFilingIsHeldByTheServer() {
        Store store = Backend.fresh();
        FeastHomeActivity home = FeastTests.signedIn(store);
        // Home row 0 opens the filing form; FeastTests.follow builds the activity the home
        // started.
        Backend.row(home.findViewById(R.id.recyclerview), 0).performClick();
        AssistantBackupActivity form = FeastTests.follow(home, AssistantBackupActivity.class);

        // village: 西山区 > 山前镇 > 松林村 (the assistant's token areas)
        form.findViewById(R.id.backup_villagetown).performClick();
        // Row 0 of each of the three levels is tapped from the top level down, which gives the
        // village path named above; the server later stores its id as 1211.
        ThreeLevelView levels = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ccv);
        Backend.row(levels.mRecyclerView1, 0).findViewById(R.id.text).performClick();
        Backend.row(levels.mRecyclerView2, 0).findViewById(R.id.text).performClick();
        Backend.row(levels.mRecyclerView3, 0).findViewById(R.id.text).performClick();

        ((ColorEditView) form.findViewById(R.id.backup_hostName)).setText("许文");
        ((ColorEditView) form.findViewById(R.id.backup_hostPhone)).setText("13700009999");
        ((ColorEditView) form.findViewById(R.id.backup_hostAddress)).setText("松林村8组");

        // dates: start day from the date picker, then the day's meal, desks and people
        form.findViewById(R.id.backup_hostTime).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.dialog_start).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 0 is the start day; its noon box and its desk and people counts are the values the
        // submit sends.
        View day = Backend.row(dates.findViewById(R.id.dialog_recyclerview), 0);
        day.findViewById(R.id.item_noon).performClick();
        ((EditText) day.findViewById(R.id.item_deskCount)).setText("10");
        ((EditText) day.findViewById(R.id.item_peopleCount)).setText("100");
        dates.findViewById(R.id.dialog_confirm).performClick();

        form.findViewById(R.id.backup_chefName).performClick();
        Dialog chefs = ShadowDialog.getLatestDialog();
        // The first chef offered is chosen by tapping the row itself, while the material source
        // row below needs its checkbox and text field set.
        Backend.row(chefs.findViewById(R.id.dialog_recyclerview), 0).performClick();

        form.findViewById(R.id.backup_materialSource).performClick();
        Dialog sources = ShadowDialog.getLatestDialog();
        View source = Backend.row(sources.findViewById(R.id.dialog_recyclerview), 0);
        source.findViewById(R.id.item_checkbox).performClick();
        ((EditText) source.findViewById(R.id.item_content)).setText("镇中心超市");
        sources.findViewById(R.id.dialog_confirm).performClick();

        // Counting before the submit lets the assertions find exactly one new record, the last one
        // in the list.
        int before = store.list("feast_records").size();
        form.findViewById(R.id.backup_submit).performClick();
        // Waiting until the form is finishing gives the save request time to reach the store
        // before the store is read.
        Backend.await(form::isFinishing);

        List<Map<String, Object>> records = store.list("feast_records");
        assertEquals(before + 1, records.size());
        Map<String, Object> saved = records.get(records.size() - 1);
        assertEquals("许文", saved.get("hoster"));
        // The ids are compared as text, so a number or a string in the store both match; 4 is
        // expected as the assistant taken from the signed-in account.
        assertEquals("1211", String.valueOf(saved.get("village_id")));
        assertEquals("4", String.valueOf(saved.get("feast_assistant_id")));
        // Desk and people counts are stored as the strings typed, not as numbers.
        assertEquals("10", saved.get("desk_count"));
        assertEquals("100", saved.get("people_count"));
    }

    @Test
    public void dayRowsReusedForLaterDaysShowThoseDays() {
        Store store = Backend.fresh();
        FeastHomeActivity home = FeastTests.signedIn(store);
        Backend.row(home.findViewById(R.id.recyclerview), 0).performClick();
        AssistantBackupActivity form = FeastTests.follow(home, AssistantBackupActivity.class);

        // a month of days, more than the dialog shows at once; the first day filled in
        form.findViewById(R.id.backup_hostTime).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.dialog_start).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dates.findViewById(R.id.dialog_end).performClick();
        DatePickerDialog end = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar last = Calendar.getInstance();
        // An end date 30 days after today gives 31 day rows, more than the dialog shows at once,
        // so some row views must be reused.
        last.add(Calendar.DAY_OF_MONTH, 30);
        // Calendar months count from zero, as DatePickerDialog's do, so the fields pass straight
        // through.
        end.updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH));
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView days = dates.findViewById(R.id.dialog_recyclerview);
        View day = Backend.row(days, 0);
        day.findViewById(R.id.item_noon).performClick();
        ((EditText) day.findViewById(R.id.item_deskCount)).setText("10");

        // at the last day, no row shows the first day's meal or desks
        for (int position = 10; position <= 30; position += 10) {
            days.scrollToPosition(position);
            Backend.row(days, position);
        }
        // Only the rows attached at the end are checked; any of them may be the view first used
        // for the start day, and none may show its 10 desks or its checked noon box.
        for (int i = 0; i < days.getChildCount(); i++) {
            View row = days.getChildAt(i);
            assertNotEquals("10", ((EditText) row.findViewById(R.id.item_deskCount)).getText().toString());
            assertFalse(((CheckBox) row.findViewById(R.id.item_noon)).isChecked());
        }
    }
}
