/*
 * Checks the signed-in user's order list. The first account row of the store that Backend.fresh
 * returns is kept through AccountKeep, the screen is built, and the test waits for the list's
 * adapter before reading rows. A second test keeps no account and expects only the header.
 * Positions count the pull-down header: position 0 is the header, and orders start at 1.
 */
package com.elnenix.meizizi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.AccountKeep;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyOrderedActivityTest {

    @Test
    public void theSignedInUsersOrdersAreListedAndARowOpensItsDetail() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        // as the login keeps it
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        MyOrderedActivity activity = Robolectric.buildActivity(MyOrderedActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.myordered_page_listview);
        // Reading the adapter before it is set would fail on null, so both tests wait for it
        // first.
        Backend.await(() -> list.getAdapter() != null);

        // the pull-down header, then this account's two orders (the other account's one is not shown), newest first
        assertEquals(1, list.getHeaderViewsCount());
        // 3 = 1 header + 2 orders of this account.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("富春茶社", ((TextView) first.findViewById(R.id.myordered_item_name)).getText().toString());
        assertEquals("订单号：MZ201612080007", ((TextView) first.findViewById(R.id.myordered_item_ordernum)).getText().toString());

        // The view passed is the row at position 1, but the position given is 2. The extras
        // asserted below belong to the order at position 2 (id 1), so the screen chooses the order
        // by position, not by the clicked view.
        list.performItemClick(first, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderedDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ID"));
        assertEquals("临江人家饭店", next.getStringExtra("ShopName"));
        assertEquals("MZ201612010018", next.getStringExtra("OrderNumber"));
        assertEquals("文昌中路18号", next.getStringExtra("Address"));
        assertEquals("/Uploads/restaurant/linjiang.jpg", next.getStringExtra("ImgURL"));
    }

    @Test
    public void signedOutNoAccountsOrdersAreListed() {
        Backend.fresh();
        // no account kept: the screen sends an empty token
        MyOrderedActivity activity = Robolectric.buildActivity(MyOrderedActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.myordered_page_listview);
        Backend.await(() -> list.getAdapter() != null);
        // Equal counts mean the adapter holds the header and no order rows.
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
    }
}
