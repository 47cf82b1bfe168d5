/*
 * Opens StatisticsDetailActivity with the extras StatisticsConditionActivity sends, and checks the
 * wardens listed for the area with their filing counts for the period. Rows are built straight
 * from the adapter, so every index is offset by the list's header count. The counts only include
 * filings dated inside the Starttime to Endtime range.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsDetailActivityTest {

    @Test
    public void theWardensOfTheAreaComeWithTheirFilingsOfThePeriod() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // as StatisticsConditionActivity starts it for the area picked in AllDTVPopupWindow: the whole city,
        // filings of the second quarter of 2024
        Intent intent = new Intent(context, StatisticsDetailActivity.class);
        intent.putExtra("VillageID", "1");
        intent.putExtra("Type", "feastfarm");
        intent.putExtra("Starttime", "2024-4-1");
        intent.putExtra("Endtime", "2024-6-30");
        StatisticsDetailActivity activity = Robolectric.buildActivity(StatisticsDetailActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.statistics_detail_listview);
        int header = list.getHeaderViewsCount();
        // The adapter holding more items than the header rows means the warden data has arrived.
        Backend.await(() -> list.getAdapter().getCount() > header);
        ListAdapter adapter = list.getAdapter();
        // Five wardens, counted without the header rows.
        assertEquals(5, adapter.getCount() - header);
        View first = adapter.getView(header, null, list);
        assertEquals("姓名：周海燕", text(first, R.id.wardenscount_item_name));
        assertEquals("电话：13900002001", text(first, R.id.wardenscount_item_phone));
        assertEquals("村食品安全协管员", text(first, R.id.wardenscount_item_areatown));
        assertEquals("报备数：1", text(first, R.id.wardenscount_item_count));
        // The second warden is listed even with no filing in the period, and shows a count of
        // zero.
        assertEquals("报备数：0", text(adapter.getView(header + 1, null, list), R.id.wardenscount_item_count));
        // 郑立新's filing of February lies outside the quarter
        View fourth = adapter.getView(header + 3, null, list);
        assertEquals("姓名：郑立新", text(fourth, R.id.wardenscount_item_name));
        assertEquals("报备数：1", text(fourth, R.id.wardenscount_item_count));
    }

    /**
     * The id must name a TextView inside the row; any other view fails the cast.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
