/*
 * Runs the meizizi splash, then its home screen, against the local BackendServer, and prints what
 * each shows through Screens. The waits use two clocks. Thread.sleep lets real time pass for work
 * off the main thread. idle runs the main looper's posted tasks, and idleFor moves Robolectric's
 * clock forward. If the splash does not start the next screen on its own, a drag on its last
 * welcome image is tried before giving up.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.elnenix.meizizi.ExLogoActivity;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.main.MainActivity;

import java.time.Duration;

import local.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the earlier generation (meizizi) at its splash under Robolectric, with the back-end
 * replacement running, and prints each screen it shows. Run it with the command in the README.
 */
@RunWith(RobolectricTestRunner.class)
public class MeiziziStart {

    @Test
    public void run() throws InterruptedException {
        BackendServer.start();
        // the splash keeps the server's welcome images on the phone's storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        ExLogoActivity logo = Robolectric.buildActivity(ExLogoActivity.class).setup().get();
        Screens.print("splash", logo);
        ViewPager pages = logo.findViewById(R.id.logo_item_page_viewPager);
        // Up to 200 rounds of 50 ms, about 10 s, for the welcome images to arrive. The loop stops
        // early once the pager has an adapter.
        for (int i = 0; i < 200 && pages.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Gives any delayed step of the splash one second of looper time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.print("splash", logo);
        int count = pages.getAdapter() == null ? 0 : pages.getAdapter().getCount();
        System.out.println("   welcome images: " + count);
        Intent next = shadowOf(logo).getNextStartedActivity();
        if (next == null && count > 0) {
            System.out.println("   (swiping left on the last image)");
            pages.setCurrentItem(count - 1);
            long now = SystemClock.uptimeMillis();
            // A 200 px drag to the left, from x 400 to x 200 within 50 ms, with no ACTION_UP. The
            // next started activity is read right after the move.
            pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
            pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
            next = shadowOf(logo).getNextStartedActivity();
        }
        Screens.printNext(next);
        // Without a next intent there is no home screen to build.
        if (next == null) return;

        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The pager is the first child of the home_banner view.
        androidx.viewpager.widget.ViewPager banner =
                (androidx.viewpager.widget.ViewPager) ((ViewGroup) home.findViewById(R.id.home_banner)).getChildAt(0);
        // Up to 100 rounds of 50 ms, about 5 s, for the banner pages.
        for (int i = 0; i < 100 && banner.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // the update check answers after the banner
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Screens.print("home", home);
        System.out.println("   banner pages: " + (banner.getAdapter() == null ? 0 : banner.getAdapter().getCount()));
    }
}
