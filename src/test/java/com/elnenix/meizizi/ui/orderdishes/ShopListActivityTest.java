/*
 * Robolectric test of the restaurant list, covering paging and then the three drop-down tabs for
 * area, type and sort. Each tab opens a popup window, which is taken from Robolectric's record of
 * the latest one, and the test clicks rows inside it. The filters are applied one after another,
 * so each step checks that the earlier choice still holds. The list counts include its header row,
 * and the footer only while more pages remain.
 */
package com.elnenix.meizizi.ui.orderdishes;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    @Test
    public void theRestaurantsComeByPagesAndAreFilteredByAreaAndTypeAndSorted() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // as the home screen's order tile starts it
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class,
                new Intent(context, ShopListActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.orderdishes_listView);
        Backend.await(() -> list.getAdapter() != null);
        // 全部 in the area tab's label shows that no area filter is applied at first.
        assertEquals("全部", ((TextView) activity.findViewById(R.id.orderdishes_text1)).getText().toString());

        // header, the first page of 20, the "more" footer; "more" brings the last 3 and the footer goes
        assertEquals(22, list.getAdapter().getCount());
        // The await uses the exact count 24, so it ends only after the new page has been appended
        // and the footer removed.
        activity.findViewById(R.id.layout_footer_more).performClick();
        Backend.await(() -> list.getAdapter().getCount() == 24);

        // area: 广陵区, then its sub-area 文昌街道
        activity.findViewById(R.id.orderdishes_child1).performClick();
        PopupWindow area = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView areas = area.getContentView().findViewById(R.id.dialog_layout2_listview1);
        // Row 1 of the left list selects an area, which fills the right list with its two
        // sub-areas. Row 0 of the right list then applies the filter.
        areas.performItemClick(null, 1, 1);
        ListView subAreas = area.getContentView().findViewById(R.id.dialog_layout2_listview2);
        assertEquals(2, subAreas.getAdapter().getCount());
        subAreas.performItemClick(null, 0, 0);
        Backend.await(() -> list.getAdapter().getCount() == 9);
        // After the filter, the tab label shows the sub-area's name rather than its parent area.
        assertEquals("文昌街道", ((TextView) activity.findViewById(R.id.orderdishes_text1)).getText().toString());

        // sorted by rank: the A-ranked shops of that sub-area first
        activity.findViewById(R.id.orderdishes_child3).performClick();
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) sort.getContentView().findViewById(R.id.dialog_layout_listview)).performItemClick(null, 2, 2);
        // Row 2 of the sort menu is the rank order. The await checks which shop is at row 2,
        // because the row count alone would not change when only the order does.
        Backend.await(() -> "九华山庄".equals(((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.shop_list_item_title)).getText().toString()));
        // The count is still 9, so sorting keeps the area filter.
        assertEquals(9, list.getAdapter().getCount());

        // type: 茶社, within that sub-area
        activity.findViewById(R.id.orderdishes_child2).performClick();
        PopupWindow type = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) type.getContentView().findViewById(R.id.dialog_layout_listview)).performItemClick(null, 2, 2);
        // Row 2 of the type menu is chosen. Two rows leave room for only the header and one shop
        // at position 1, so the type filter narrows the sub-area result instead of replacing it.
        Backend.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("何园茶食", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.shop_list_item_title)).getText().toString());
    }
}
