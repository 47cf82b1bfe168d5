/*
 * Follows a warden's review of a citizen filing. RealnameExamineListActivity lists the filings of
 * the kept account's village, a row opens RealnameExamineDetailActivity, and approving with an
 * opinion updates the filing in the store. Along the way the test checks that the detail's loading
 * dialog is dismissed when the activity is torn down before its data arrives. It does this while
 * holding the store's monitor, so that the back end cannot answer in the meantime.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RealnameExamineListActivityTest {

    @Test
    public void theWardenApprovesAPendingCitizenFilingOfTheirVillage() {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // the warden of 柳营村 signed in (ManageLoginAssitantFragment keeps the account), then FeastListActivity starts the list
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        RealnameExamineListActivity list = Robolectric.buildActivity(RealnameExamineListActivity.class,
                new Intent(context, RealnameExamineListActivity.class)).setup().get();

        ListView listView = (ListView) list.findViewById(R.id.examine_list_listview);
        // Adapter positions include header views, so the data rows start at this count.
        int header = listView.getHeaderViewsCount();
        Backend.await(() -> listView.getAdapter().getCount() > header);
        // the citizen filings of 柳营村 only, the newest first; 松林村's is another warden's
        assertEquals(2, listView.getAdapter().getCount() - header);
        // The first data row is the pending filing that is opened below.
        View first = listView.getAdapter().getView(header, null, listView);
        assertEquals("审核状态：待审", text(first.findViewById(R.id.history_item_status)));
        assertEquals("报备人员：钱晓梅", text(first.findViewById(R.id.history_item_reporter)));

        // performItemClick takes adapter positions, so header is passed instead of 0.
        listView.performItemClick(first, header, 0);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(RealnameExamineDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // left while the detail still loads (the back end held up): its loading dialog goes with it
        Dialog loading;
        // While the store's lock is held, the first detail instance cannot get its data, so its
        // loading dialog is still open when destroy runs; the dialog is captured before destroy.
        synchronized (store) {
            ActivityController<RealnameExamineDetailActivity> left = Robolectric.buildActivity(RealnameExamineDetailActivity.class, detailIntent).setup();
            loading = ShadowDialog.getLatestDialog();
            left.pause().stop().destroy();
        }
        assertFalse(loading.isShowing());

        // The second instance is built outside the lock and loads normally, and its date list gets
        // an adapter once the filing arrives.
        RealnameExamineDetailActivity detail = Robolectric.buildActivity(RealnameExamineDetailActivity.class, detailIntent).setup().get();
        ListView days = (ListView) detail.findViewById(R.id.filingdetail_page_date_listview);
        Backend.await(() -> days.getAdapter() != null);
        assertEquals("(待审)", text(detail.findViewById(R.id.filingdetail_page_examine_status)));

        detail.findViewById(R.id.filingdetail_page_examine_yes).performClick();
        // Approving opens a dialog for the opinion, and its submit button sends the review.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.examine_dialog_advice)).setText("同意举办");
        dialog.findViewById(R.id.examine_dialog_submit).performClick();
        Backend.await(detail::isFinishing);
        // After approval the filing with id 2 has state_flag 2, the typed opinion and auditor_id
        // 1, each compared as a string where the stored type may vary.
        assertEquals("2", String.valueOf(store.find("mz_feast_filings", "id", 2).get("state_flag")));
        assertEquals("同意举办", store.find("mz_feast_filings", "id", 2).get("opinion"));
        assertEquals("1", String.valueOf(store.find("mz_feast_filings", "id", 2).get("auditor_id")));
        // The detail hands the filing back under info in its result intent.
        assertTrue(shadowOf(detail).getResultIntent().hasExtra("info"));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
