/*
 * Opens the crash log viewer with a path extra. It checks that the WebView loads the path as a
 * file URL and that the back button finishes the activity.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.crashlog.CrashShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashShowActivityTest {

    @Test
    public void showsTheCrashLogFileAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashShowActivity.class);
        intent.putExtra("path", "sdcard/meizizi/crash/crash-1.log");
        CrashShowActivity activity = Robolectric.buildActivity(CrashShowActivity.class, intent).setup().get();

        WebView webview = activity.findViewById(R.id.webview);
        assertEquals("file:///sdcard/meizizi/crash/crash-1.log", shadowOf(webview).getLastLoadedUrl());
        activity.findViewById(R.id.btn_back).performClick();
        // isFinishing is true once finish has been called, even before the activity is destroyed.
        assertTrue(activity.isFinishing());
    }
}
