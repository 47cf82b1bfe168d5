/*
 * Starts the web page screen with a restaurant page's extras: id, type "1", a relative url and a
 * title. It checks that the url is loaded with the server address in front and that the order
 * button shows. Tapping the button must start the shop detail screen with the same id.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.main.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageOnTheServerAndTheOrderButtonOpensItsRestaurant() {
        Backend.fresh();
        // a page about a restaurant (a push message's restaurant, type and page), not a news page (type "3")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("id", "2").putExtra("type", "1").putExtra("url", "/Recommend/detail.html").putExtra("title", "商家推荐");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview_wv);
        // The WebView shadow records the last URL passed to load without rendering, so the joined
        // address can be compared directly.
        assertEquals("http://api.app.example/Recommend/detail.html", shadowOf(webView).getLastLoadedUrl());
        View order = activity.findViewById(R.id.webview_2order);
        // The order button is expected to be visible for this type "1" page.
        assertEquals(View.VISIBLE, order.getVisibility());

        order.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The class is compared by name, so the test needs no import from the orderdishes package.
        assertEquals("com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity", started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("id"));
    }
}
