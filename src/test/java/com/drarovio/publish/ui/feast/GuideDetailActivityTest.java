/*
 * Opens the list of one assistant's guidance results for a quarter, using the same extras
 * StatisticsDetailActivity sends, and waits for its single row. The test taps that row and checks
 * that the detail screen shows the host name and result text of the stored guidance. All expected
 * values come from the first feast_guidance_results row of a fresh store.
 */
package com.drarovio.publish.ui.feast;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.adapter.StatisticsAdapter;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.ui.feast.guide.GuideDetailActivity;
import com.drarovio.publish.ui.feast.statistic.GuideByAssistantActivity;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideDetailActivityTest {

    @Test
    public void anAssistantsGuidancesOfTheQuarterOpenReadOnly() {
        Store store = Backend.fresh();
        // This first stored guidance supplies both the assistant id for the intent and the strings
        // compared at the end.
        Map<String, Object> guidance = store.list("feast_guidance_results").get(0);
        // as StatisticsDetailActivity starts it for a guidance row (2024-02-10 lies in the first quarter)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideByAssistantActivity.class)
                .putExtra("assistant_id", (int) guidance.get("feast_assistant_id"))
                .putExtra("show_type", StatisticsAdapter.ShowType.Quarter1).putExtra("search_time", "2024-02")
                .putExtra("search_type", 5).putExtra("title", "郑立新");
        GuideByAssistantActivity list = Robolectric.buildActivity(GuideByAssistantActivity.class, intent).setup().get();
        // SwipeRecyclerView wraps the real RecyclerView; that inner list's adapter is the one
        // filled by the asynchronous load, so the await reads its count.
        RecyclerView rows = ((SwipeRecyclerView) list.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        Backend.await(() -> rows.getAdapter().getItemCount() == 1);

        Backend.row(rows, 0).performClick();
        GuideDetailActivity detail = FeastTests.follow(list, GuideDetailActivity.class);
        // The host name sits in a content TextView nested inside the guide_hostName field view,
        // not in guide_hostName itself.
        assertEquals(guidance.get("hoster"),
                ((TextView) detail.findViewById(R.id.guide_hostName).findViewById(R.id.content)).getText().toString());
        assertEquals(guidance.get("result"), ((TextView) detail.findViewById(R.id.guideresult_advice)).getText().toString());
    }
}
