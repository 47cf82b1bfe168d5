/*
 * Opens the image viewer with a list of three picture URLs and a start index, then checks three
 * things: the right picture is shown, a one-based "current/total" counter follows page changes,
 * and the return view closes the screen.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.imagescan.ImageScanActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageScanActivityTest {

    @Test
    public void opensAtTheTappedPictureAndCountsThePages() {
        // as the feast guidance detail starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageScanActivity.class);
        intent.putExtra("list", new ArrayList<>(Arrays.asList("http://api.example/Uploads/a.png",
                "http://api.example/Uploads/b.png", "http://api.example/Uploads/c.png")));
        // The position is zero-based, so 1 selects the second of the three URLs and the counter
        // reads "2/3".
        intent.putExtra("position", 1);
        ImageScanActivity activity = Robolectric.buildActivity(ImageScanActivity.class, intent).setup().get();

        ViewPager pager = activity.findViewById(R.id.imagesacn_page_viewpager);
        TextView count = activity.findViewById(R.id.imagesacn_page_count);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", count.getText().toString());
        // Moving the pager to index 2 is all it takes for the counter to read "3/3", so the
        // activity must update it from the pager's own page change.
        pager.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());

        // isFinishing shows that the return view called finish; Robolectric does not go on to
        // destroy the activity by itself.
        activity.findViewById(R.id.imagesacn_page_return).performClick();
        assertTrue(activity.isFinishing());
    }
}
