/*
 * Robolectric tests for the restaurant detail screen, started with only an id and a name, as the
 * restaurant list starts it. The first test checks the header fields and ingredient rows loaded
 * for that id, adds a favourite for the kept account and follows the order button. The second test
 * follows the map button into the map screen and checks the single marker placed there. Both tests
 * wait for the list adapter before reading anything, because the shop data arrives asynchronously.
 */
package com.elnenix.meizizi.ui.orderdishes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.AccountKeep;

import java.util.List;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    @Test
    public void theShopShowsItsIngredientsAndASignedInUserFavouritesIt() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        // An account is kept so the favourite request has credentials; the second test skips this
        // because the map needs no sign-in.
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        // as the restaurant list starts it
        Intent intent = new Intent(context, ShopDetailActivity.class).putExtra("id", "1").putExtra("name", "临江人家饭店");
        // Address, ingredients, phones and coordinates are not in the Intent, so everything
        // checked later comes from the backend by the id "1".
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.shop_detail_page_listview);
        Backend.await(() -> list.getAdapter() != null);

        assertEquals("临江人家饭店", ((TextView) activity.findViewById(R.id.shop_detail_top_shopname)).getText().toString());
        assertEquals("文昌中路18号", ((TextView) activity.findViewById(R.id.shop_detail_top_address)).getText().toString());
        assertEquals("每日食材公示", ((TextView) activity.findViewById(R.id.shop_detail_top_sconto)).getText().toString());
        // the pull-down header, the shop's head, its two ingredients of the day
        assertEquals(4, list.getAdapter().getCount());
        // Rows 0 and 1 are the pull-down header and the shop's head, so the two ingredients sit at
        // positions 2 and 3.
        assertEquals("猪前夹肉", ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.shop_detail_ingredient_item_name)).getText().toString());
        assertEquals("邗江蔬菜基地", ((TextView) list.getAdapter().getView(3, null, list)
                .findViewById(R.id.shop_detail_ingredient_item_source)).getText().toString());

        // The count is taken before the click so the new favourite can be found at index before,
        // which expects the row to be appended at the end.
        int before = store.list("mz_collections").size();
        activity.findViewById(R.id.shop_detail_collect).performClick();
        Backend.await(() -> store.list("mz_collections").size() > before);
        Map<String, Object> collected = store.list("mz_collections").get(before);
        // account_id goes through String.valueOf because its stored type may not be a String,
        // while restaurant_id is expected to be stored as the string "1".
        assertEquals("1", String.valueOf(collected.get("account_id")));
        assertEquals("1", collected.get("restaurant_id"));

        activity.findViewById(R.id.shop_detail_top_2order).performClick();
        // The order button only starts the activity; the recorded Intent shows what the order
        // screen will receive.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        // Both of the shop's phone numbers are passed on as a String array in this order, the same
        // extra that OrderListActivityTest builds by hand.
        assertArrayEquals(new String[]{"0514-87300001", "13905140001"}, next.getStringArrayExtra("phone"));
    }

    @Test
    public void theMapButtonShowsTheShopsMarkerAtItsPlace() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ShopDetailActivity.class).putExtra("id", "1").putExtra("name", "临江人家饭店");
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.shop_detail_page_listview);
        // The map button is clicked only after the shop's data has arrived, because the marker's
        // position, title and snippet are checked against that data.
        Backend.await(() -> list.getAdapter() != null);

        activity.findViewById(R.id.shop_detail_top_map).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        ShopDetailInMapActivity map = Robolectric.buildActivity(ShopDetailInMapActivity.class, next).setup().get();
        assertEquals("临江人家饭店", ((TextView) map.findViewById(R.id.shop_detail_map_name)).getText().toString());
        // getMapScreenMarkers returns the markers on the map, so a size of 1 means only the shop
        // itself is marked.
        List<Marker> markers = ((MapView) map.findViewById(R.id.shop_detail_map_view)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        // A tolerance of 1e-6 allows for floating-point conversion of the stored coordinates.
        assertEquals(32.3901, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(119.401, markers.get(0).getPosition().longitude, 1e-6);
        // The title is the shop name and the snippet its address, the same values the detail
        // screen shows in its header.
        assertEquals("临江人家饭店", markers.get(0).getTitle());
        assertEquals("文昌中路18号", markers.get(0).getSnippet());
    }
}
