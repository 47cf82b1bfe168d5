/*
 * Starts WebviewActivity with a page URL in the Html extra and checks three things: the detail
 * title, that the WebView's shadow recorded exactly that URL as last loaded, and that the back
 * button finishes the activity.
 */
package com.drarovio.publish.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drarovio.publish.App;
import com.drarovio.publish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void showsTheGivenPageAndBackCloses() {
        // Confirms that Robolectric built the app's own App class before the screen is created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        String url = "http://server.example/news/1.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
        intent.putExtra("Html", url);
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.title_detail),
                ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // Nothing is fetched here; the shadow WebView only records the URL passed to loadUrl.
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
