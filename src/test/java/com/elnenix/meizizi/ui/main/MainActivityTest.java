package com.elnenix.meizizi.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.FarmfeastMainActivity;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theBannerComesFromTheServerAndATileOpensItsScreen() {
        Store store = Backend.fresh();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ViewGroup banner = activity.findViewById(R.id.home_banner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        Backend.await(() -> pages.getAdapter() != null);
        assertEquals(store.list("focus").size(), pages.getAdapter().getCount());

        activity.findViewById(R.id.home_layout_farmfeast).performClick();
        assertEquals(FarmfeastMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
