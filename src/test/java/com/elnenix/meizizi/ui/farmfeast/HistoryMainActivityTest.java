/*
 * Opens HistoryMainActivity for a kept village manager against a freshly seeded back end and
 * checks the filing tab, tagged tab0, through the rows read by FeastListViews. One test opens a
 * row's detail, one recreates the activity and counts its fragments, and one stops the back-end
 * server in the middle of paging to see the load-more footer recover. The loaded helper serves as
 * the wait condition for the rotation test and holds only when every attached fragment's list
 * shows at least one owner name.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.Collections;
import java.util.Map;

import local.backend.BackendServer;
import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryMainActivityTest {

    @Test
    public void theFilingHistoryListsTheManagersAreaAndARowOpensItsDetail() {
        // the seed also holds 郑立新's filings in 松林村 and 茶园村, outside 柳营村
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // signed in as the manager of 柳营村, as ManageLoginAssitantFragment keeps it
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        // as FeastListActivity starts it
        HistoryMainActivity activity = Robolectric.buildActivity(HistoryMainActivity.class,
                new Intent(context, HistoryMainActivity.class)).setup().get();

        // setup has already attached the fragment tagged tab0, so its list can be searched
        // directly.
        RefreshListView list = (RefreshListView) activity.getSupportFragmentManager().findFragmentByTag("tab0").getView()
                .findViewById(R.id.history_list_listview);
        Backend.await(() -> !FeastListViews.texts(list, R.id.filing_item_ownername).isEmpty());
        // A single owner row is expected, so the filings of the other villages in the seed are
        // left out of this account's list.
        assertEquals(Collections.singletonList("举办者：赵大勇"), FeastListViews.texts(list, R.id.filing_item_ownername));
        assertEquals(Collections.singletonList("报备人员：周海燕"), FeastListViews.texts(list, R.id.filing_item_manager));

        // Positions count header views, so the first data row sits at getHeaderViewsCount() and
        // not at 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilingDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row hands its FilingInfo to FilingDetailActivity as a serializable extra, and ID 1
        // is the filing the list showed.
        assertEquals("1", ((FilingInfo) next.getSerializableExtra("info")).getID());
    }

    @Test
    public void aRotationKeepsOneFilingList() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        ActivityController<HistoryMainActivity> controller = Robolectric.buildActivity(HistoryMainActivity.class,
                new Intent(context, HistoryMainActivity.class)).setup();
        // Waiting here makes sure the first instance had its fragment attached and filled before
        // it is recreated.
        Backend.await(() -> loaded(controller.get()));

        controller.recreate();
        Backend.await(() -> loaded(controller.get()));
        // After recreate the fragment manager must hold exactly one fragment; a restored fragment
        // plus a newly added one would count 2.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    private static boolean loaded(HistoryMainActivity activity) {
        // Every attached fragment must show rows, so an extra fragment with an empty list keeps
        // the wait from ending.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            RefreshListView list = (RefreshListView) fragment.getView().findViewById(R.id.history_list_listview);
            if (FeastListViews.texts(list, R.id.filing_item_ownername).isEmpty()) return false;
        }
        return true;
    }

    @Test
    public void aNextPageThatMeetsANetworkErrorCanBeAskedForAgain() {
        Store store = Backend.fresh();
        // a full first page (20) of 柳营村's filings, so the list offers more
        Map<String, Object> filing = store.find("mz_feast_filings", "id", 1);
        for (int i = 1; i < 20; i++) store.insert("mz_feast_filings", filing);
        Context context = RuntimeEnvironment.getApplication();
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        HistoryMainActivity activity = Robolectric.buildActivity(HistoryMainActivity.class,
                new Intent(context, HistoryMainActivity.class)).setup().get();
        RefreshListView list = (RefreshListView) activity.getSupportFragmentManager().findFragmentByTag("tab0").getView()
                .findViewById(R.id.history_list_listview);
        Backend.await(() -> FeastListViews.texts(list, R.id.filing_item_ownername).size() == 20);
        // The footer is the adapter's last item, and its views are checked again after the failed
        // load.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        View more = footer.findViewById(R.id.layout_footer_more);

        // Stopping the server makes the next-page request fail, and the finally block calls
        // Backend.fresh so later tests start from a fresh back end.
        BackendServer.stop();
        try {
            more.performClick();
            Backend.await(() -> activity.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
            // After the error the more link is shown again and the loading bar is hidden, so the
            // user can ask for the page once more.
            assertEquals(View.VISIBLE, more.getVisibility());
            assertEquals(View.GONE, footer.findViewById(R.id.layout_footer_bar).getVisibility());
        } finally {
            Backend.fresh();
        }
    }
}
