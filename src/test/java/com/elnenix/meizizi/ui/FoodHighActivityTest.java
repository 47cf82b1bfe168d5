/*
 * Tests the high-end food ranking screen. It loads the default district's ranking, and a tap on
 * the first district tag reloads the list for that district. A tap on a data row opens the
 * ordering ShopDetailActivity with the restaurant's id, while a tap on the column-titles header
 * row opens nothing.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.ranking.FoodHighActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoodHighActivityTest {

    @Test
    public void showsTheRanksOfATappedDistrictAndOpensARestaurant() {
        Backend.fresh();
        FoodHighActivity activity = Robolectric.buildActivity(FoodHighActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ranking_high_listView);
        TextView title = activity.findViewById(R.id.ranking_high_title);
        // the screen starts on its default district (ID 2, the second tag)
        Backend.await(() -> title.getText().toString().equals("高档餐厅美食榜") && list.getAdapter() != null
                && rows(list).equals(Arrays.asList("1 临江人家饭店", "2 富春茶社")));

        // The district tags are a GridView inside the list's header, so they are found through the
        // list.
        GridView tags = list.findViewById(R.id.news2_page_header_gridview);
        assertEquals("广陵区", ((TextView) tags.getAdapter().getView(0, null, tags)
                .findViewById(R.id.news2_page_header_item_tag_txt)).getText().toString());
        // Tapping tag 0 switches to that district, whose ranking has a single row.
        tags.performItemClick(null, 0, 0);
        Backend.await(() -> rows(list).equals(Arrays.asList("1 共和春")));

        int first = list.getHeaderViewsCount();
        // The first data row sits right after the headers, so its position equals the header
        // count; the same value is passed as the id.
        list.performItemClick(null, first, first);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity", started.getComponent().getClassName());
        assertEquals("4", started.getStringExtra("id"));
    }

    @Test
    public void theColumnTitlesRowOpensNothing() {
        Backend.fresh();
        FoodHighActivity activity = Robolectric.buildActivity(FoodHighActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.ranking_high_listView);
        // With three headers, position 2 is the last of them, the column-titles row.
        Backend.await(() -> list.getHeaderViewsCount() == 3);
        list.performItemClick(null, 2, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Unlike the helper in the coupon test, this one does not check for a missing adapter, which
     * is why the first await tests list.getAdapter() before calling it. Each row reads as the
     * rank, a space, then the shop name.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.ranking_listView_item_rank_position)).getText() + " "
                    + ((TextView) row.findViewById(R.id.ranking_listView_item_shopname)).getText());
        }
        return rows;
    }
}
