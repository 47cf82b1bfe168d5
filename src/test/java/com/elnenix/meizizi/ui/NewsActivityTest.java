package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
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
        // the first district's news come first, newest on top
        Backend.await(() -> titles(list).size() == 12 && titles(list).get(0).equals("乡村宴席操作间建设标准解读"));

        GridView tags = list.findViewById(R.id.publish_page_header_gridview);
        assertEquals("西山区", ((TextView) tags.getAdapter().getView(1, null, tags)
                .findViewById(R.id.publish_page_header_item_tag_txt)).getText().toString());
        tags.performItemClick(null, 1, 1);
        Backend.await(() -> titles(list).size() == 11);
        assertEquals(Arrays.asList("关于做好春节期间食品安全工作的通知", "关于公布年度食品安全工作要点的通知"), titles(list).subList(0, 2));

        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first + 1, first + 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/Home/ArticlePublic/detail/id/38.html", started.getStringExtra("url"));
        assertEquals("关于公布年度食品安全工作要点的通知", started.getStringExtra("title"));
        assertEquals("3", started.getStringExtra("type"));
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) return titles;
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.news_listview_item_title)).getText().toString());
        }
        return titles;
    }
}
