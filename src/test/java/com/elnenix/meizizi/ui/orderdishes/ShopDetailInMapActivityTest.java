package com.elnenix.meizizi.ui.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailInMapActivityTest {

    @Test
    public void theMapButtonOfTheDetailShowsTheShopsNameAddressAndPlace() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        ShopDetailActivity shop = Robolectric.buildActivity(ShopDetailActivity.class,
                new Intent(context, ShopDetailActivity.class).putExtra("id", "2").putExtra("name", "富春茶社")).setup().get();
        // the shop's head is a header of the list, there once the list is laid out and the shop loaded
        Backend.await(() -> shop.findViewById(R.id.shop_detail_top_shopname) != null
                && ((TextView) shop.findViewById(R.id.shop_detail_top_shopname)).length() > 0);
        shop.findViewById(R.id.shop_detail_top_map).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopDetailInMapActivity.class.getName(), intent.getComponent().getClassName());

        ShopDetailInMapActivity map = Robolectric.buildActivity(ShopDetailInMapActivity.class, intent).setup().get();
        assertEquals("富春茶社", ((TextView) map.findViewById(R.id.shop_detail_map_name)).getText().toString());
        assertEquals("得胜桥35号", ((TextView) map.findViewById(R.id.shop_detail_map_address)).getText().toString());
        assertEquals("32.3902, 119.402", ((TextView) map.findViewById(R.id.shop_detail_map_location)).getText().toString());
    }
}
