/*
 * Tests SearchActivity, the restaurant search. A name part lists the matching restaurants under a
 * pull-down header. A picked row starts ShopDetailActivity with its id and name, and the pick is
 * counted in mz_tile_clicks. A later search with no match shows a toast and clears the previous
 * rows. Rows are built straight from the adapter, so restaurant indexes start at 1, after the
 * header.
 */
package com.elnenix.meizizi.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aNamePartFindsTheRestaurantsAndAPickedOneOpensItsDetail() {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // as the home screen's search box starts it
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent(context, SearchActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.search_page_editView)).setText("茶社");
        // The search runs when OK is pressed.
        activity.findViewById(R.id.search_page_ok).performClick();
        ListView list = activity.findViewById(R.id.search_page_listView);
        Backend.await(() -> list.getAdapter() != null);

        // the pull-down header, then the three tea houses
        assertEquals(4, list.getAdapter().getCount());
        // Position 1 is the first restaurant, because position 0 is the header.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("富春茶社", ((TextView) first.findViewById(R.id.shop_list_item_title)).getText().toString());
        assertEquals("冶春茶社", ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.shop_list_item_title)).getText().toString());

        // The click passes the row view along with position 1 and id 1, the first restaurant.
        list.performItemClick(first, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen is told which restaurant to show by its id and name extras.
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("富春茶社", next.getStringExtra("name"));
        // the pick is counted (category 10) by the click counter
        Backend.await(() -> !store.list("mz_tile_clicks").isEmpty());
        assertEquals("10", store.list("mz_tile_clicks").get(0).get("category_flag"));
    }

    @Test
    public void aSearchWithNoResultClearsTheRowsOfTheOneBefore() {
        Backend.fresh();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.search_page_listView);
        EditText key = activity.findViewById(R.id.search_page_editView);
        key.setText("茶社");
        activity.findViewById(R.id.search_page_ok).performClick();
        // Waiting for the four items ensures that the second search starts from a filled list.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        key.setText("没有这家");
        activity.findViewById(R.id.search_page_ok).performClick();
        // The no-result toast appears asynchronously, so the test waits for it.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该商户尚未录入，请重新选择", ShadowToast.getTextOfLatestToast());
        // a tap on every row the list still shows opens its restaurant: only the header is left
        for (int position = list.getHeaderViewsCount(); position < list.getAdapter().getCount(); position++) {
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        // Equal counts mean the adapter holds only the header, so the rows of the earlier search
        // are gone.
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
    }
}
