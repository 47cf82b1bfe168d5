/*
 * Starts the recommendation detail screen directly with a restaurant id and a page path. It checks
 * that the WebView loads that path under the API host, and that the order button opens the
 * ordering ShopDetailActivity with the same id.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.coupon.CouponDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {

    @Test
    public void aRecommendationShowsItsPageAndOpensItsRestaurant() {
        Backend.fresh();
        // nothing in the tree starts it: started with a recommendation's restaurant id and page (its extras)
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), CouponDetailActivity.class)
                .putExtra("id", "2").putExtra("url", "/Recommend/detail.html");
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, opened).setup().get();
        WebView page = detail.findViewById(R.id.coupon_shop_wv);
        // The expected URL is the fixed host followed by the url extra unchanged.
        assertEquals("http://api.shop-app.example/Recommend/detail.html", shadowOf(page).getLastLoadedUrl());
        // The id extra given to the detail screen, 2, is the one the restaurant screen must
        // receive.
        detail.findViewById(R.id.coupon_shop_2order).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity", shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("id"));
    }
}
