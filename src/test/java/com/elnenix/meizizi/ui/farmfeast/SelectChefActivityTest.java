/*
 * Covers SelectChefActivity, the chef picker that returns a CookInfo to its caller. The first test
 * caches the lists before the picker opens, searches by a name part and taps the single match. It
 * then checks that the result intent carries that chef and that the activity finishes. The second
 * test opens the picker first, caches the lists afterwards and lets the main looper run. It
 * expects all seven chefs to appear, so the open picker must pick up chefs that are kept later.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;
import com.elnenix.meizizi.view.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectChefActivityTest {

    @Test
    public void aSearchedChefPickedIsReturnedToTheFiling() {
        Backend.fresh();
        // Here the chefs are cached before the activity is built, unlike the second test, so the
        // full list is available from its first load.
        FeastListViews.cacheLists();
        Context context = RuntimeEnvironment.getApplication();
        // as FilingActivity starts it (request 2018)
        SelectChefActivity activity = Robolectric.buildActivity(SelectChefActivity.class,
                new Intent(context, SelectChefActivity.class)).setup().get();
        RefreshListView list = (RefreshListView) activity.findViewById(R.id.select_chef_listView);
        Backend.await(() -> FeastListViews.texts(list, R.id.cook_list_item_name).size() == 7);

        ((EditText) activity.findViewById(R.id.select_chef_editView)).setText("刘");
        // The search runs when OK is pressed, not on typing; the text 刘 matches one chef of the
        // seven.
        activity.findViewById(R.id.select_chef_ok).performClick();
        Backend.await(() -> FeastListViews.texts(list, R.id.cook_list_item_name).size() == 1);
        assertEquals(Arrays.asList("姓名：刘桂芳"), FeastListViews.texts(list, R.id.cook_list_item_name));

        // With the header offset, this position is the first and only data row, the matched chef.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The whole chef comes back as a serialized CookInfo under the "info" extra, so id, name
        // and phone can all be checked from it.
        CookInfo picked = (CookInfo) shadowOf(activity).getResultIntent().getSerializableExtra("info");
        assertEquals("4", picked.getID());
        assertEquals("刘桂芳", picked.getName());
        assertEquals("13800001004", picked.getPhone());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aPickerOpenedBeforeTheChefsAreKeptShowsThemOnceKept() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        SelectChefActivity activity = Robolectric.buildActivity(SelectChefActivity.class,
                new Intent(context, SelectChefActivity.class)).setup().get();
        // DataReceiver keeps the chefs only now, while the picker is open
        FeastListViews.cacheLists();
        // Running the main looper for a second lets any posted or delayed work run, so the open
        // picker can refresh from the newly kept chefs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RefreshListView list = (RefreshListView) activity.findViewById(R.id.select_chef_listView);
        Backend.await(() -> FeastListViews.texts(list, R.id.cook_list_item_name).size() == 7);
    }
}
