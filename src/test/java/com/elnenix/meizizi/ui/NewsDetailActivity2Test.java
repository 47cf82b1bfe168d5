/*
 * Starts the news detail screen with a "contents" extra, as the news list does. It checks that the
 * text shows with a five-space indent and that the back view finishes the screen.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.news.NewsDetailActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivity2Test {

    @Test
    public void showsTheNewsTextIndentedAndBackCloses() {
        // as the news list (NewsActivity3) starts it with the tapped news' subtitle
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity2.class)
                .putExtra("contents", "夏季食品安全消费提示");
        NewsDetailActivity2 activity = Robolectric.buildActivity(NewsDetailActivity2.class, intent).setup().get();

        // The extra has no leading spaces, so the indent is added by the activity.
        assertEquals("     夏季食品安全消费提示",
                ((TextView) activity.findViewById(R.id.news2_detail_page_contents)).getText().toString());
        // isFinishing confirms that back called finish.
        activity.findViewById(R.id.news2_detail_page_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
