/*
 * Covers the welcome screen's two outcomes. With storage mounted, the welcome images are shown in
 * a pager whose page count matches the welcome_images collection. Dragging left on the last page
 * then opens MainActivity once and records one app_setups row. With storage unmounted, or with one
 * image pointing at a missing file, the logo runs its course and MainActivity is opened without
 * the pager.
 */
package com.elnenix.meizizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import java.util.Collections;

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
        // Advances the main looper's clock by one second, so tasks posted with up to that much
        // delay run before the pager's visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(store.list("welcome_images").size(), pager.getAdapter().getCount());

        // Jumps to the last page, where a drag to the left is the swipe that leaves the screen.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        // A 200 px leftward move, from x 400 to 200 within 50 ms, is the part of the gesture that
        // must start MainActivity.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // the same drag goes on: the home is opened and the phone registered once
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 150, 300, 0));
        // getNextStartedActivity consumed the intent read above, so null here means the continued
        // drag started nothing further.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Backend.await(() -> !store.list("app_setups").isEmpty());
        assertEquals(1, store.list("app_setups").size());
        // PhoneTypeFlag is read through String.valueOf, so a stored number 0 and a string 0 both
        // pass.
        assertEquals("0", String.valueOf(store.list("app_setups").get(0).get("PhoneTypeFlag")));
    }

    @Test
    public void withoutStorageOrWhenAnImageFailsTheHomeOpensAfterTheLogo() {
        Store store = Backend.fresh();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        ExLogoActivity activity = Robolectric.buildActivity(ExLogoActivity.class).setup().get();
        Backend.await(() -> logoEnded(activity));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // storage mounted, but one welcome image is missing on the server
        store.update("welcome_images", "id", 2, Collections.singletonMap("img", "/Uploads/Welcome/missing.png"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The record with id 2 now names a different img path, so one of the images fails while
        // storage is mounted.
        ExLogoActivity failing = Robolectric.buildActivity(ExLogoActivity.class).setup().get();
        Backend.await(() -> logoEnded(failing));
        assertEquals(MainActivity.class.getName(),
                shadowOf(failing).getNextStartedActivity().getComponent().getClassName());
    }

    /** Lets the logo's animation run on; whether the screen has moved on. */
    private static boolean logoEnded(ExLogoActivity activity) {
        // Each call moves the main looper's clock on by 500 ms, so an await using this condition
        // advances the logo half a second per check until the activity finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity.isFinishing();
    }
}
