package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.coupon.CouponActivity2;
import com.elnenix.meizizi.ui.coupon.CouponDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {

    @Test
    public void aRecommendationOpensItsPageAndItsRestaurant() {
        Backend.fresh();
        CouponActivity2 list = Robolectric.buildActivity(CouponActivity2.class).setup().get();
        ListView rows = list.findViewById(R.id.coupon_listview);
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), opened.getComponent().getClassName());

        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, opened).setup().get();
        WebView page = detail.findViewById(R.id.coupon_shop_wv);
        assertEquals("http://api.shop-app.example/Recommend/detail.html", shadowOf(page).getLastLoadedUrl());
        detail.findViewById(R.id.coupon_shop_2order).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity", shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("id"));
    }
}
