/*
 * Checks the school watch list, reusing rows and pick from KitchenListActivityTest. Three seeded
 * schools are listed, and a name search narrows them. With the server stopped, a district change
 * shows the net_error toast and leaves the list visible.
 */
package com.elnenix.meizizi.ui;

import static com.elnenix.meizizi.ui.KitchenListActivityTest.pick;
import static com.elnenix.meizizi.ui.KitchenListActivityTest.rows;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.watching.WatchListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import local.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WatchListActivityTest {

    @Test
    public void listsTheSchoolsAndSearchesThemByName() {
        Backend.fresh();
        WatchListActivity activity = Robolectric.buildActivity(WatchListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.watchlist_listView);
        Backend.await(() -> rows(list).equals(Arrays.asList("临江实验小学", "西山幼儿园", "南湖中学")));

        ((EditText) activity.findViewById(R.id.watchlist_editSearch)).setText("幼儿园");
        // The button searches by the edit text's term; "幼儿园" matches only one of the three names.
        activity.findViewById(R.id.watchlist_searchButton).performClick();
        Backend.await(() -> rows(list).equals(Arrays.asList("西山幼儿园")));
    }

    @Test
    public void aDistrictWhoseListFailsToLoadLeavesTheListShown() {
        Backend.fresh();
        WatchListActivity activity = Robolectric.buildActivity(WatchListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.watchlist_listView);
        // Waiting for the first load before stopping the server makes the district request the
        // only one that fails.
        Backend.await(() -> rows(list).size() == 3);
        BackendServer.stop();
        try {
            activity.findViewById(R.id.watch_top_layout1).performClick();
            pick("西山区");
            Backend.await(() -> activity.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
            // A failed district load must not hide the list.
            assertEquals(View.VISIBLE, list.getVisibility());
        } finally {
            // Resetting in finally keeps the stopped server from carrying into later tests.
            Backend.fresh();
        }
    }
}
