/*
 * Covers MainActivity's start-up. The banner gets one page per row of the Store's focus table, an
 * update dialog appears, and a repeating alarm aimed at AlarmReceiver is scheduled. The farm feast
 * tile starts FarmfeastMainActivity. The second test checks that back has to be pressed twice to
 * leave: the first press only shows a toast.
 */
package com.elnenix.meizizi.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.AlarmReceiver;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.FarmfeastMainActivity;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theBannerComesFromTheServerThenTheUpdateCheckAndThePushAlarmAndATileOpensItsScreen() {
        Store store = Backend.fresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup banner = activity.findViewById(R.id.home_banner);
        // The banner's ViewPager is its first child.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        Backend.await(() -> pages.getAdapter() != null);
        // Each row of focus becomes one banner page.
        assertEquals(store.list("focus").size(), pages.getAdapter().getCount());
        // the server's version file names a newer version than the app's
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The repeat interval is ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
        assertEquals(10 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        activity.findViewById(R.id.home_layout_farmfeast).performClick();
        assertEquals(FarmfeastMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backMustBePressedTwiceToLeave() {
        Backend.fresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // onKeyDown is called directly, without dispatching a real key press.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press follows right away, so it falls inside whatever interval the activity
        // allows and finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
