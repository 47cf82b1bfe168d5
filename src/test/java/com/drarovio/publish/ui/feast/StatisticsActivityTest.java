/*
 * Inserts one filing dated now for village 1211, signs in, and walks from the statistics screen
 * down to that single read-only filing. The area list must show two villages with counts 1 and 0,
 * and the tapped village must list one assistant with one filing. That filing's detail must show
 * the inserted host name, with the approve button not shown. Every list is read through the
 * RecyclerView inside a SwipeRecyclerView and awaited, because rows arrive asynchronously.
 */
package com.drarovio.publish.ui.feast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.ui.feast.backup.BackupDetailActivity;
import com.drarovio.publish.ui.feast.home.FeastHomeActivity;
import com.drarovio.publish.ui.feast.statistic.BackupByAssistantActivity;
import com.drarovio.publish.ui.feast.statistic.StatisticsActivity;
import com.drarovio.publish.ui.feast.statistic.StatisticsDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Test
    public void showsTheYearsFilingsPerAreaAndARowOpensItsAssistants() {
        Store store = Backend.fresh();
        // one filing this year in 松林村 (1211), by the town assistant
        store.insert("feast_records", Map.of("feast_assistant_id", 4, "village_id", 1211, "feast_chef_id", 5, "hoster", "测试户",
                "log_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "status_flag", 0));
        FeastHomeActivity home = FeastTests.signedIn(store);
        Backend.row(home.findViewById(R.id.recyclerview), 2).performClick();
        StatisticsActivity statistics = FeastTests.follow(home, StatisticsActivity.class);

        RecyclerView areas = ((SwipeRecyclerView) statistics.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        // The two rows are the two villages under the signed-in assistant's village 121; the one
        // without the inserted filing shows 0.
        Backend.await(() -> areas.getAdapter().getItemCount() == 2);
        assertEquals("松林村", text(Backend.row(areas, 0), R.id.item_area));
        assertEquals("1", text(Backend.row(areas, 0), R.id.item_number));
        assertEquals("茶园村", text(Backend.row(areas, 1), R.id.item_area));
        assertEquals("0", text(Backend.row(areas, 1), R.id.item_number));

        // Clicking the root view of the first row opens that village's breakdown per assistant.
        Backend.row(areas, 0).findViewById(R.id.root).performClick();
        StatisticsDetailActivity detail = FeastTests.follow(statistics, StatisticsDetailActivity.class);
        RecyclerView assistants = ((SwipeRecyclerView) detail.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        Backend.await(() -> assistants.getAdapter().getItemCount() == 1);
        assertEquals("郑立新", text(Backend.row(assistants, 0), R.id.item_area));
        // The count 1 is the single filing inserted above, made by assistant 4.
        assertEquals("1", text(Backend.row(assistants, 0), R.id.item_number));

        // the assistant's filings of the period, and one of them read-only
        Backend.row(assistants, 0).findViewById(R.id.root).performClick();
        BackupByAssistantActivity filings = FeastTests.follow(detail, BackupByAssistantActivity.class);
        RecyclerView records = ((SwipeRecyclerView) filings.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        Backend.await(() -> records.getAdapter().getItemCount() == 1);
        Backend.row(records, 0).performClick();
        BackupDetailActivity record = FeastTests.follow(filings, BackupDetailActivity.class);
        assertEquals("测试户", text(record.findViewById(R.id.backup_hostName), R.id.content));
        // isShown is false when the button or any ancestor is not visible, so the read-only detail
        // must hide the approve control somewhere in its view tree.
        assertFalse(record.findViewById(R.id.backup_examine_btn_yes).isShown());
    }

    /**
     * Returns the text of the TextView with the given id, found inside a row or field view.
     */
    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
