/*
 * Drives a returned filing from the citizen's history screen into the edit screen, and checks that
 * resubmitting it writes the corrected address back to the same row. The test first marks filing 2
 * in the Store as returned, with an opinion. It then opens RealnameHistoryActivity for a name and
 * phone, taps the first row and builds RealnameFilingEditActivity from the intent that tap
 * started. After the confirm dialog's positive button is pressed, it waits for the edit screen to
 * finish and reads row 2 back from the same Store.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RealnameFilingEditActivityTest {

    @Test
    public void aReturnedFilingIsCorrectedAndWaitsForReviewAgain() {
        Store store = Backend.fresh();
        // A state_flag of 1 together with an opinion is what the history row later shows as
        // returned, with the opinion in brackets after the status.
        store.update("mz_feast_filings", "id", 2, Map.of("state_flag", 1, "opinion", "请写明组别"));
        Context context = RuntimeEnvironment.getApplication();
        // the citizen's history (as RealnameListActivity starts it), then the returned filing
        Intent start = new Intent(context, RealnameHistoryActivity.class);
        start.putExtra("name", "钱晓梅");
        start.putExtra("phone", "13600005001");
        RealnameHistoryActivity history = Robolectric.buildActivity(RealnameHistoryActivity.class, start).setup().get();
        ListView list = (ListView) history.findViewById(R.id.history_list_listview);
        // The list fills asynchronously, so the test waits for its two rows before reading any
        // text.
        Backend.await(() -> FeastListViews.texts(list, R.id.history_item_status).size() == 2);
        assertEquals("审核状态：退回(请写明组别)", FeastListViews.texts(list, R.id.history_item_status).get(0));
        // getHeaderViewsCount() is the position of the first data row, just past any header the
        // list adds.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals(RealnameFilingEditActivity.class.getName(), next.getComponent().getClassName());

        RealnameFilingEditActivity edit = Robolectric.buildActivity(RealnameFilingEditActivity.class, next).setup().get();
        TextView sources = (TextView) edit.findViewById(R.id.filing_page_sources);
        // Non-empty sources text means the filing has loaded into the form; fields read before
        // that could still be blank.
        Backend.await(() -> sources.getText().length() > 0);
        assertEquals("钱晓梅", ((EditText) edit.findViewById(R.id.filing_page_owner_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.filing_page_owner_address)).setText("柳营村5组12号");
        edit.findViewById(R.id.filing_page_submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(edit::isFinishing);

        Map<String, Object> saved = store.find("mz_feast_filings", "id", 2);
        assertEquals("柳营村5组12号", saved.get("address"));
        // String.valueOf lets the check pass whether the stored flag comes back as a number or as
        // text; 0 is the state a resubmitted filing returns to.
        assertEquals("0", String.valueOf(saved.get("state_flag")));
        assertEquals("生日", saved.get("reason"));
        // The row count is still six, so the resubmit updates row 2 in place.
        assertEquals(6, store.list("mz_feast_filings").size());
    }
}
