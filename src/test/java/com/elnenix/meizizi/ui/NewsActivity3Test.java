/*
 * Covers the notice screen in three cases. Without a kept location, it loads the default
 * district's unread notices into a pager shown one at a time, then swaps the pager for the list
 * once the last one is passed. With a kept location, it registers a receiver for the action
 * "meizizi.NewsActivity" that must be gone after destroy. The list's tag header row starts
 * nothing.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.LocationKeeper;
import com.elnenix.meizizi.ui.news.NewsActivity3;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsActivity3Test {

    @Test
    public void withoutALocationShowsTheNewNoticesOfTheDefaultDistrictOneByOne() {
        Backend.fresh();
        NewsActivity3 activity = Robolectric.buildActivity(NewsActivity3.class).setup().get();
        View pager = activity.findViewById(R.id.layout_viewpager);
        TextView page = activity.findViewById(R.id.news2_page_viewpager_page);
        // nothing read yet, so every notice of 邗江区 is new
        Backend.await(() -> pager.getVisibility() == View.VISIBLE);
        // "1/2" means two unread notices, with the first one shown.
        assertEquals("1/2", page.getText().toString());
        ViewPager notices = activity.findViewById(R.id.news2_page_viewPager);
        Set<String> shown = new HashSet<>();
        // With only two pages the pager keeps both child views attached, so their texts are
        // gathered as a set and compared regardless of order.
        for (int i = 0; i < notices.getChildCount(); i++) {
            shown.add(((TextView) notices.getChildAt(i).findViewById(R.id.news2_viewpager_item_content)).getText().toString());
        }
        // The five leading spaces are part of the text the screen sets, matching the indent
        // NewsDetailActivity2Test checks.
        assertEquals(new HashSet<>(Arrays.asList("     针对冬季火锅消费高峰，邗江区对火锅店底料和餐具消毒情况开展专项检查。",
                "     邗江区第四季度餐饮服务食品安全量化评级结果公布，等级A的餐厅增加十二家。")), shown);

        activity.findViewById(R.id.news2_page_viewpager_next).performClick();
        assertEquals("2/2", page.getText().toString());
        // Next on the last notice hides the pager and shows the list in its place.
        activity.findViewById(R.id.news2_page_viewpager_next).performClick();
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.news2_page_listview).getVisibility());
    }

    @Test
    public void aLocatedOpeningStopsListeningForTheLocationWhenLeft() {
        Backend.fresh();
        Application app = RuntimeEnvironment.getApplication();
        // Keeping a location before setup sends the activity down the located path, the one that
        // registers the receiver counted below.
        LocationKeeper.keepLocation(app, "江苏省扬州市邗江区", "32.39", "119.41", "邗江区");
        ActivityController<NewsActivity3> controller = Robolectric.buildActivity(NewsActivity3.class).setup();
        assertEquals(1, listening(app));
        // Walking the controller through pause, stop and destroy must unregister the receiver,
        // taking the count from 1 to 0.
        controller.pause().stop().destroy();
        assertEquals(0, listening(app));
    }

    private static long listening(Application app) {
        // Counts the application's registered receivers whose filter has the action, so only this
        // screen's receiver is counted.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction("meizizi.NewsActivity")).count();
    }

    @Test
    public void theTagRowOpensNothing() {
        Backend.fresh();
        NewsActivity3 activity = Robolectric.buildActivity(NewsActivity3.class).setup().get();
        ListView list = activity.findViewById(R.id.news2_page_listview);
        // Waiting for two headers ensures the tag row exists; position 1 is the second header,
        // which must start nothing when tapped.
        Backend.await(() -> list.getHeaderViewsCount() == 2);
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
