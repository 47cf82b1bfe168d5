/*
 * Starts the main screen on a fresh back end and checks that the tab bar has one tab for each
 * entry of the main_tabs array, with the first tab titled like the first entry. It then checks
 * that the first fragment is the home fragment and that its news tile starts the news list.
 */
package com.drarovio.publish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.ui.home.HomeFragment;
import com.drarovio.publish.ui.news.NewsListActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsItsTabsWithTheHomeTiles() {
        Backend.fresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets pending fragment work run, so the fragment manager already holds the home
        // fragment when it is read.
        shadowOf(Looper.getMainLooper()).idle();

        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = activity.getResources().getStringArray(R.array.main_tabs);
        assertEquals(titles.length, tabs.getTabCount());
        assertEquals(titles[0], tabs.getTitleView(0).getText().toString());

        Fragment shown = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof HomeFragment);
        shown.getView().findViewById(R.id.viewNews).performClick();
        assertEquals(NewsListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
