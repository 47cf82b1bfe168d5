/*
 * Checks the recommendations list. It must show two rows with their names and date ranges. A
 * pull-to-refresh made while the server is stopped must show the loading text, report a network
 * error and return the header to its pull state so the list can be pulled again.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.coupon.CouponActivity2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import local.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponActivity2Test {

    @Test
    public void listsTheServersRecommendations() {
        Backend.fresh();
        CouponActivity2 activity = Robolectric.buildActivity(CouponActivity2.class).setup().get();
        ListView list = activity.findViewById(R.id.coupon_listview);
        Backend.await(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("临江人家冬季暖锅套餐八折|2016-12-01 - 2016-12-31", "富春茶社早茶点心满百减二十|2016-12-05 - 2017-01-05"), rows(list));
    }

    @Test
    public void aRefreshThatMeetsANetworkErrorEndsSoTheListCanBePulledAgain() {
        Backend.fresh();
        CouponActivity2 activity = Robolectric.buildActivity(CouponActivity2.class).setup().get();
        ListView list = activity.findViewById(R.id.coupon_listview);
        Backend.await(() -> rows(list).size() == 2);
        // Position 0 of the adapter is the pull-to-refresh header, kept here so its text can be
        // read after each step.
        TextView header = (TextView) list.getAdapter().getView(0, null, list);
        BackendServer.stop();
        try {
            // pulled down from the top and let go
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
            // A 400 px downward drag from y 0, followed by a release at the same point.
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
            assertEquals(activity.getString(R.string.mz_refresh_loading), header.getText().toString());
            Backend.await(() -> activity.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(activity.getString(R.string.mz_refresh_pull), header.getText().toString());
        } finally {
            // Runs in finally, so it is reached even when an assertion above fails.
            Backend.fresh();
        }
    }

    /**
     * Joins each data row's name and date with a | so a whole row compares as one string. Header
     * and footer views are skipped by starting at the header count and stopping before the
     * footers. A list without an adapter gives an empty result, so the awaits above can check it
     * before the adapter is set.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) return rows;
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.coupon_listview_item_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.coupon_listview_item_date)).getText());
        }
        return rows;
    }
}
