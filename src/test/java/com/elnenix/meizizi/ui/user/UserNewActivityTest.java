/*
 * Checks that the user page opens on the favourites tab, and that clicking the order label
 * switches the tab host to the order tab and turns that label's text white.
 */
package com.elnenix.meizizi.ui.user;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.TextView;

import com.elnenix.meizizi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserNewActivityTest {

    @Test
    public void theLabelsSwitchBetweenFavouritesAndOrders() {
        com.drarovio.publish.Backend.fresh();
        UserNewActivity activity = Robolectric.buildActivity(UserNewActivity.class).setup().get();
        // collection_tab is the tab shown before any label is clicked.
        assertEquals("collection_tab", activity.getTabHost().getCurrentTabTag());

        activity.findViewById(R.id.user_new_page_order).performClick();
        assertEquals("order_tab", activity.getTabHost().getCurrentTabTag());
        assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.user_new_page_order)).getCurrentTextColor());
    }
}
