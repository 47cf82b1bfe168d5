/*
 * Opens the farm-feast main screen and switches to the notices tab. It checks that the list shows
 * one row per notice in the store and that the first row shows the first notice's title. Clicking
 * that row must start the web page screen with the notice's link, its title and type "3". The list
 * loads asynchronously, so the test waits until data rows exist.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.main.WebViewActivity;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FarmfeastMainActivityTest {

    @Test
    public void theNoticesTabListsTheNoticesAndOneOpensItsPage() {
        Store store = Backend.fresh();
        FarmfeastMainActivity activity = Robolectric.buildActivity(FarmfeastMainActivity.class).setup().get();

        activity.findViewById(R.id.farmfeast_main_layout_provision).performClick();
        Backend.await(() -> {
            ListView list = activity.findViewById(R.id.farmfeast_main_provision_listview);
            // The list may not exist until the tab is shown, and header and footer views count
            // toward the adapter, so only a count above them means data arrived.
            return list != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
        ListView list = activity.findViewById(R.id.farmfeast_main_provision_listview);
        int headers = list.getHeaderViewsCount();
        assertEquals(store.list("mz_notices").size(), list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        // populateItems lays out the child views, so getChildAt can reach the first data row,
        // which sits after the header views.
        shadowOf(list).populateItems();
        Map<String, Object> first = store.list("mz_notices").get(0);
        assertEquals(first.get("title"), ((TextView) list.getChildAt(headers).findViewById(R.id.provision_item_title)).getText().toString());

        // Item positions include the headers, so the first notice is at position headers rather
        // than 0.
        shadowOf(list).performItemClick(headers);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.get("link_url"), next.getStringExtra("url"));
        assertEquals(first.get("title"), next.getStringExtra("title"));
        assertEquals("3", next.getStringExtra("type"));
    }
}
