/*
 * Checks the news list. It first shows the first district's news; a tag grid in the list header
 * switches district, with the newest item on top; a news row starts the web page screen with the
 * item's url, title and type "3"; the tag row around the grid starts nothing. titles reads the row
 * titles through the adapter.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.main.WebViewActivity;
import com.elnenix.meizizi.ui.news.NewsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void showsTheNewsOfATappedDistrictAndOpensOneInTheWebPage() {
        Backend.fresh();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.news_listview);
        // the first district's news come first
        Backend.await(() -> titles(list).equals(Arrays.asList("广陵区开展餐饮服务食品安全检查")));

        // The grid is inside a list header view, so it is found from the list rather than from the
        // activity.
        GridView tags = list.findViewById(R.id.publish_page_header_gridview);
        assertEquals("邗江区", ((TextView) tags.getAdapter().getView(1, null, tags)
                .findViewById(R.id.publish_page_header_item_tag_txt)).getText().toString());
        // Grid item 1, checked above to be 邗江区, reloads the list for that district.
        tags.performItemClick(null, 1, 1);
        // newest on top
        Backend.await(() -> titles(list).equals(Arrays.asList("邗江区冬季火锅店专项检查", "邗江区公布第四季度餐饮量化评级结果")));

        int first = list.getHeaderViewsCount();
        // first + 1 is the second news row, the older of the two.
        list.performItemClick(null, first + 1, first + 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The url extra stays a relative path; WebViewActivityTest shows the web screen adding the
        // server address to such a path.
        assertEquals("/News/2.html", started.getStringExtra("url"));
        assertEquals("邗江区公布第四季度餐饮量化评级结果", started.getStringExtra("title"));
        // Type "3" marks a news page, unlike the restaurant page of type "1" in
        // WebViewActivityTest.
        assertEquals("3", started.getStringExtra("type"));
    }

    @Test
    public void theTagRowAroundTheGridOpensNothing() {
        Backend.fresh();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.news_listview);
        Backend.await(() -> titles(list).size() == 1);
        // Position 1 is the header row around the grid; a tap there must start nothing.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Before the first load the list may have no adapter, so this returns an empty list and
        // the await keeps waiting instead of failing.
        if (adapter == null) return titles;
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.news_listview_item_title)).getText().toString());
        }
        return titles;
    }
}
