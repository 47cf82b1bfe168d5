/*
 * Walks an assistant through the review list. review taps the first row, checks that the detail
 * screen is asked for in edit mode, builds that screen from the same intent and taps a decision
 * button. returnTo waits for the detail screen to finish and hands its result back to the list,
 * which reloads. The test adds a second pending filing, approves the first row and rejects the
 * next one with a reason, then checks that the list shrinks from 2 to 1 to 0 and that the store
 * holds both decisions.
 */
package com.drarovio.publish.ui.feast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.ui.feast.backup.BackupDetailActivity;
import com.drarovio.publish.ui.feast.backup.BackupExamineActivity;
import com.drarovio.publish.ui.feast.home.FeastHomeActivity;

import java.util.HashMap;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BackupExamineActivityTest {

    /** Taps the first row, then in the review screen it opens taps the given button; the list gets the screen's result. */
    private static BackupDetailActivity review(BackupExamineActivity list, RecyclerView rows, int button) {
        Backend.row(rows, 0).performClick();
        // The list starts the detail screen for a result, so the intent is taken from the queue of
        // for-result starts.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(FeastConstant.EditType.Edit, started.intent.getIntExtra("Type", 0));
        BackupDetailActivity detail = Robolectric.buildActivity(BackupDetailActivity.class, started.intent).setup().get();
        detail.findViewById(button).performClick();
        return detail;
    }

    private static void returnTo(BackupExamineActivity list, BackupDetailActivity detail) {
        Backend.await(detail::isFinishing);
        // Robolectric pairs a result with the pending request by its intent, so the detail
        // screen's launch intent is passed back; the reload this triggers is what the later count
        // waits observe.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
    }

    @Test
    public void anAssistantApprovesOneFilingAndRejectsAnotherWithAReason() {
        Store store = Backend.fresh();
        // beside the seed's pending filing in 郑立新's town (2, 茶园村), a later one in 松林村; filing 3 lies outside the town
        Map<String, Object> later = new HashMap<>(store.find("feast_records", "id", 2));
        later.put("hoster", "王强");
        later.put("village_id", 1211);
        later.put("log_time", "2024-05-12 08:00");
        // insert returns the stored record, and the id the server gives it is used in the final
        // check.
        Object laterId = store.insert("feast_records", later).get("id");

        FeastHomeActivity home = FeastTests.signedIn(store);
        // Home row 3 opens the review list.
        Backend.row(home.findViewById(R.id.recyclerview), 3).performClick();
        BackupExamineActivity list = FeastTests.follow(home, BackupExamineActivity.class);
        RecyclerView rows = ((SwipeRecyclerView) list.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        // Two rows are expected, the two pending filings in the town; filing 3 is left out because
        // it lies outside it.
        Backend.await(() -> rows.getAdapter().getItemCount() == 2);
        View first = Backend.row(rows, 0);
        assertEquals("王强", ((TextView) first.findViewById(R.id.item_name).findViewById(R.id.form_content)).getText().toString());
        assertEquals("待审核", ((TextView) first.findViewById(R.id.item_status)).getText().toString());

        returnTo(list, review(list, rows, R.id.backup_examine_btn_yes));
        // After the approval the reloaded list no longer has that filing, so one row remains and
        // row 0 is now filing 2.
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);

        BackupDetailActivity detail = review(list, rows, R.id.backup_examine_btn_no);
        // Rejecting asks for a reason in a dialog; confirming it sends the decision, and the
        // detail screen then finishes.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.dialog_edit)).setText("原料来源不明");
        reason.findViewById(R.id.dialog_confirm).performClick();
        returnTo(list, detail);
        Backend.await(() -> rows.getAdapter().getItemCount() == 0);

        // Approval is stored as status 1, and rejection as status 2 with the reason in remark.
        assertEquals("1", String.valueOf(store.find("feast_records", "id", laterId).get("status_flag")));
        Map<String, Object> rejected = store.find("feast_records", "id", 2);
        assertEquals("2", String.valueOf(rejected.get("status_flag")));
        assertEquals("原料来源不明", rejected.get("remark"));
    }
}
