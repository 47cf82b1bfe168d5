package com.elnenix.meizizi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.ui.main.MainActivity;

import java.time.Duration;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExLogoActivityTest {

    @Test
    public void theWelcomeImagesShowAndTheLastSwipeRegistersAndOpensTheHome() {
        Store store = Backend.fresh();
        // a phone with its storage mounted, where the images are kept
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExLogoActivity activity = Robolectric.buildActivity(ExLogoActivity.class).setup().get();

        ViewPager pager = activity.findViewById(R.id.logo_item_page_viewPager);
        Backend.await(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(store.list("welcome_images").size(), pager.getAdapter().getCount());

        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Backend.await(() -> !store.list("app_setups").isEmpty());
        assertEquals("0", String.valueOf(store.list("app_setups").get(0).get("PhoneTypeFlag")));
    }
}
