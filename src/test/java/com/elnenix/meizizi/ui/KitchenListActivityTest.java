/*
 * Drives the kitchen list against the local backend. The first test checks the initial rows, then
 * narrows them by district and category through drop-down menus, then taps a row that starts the
 * camera list with the kitchen's id and name. The second test stops the server and checks that a
 * failed next page and a failed district load both leave the list usable. rows and pick are
 * package-visible so WatchListActivityTest can import them statically.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.kitchen.KitchenListActivity;
import com.elnenix.meizizi.ui.watching.CameraListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import local.backend.BackendServer;
import local.backend.Store;

@RunWith(RobolectricTestRunner.class)
public class KitchenListActivityTest {

    @Test
    public void listsTheKitchensFiltersThemByDistrictAndCategoryAndOpensTheirCameras() {
        // Backend.fresh resets the backend's store, so the seeded kitchens come back in the order
        // asserted below.
        Backend.fresh();
        KitchenListActivity activity = Robolectric.buildActivity(KitchenListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.watchlist_listView);
        Backend.await(() -> rows(list).equals(Arrays.asList("临江人家饭店", "东江食品厂", "西山食品加工厂", "南湖大酒店")));

        // Each top layout opens a popup menu, and pick reads the latest popup window, so it must
        // run right after the click that opened it.
        activity.findViewById(R.id.watch_top_layout1).performClick();
        pick("东江区");
        Backend.await(() -> rows(list).equals(Arrays.asList("临江人家饭店", "东江食品厂")));
        activity.findViewById(R.id.watch_top_layout2).performClick();
        pick("食品生产");
        // The category filter applies on top of the district already picked, leaving the one
        // kitchen in both; the visibility check waits for the list to be shown again after the
        // load.
        Backend.await(() -> rows(list).equals(Arrays.asList("东江食品厂")) && list.getVisibility() == View.VISIBLE);
        assertEquals("东江区", ((TextView) activity.findViewById(R.id.watch_top_text1)).getText().toString());

        // Item positions count header views, so getHeaderViewsCount() is the first data row.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("东江食品厂", next.getStringExtra("name"));
    }

    @Test
    public void failedRequestsLeaveTheListAndItsMoreRowUsable() {
        Store store = Backend.fresh();
        // Six enabled non-school points plus the four seeded kitchens give the ten rows the await
        // below waits for.
        for (int i = 0; i < 6; i++) store.insert("mz_obpoints", Map.of("name", "食堂" + i, "is_school", false, "enable", true));
        KitchenListActivity activity = Robolectric.buildActivity(KitchenListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.watchlist_listView);
        Backend.await(() -> rows(list).size() == 10);
        View more = activity.findViewById(R.id.layout_footer_more);
        // Once the server is stopped, every later request in the try block fails, which is the
        // case this test covers.
        BackendServer.stop();
        try {
            // the next page fails to come: a tap on the footer row while it loads opens nothing, then "more" is back
            more.performClick();
            // Position header count + 10 is the first row after the ten data rows, the footer;
            // tapping it while the page is loading must start nothing.
            list.performItemClick(null, list.getHeaderViewsCount() + 10, 0);
            Backend.await(() -> more.getVisibility() == View.VISIBLE);
            assertNull(shadowOf(activity).getNextStartedActivity());
            // a district whose list fails to come leaves the list shown
            activity.findViewById(R.id.watch_top_layout1).performClick();
            pick("西山区");
            // The count of two is expected to be one toast per failed request: the next page and
            // the district list.
            Backend.await(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(View.VISIBLE, list.getVisibility());
        } finally {
            // Calling fresh again in finally keeps the stopped server from carrying into later
            // tests.
            Backend.fresh();
        }
    }

    /** The names the list's rows show (headers and footer left out). */
    static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        // The list's adapter also counts header and footer views, so the loop skips both ends;
        // with one header, four kitchens and one footer it reads indices 1 to 4.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // getView with a null convert view builds a new row, so the text read is what the
            // adapter binds now, not what a recycled view holds.
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.watchlist_item_name)).getText().toString());
        }
        return names;
    }

    /** Taps the row of the open drop-down menu that shows the text. */
    static void pick(String text) {
        // The menu is found through the application's latest popup window, so only the most
        // recently opened drop-down is searched.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.dialog_layout_listview);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (((TextView) row.findViewById(R.id.dialog_layout_item_text)).getText().toString().equals(text)) {
                // The row view and its index are passed as view, position and id, as a real tap on
                // that row would give them.
                menu.performItemClick(row, i, i);
                return;
            }
        }
        // Reached only when no row shows exactly the text, so a missing or misspelled entry fails
        // here instead of silently picking nothing.
        throw new AssertionError("no menu row " + text);
    }
}
