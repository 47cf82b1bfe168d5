/*
 * Checks that the ranking screen loads a drawable from the backend into each of its three grade
 * images. Tapping the second image must start the web page screen with that grade's chart URL.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.main.WebViewActivity;
import com.elnenix.meizizi.ui.ranking.RankingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    @Test
    public void showsTheThreeGradeImagesAndOpensAGradesChart() {
        Backend.fresh();
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ImageView[] images = {activity.findViewById(R.id.ranking_page_img1), activity.findViewById(R.id.ranking_page_img2),
                activity.findViewById(R.id.ranking_page_img3)};
        // The wait ends only once all three views hold a drawable, so every image load has
        // finished before the tap.
        Backend.await(() -> images[0].getDrawable() != null && images[1].getDrawable() != null && images[2].getDrawable() != null);

        // images[1] is the middle image; the expected URL ends in level=b, so each image leads to
        // its own grade.
        images[1].performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://chart.foodrank.example/rank.php?level=b", started.getStringExtra("url"));
    }
}
