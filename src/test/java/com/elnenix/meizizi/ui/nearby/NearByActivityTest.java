/*
 * Robolectric tests for the nearby screen that hand location fixes straight to the activity's
 * listener field instead of going through a real location client. One test feeds a good fix and
 * narrows the list with two drop-down menus, distance first and then dish, and checks which names
 * remain and in what order. The other feeds a fix that carries a permission error and expects the
 * list to fill anyway. Both tests call Backend.fresh() before the activity is built.
 */
package com.elnenix.meizizi.ui.nearby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.location.AMapLocation;
import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.FeastListViews;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearByActivityTest {

    @Test
    public void theRestaurantsWithinTheChosenDistanceOfTheFixAreListedNearestFirst() {
        Backend.fresh();
        NearByActivity activity = Robolectric.buildActivity(NearByActivity.class).setup().get();
        // the fix that the location client hands the screen's listener: 28 m from 共和春, 312 m from 临江人家饭店
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(32.3904);
        fix.setLongitude(119.4043);
        fix.setAddress("文昌中路");
        // The listener is reached as a public field of the activity, so the test decides exactly
        // which fix the screen sees and when.
        activity.aMapLocationListener.onLocationChanged(fix);
        ListView list = activity.findViewById(R.id.nearby_listView);
        // The menus are used only after the adapter exists; choosing earlier would leave nothing
        // loaded to filter.
        Backend.await(() -> list.getAdapter() != null);

        // 500米: the nine restaurants within 500 m, then of those the ones with 狮子头, nearest first
        choose(activity, R.id.nearby_child1, 1);
        // Row 1 of the distance menu is the 500 m choice, and nine is the number of restaurants
        // inside that radius from this fix.
        Backend.await(() -> FeastListViews.texts(list, R.id.shop_list_item_title).size() == 9);
        choose(activity, R.id.nearby_child3, 1);
        // Row 1 of the third tab's menu keeps only restaurants serving that dish. The count falls
        // from 9 to 2, which shows this filter works within the distance result instead of
        // replacing it.
        Backend.await(() -> FeastListViews.texts(list, R.id.shop_list_item_title).size() == 2);
        // The names are compared as a whole list, so order matters: the one 28 m away must come
        // before the one 312 m away.
        assertEquals(Arrays.asList("共和春", "临江人家饭店"), FeastListViews.texts(list, R.id.shop_list_item_title));
    }

    @Test
    public void whenLocatingFailsTheRestaurantsAreListedAllTheSame() {
        Backend.fresh();
        NearByActivity activity = Robolectric.buildActivity(NearByActivity.class).setup().get();
        AMapLocation failed = new AMapLocation("gps");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        activity.aMapLocationListener.onLocationChanged(failed);
        ListView list = activity.findViewById(R.id.nearby_listView);
        // More than one row is required, so a list with only a single row does not pass.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
    }

    /** Opens the menu under the tab and picks the row at position. */
    private static void choose(NearByActivity activity, int tab, int position) {
        // Clicking the tab opens its menu as a popup window, which Robolectric records; the latest
        // recorded popup is the menu just opened.
        activity.findViewById(tab).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.dialog_layout_listview)).performItemClick(null, position, position);
    }
}
