/*
 * Checks LogoActivity's intro pager: it has two pages and two indicator dots, and a leftward drag
 * on the last page opens MainActivity exactly once. The touch events are fed straight to the
 * ViewPager and share one down time, so they form a single gesture.
 */
package com.elnenix.meizizi.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.elnenix.meizizi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroLogoActivityTest {

    @Test
    public void aLeftSwipeOnTheLastIntroPageOpensTheHome() {
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.activity_logo_viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.activity_logo_point)).getChildCount());

        // The drag starts from the last page, where a left swipe has no next page to move to.
        pager.setCurrentItem(1);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        // A move 200 pixels left of the down point is the drag that must start MainActivity.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the same drag goes on: the home is opened once
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 150, 300, 0));
        // getNextStartedActivity removes the activity it returns, so null here means the continued
        // drag started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
