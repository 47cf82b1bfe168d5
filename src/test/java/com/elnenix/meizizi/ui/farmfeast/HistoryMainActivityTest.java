package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;
import com.elnenix.meizizi.view.RefreshListView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryMainActivityTest {

    @Test
    public void theFilingHistoryListsTheManagersAreaAndARowOpensItsDetail() {
        Store store = Backend.fresh();
        // a filing of 郑立新 in 松林村, outside 柳营村
        Map<String, Object> other = new HashMap<>();
        other.put("kind", "warden");
        other.put("feast_assistant_id", 4);
        other.put("village_id", 1211);
        other.put("hoster", "陈明");
        other.put("log_time", "2024-6-2 9:00");
        store.insert("mz_feast_filings", other);
        Context context = RuntimeEnvironment.getApplication();
        // signed in as the manager of 柳营村, as ManageLoginAssitantFragment keeps it
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        // as FeastListActivity starts it
        HistoryMainActivity activity = Robolectric.buildActivity(HistoryMainActivity.class,
                new Intent(context, HistoryMainActivity.class)).setup().get();

        RefreshListView list = (RefreshListView) activity.getSupportFragmentManager().findFragmentByTag("tab0").getView()
                .findViewById(R.id.history_list_listview);
        Backend.await(() -> !FeastListViews.texts(list, R.id.filing_item_ownername).isEmpty());
        assertEquals(Collections.singletonList("举办者：赵大勇"), FeastListViews.texts(list, R.id.filing_item_ownername));
        assertEquals(Collections.singletonList("报备人员：周海燕"), FeastListViews.texts(list, R.id.filing_item_manager));

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", ((FilingInfo) next.getSerializableExtra("info")).getID());
    }
}
