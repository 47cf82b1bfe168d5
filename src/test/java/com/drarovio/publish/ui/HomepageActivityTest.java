/*
 * Checks that the home banner shows exactly the news items the seeded store marks as recommended,
 * and that tapping the page on screen opens a web view with that item's address. The expected
 * titles and URLs are taken from the store before the activity starts, and both are compared as
 * sets because the banner's order is not asserted.
 */
package com.drarovio.publish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.entity.Urls;
import com.drarovio.publish.struct.NewsListInfo;
import com.drarovio.publish.ui.news.WebviewActivity;
import com.youth.banner.Banner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomepageActivityTest {

    @Test
    public void bannerShowsRecommendedNewsAndOpensThem() {
        Store store = Backend.fresh();
        Set<String> recommended = new HashSet<>();
        Set<String> urls = new HashSet<>();
        for (Map<String, Object> news : store.list("news")) {
            // The flag goes through String.valueOf, so a stored 1 and a stored "1" both count as
            // recommended.
            if ("1".equals(String.valueOf(news.get("recommend")))) {
                recommended.add((String) news.get("title"));
                urls.add(Urls.server_url + "/" + news.get("direct_url"));
            }
        }

        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        Banner banner = activity.findViewById(R.id.viewBanner);
        Backend.await(() -> banner.getRealCount() == recommended.size());

        Set<String> shown = new HashSet<>();
        for (int i = 0; i < banner.getRealCount(); i++) {
            shown.add(((NewsListInfo) banner.getAdapter().getRealData(i)).getTitle());
        }
        assertEquals(recommended, shown);

        // tap the page on screen: it opens that news' page
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The current item's index is read rather than assumed, and its view holder may only exist
        // after a layout pass, hence the wait before clicking it.
        int current = banner.getViewPager2().getCurrentItem();
        Backend.await(() -> pages.findViewHolderForAdapterPosition(current) != null);
        pages.findViewHolderForAdapterPosition(current).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        // Which recommended item is on screen is not fixed, so the Html extra only has to match
        // one of the expected URLs.
        assertTrue(urls.contains(next.getStringExtra("Html")));
    }
}
