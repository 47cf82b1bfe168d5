/*
 * Robolectric tests for reviewing past orders, from the account's order list into the review
 * detail screen and back. Each test first keeps the first seeded account, so the screens send its
 * token. A review is made by moving the seek bar, firing its release callback by hand, typing a
 * comment and submitting. The test waits until the comment field is disabled, then reads the
 * stored order. The second test also checks how the bar snaps on release and tries the Weibo share
 * from the detail screen. The helpers open and send hold the steps that both tests repeat.
 */
package com.elnenix.meizizi.ui.review;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.keep.WeiboKeeper;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {

    @Test
    public void theAccountsOrdersAreListedAndAPickedOneGetsARatingAndAComment() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        // as the login keeps it
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        // as the home screen's review tile starts it with a token
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class,
                new Intent(context, ReviewActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.review_listview);
        Backend.await(() -> list.getAdapter() != null);

        // the pull-down header, then this account's two orders (not the other account's), newest first
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 is the pull-down header, so the two orders sit at positions 1 and 2, with the
        // newer one first.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("富春茶社", ((TextView) first.findViewById(R.id.mymenu_item_name)).getText().toString());
        assertEquals("MZ201612080007", ((TextView) first.findViewById(R.id.mymenu_item_ordernum)).getText().toString());
        // 进入点评 marks an order that has not been reviewed yet; the last check shows the same row
        // after the review.
        assertEquals("进入点评", ((TextView) first.findViewById(R.id.mymenu_item_review)).getText().toString());
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("临江人家饭店", ((TextView) second.findViewById(R.id.mymenu_item_name)).getText().toString());

        list.performItemClick(first, 1, 1);
        // A one-element array lets the lambda save the started Intent, since a lambda may only
        // capture effectively final locals. The click starts the detail screen asynchronously, so
        // the recorded Intent is polled for.
        Intent[] next = new Intent[1];
        Backend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ReviewDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("MZ201612080007", next[0].getStringExtra("OrderNumber"));

        ReviewDetailActivity detail = Robolectric.buildActivity(ReviewDetailActivity.class, next[0]).setup().get();
        SeekBar bar = detail.findViewById(R.id.review_detail_seekbar);
        bar.setProgress(100);
        // setProgress does not call the listener's onStopTrackingTouch, so it is called here to
        // run the screen's release handling.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        EditText comment = detail.findViewById(R.id.review_detail_addvice);
        comment.setText("tasty_and_fresh");
        detail.findViewById(R.id.review_detail_complete).performClick();
        // The disabled comment field is the signal that the submit has finished.
        Backend.await(() -> !comment.isEnabled());
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());

        Map<String, Object> order = store.find("mz_orders", "order_number", "MZ201612080007");
        // A bar progress of 100 is stored as the rate "80".
        assertEquals("80", order.get("comment_rate"));
        assertEquals("tasty_and_fresh", order.get("comment_content"));

        // opened again, the list shows the order reviewed
        ReviewActivity again = Robolectric.buildActivity(ReviewActivity.class, new Intent(context, ReviewActivity.class)).setup().get();
        // The new ReviewActivity fetches the orders again, so this row reflects the review just
        // stored.
        ListView relisted = again.findViewById(R.id.review_listview);
        Backend.await(() -> relisted.getAdapter() != null);
        assertEquals("共1人点评", ((TextView) relisted.getAdapter().getView(1, null, relisted)
                .findViewById(R.id.mymenu_item_review)).getText().toString());
    }

    @Test
    public void theBarsScoreIsSentAsShownAndAReviewAtALongAddressIsSharedToWeibo() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        // left as opened, the bar shows 60
        send(open(context, "MZ201612080007"), "slow_service");
        // The bar was left untouched, and the stored rate is "60".
        assertEquals("60", store.find("mz_orders", "order_number", "MZ201612080007").get("comment_rate"));

        // The order's address is replaced by a long one before its detail screen opens, so the
        // later share works from that long text.
        store.update("mz_orders", "order_number", "MZ201612010018", Map.of("address",
                "扬州市广陵区文昌中路18号文昌广场东侧一楼（国庆路与文昌中路交叉口向东二百米路北，扬州中学对面，公交1路、5路、8路、11路文昌阁站下车即到）"));
        ReviewDetailActivity detail = open(context, "MZ201612010018");
        // released between the 10 and the 60 mark, the bar snaps to 60
        SeekBar bar = detail.findViewById(R.id.review_detail_seekbar);
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // On release, a progress of 30 is moved to 50, and the next step stores that 50 as the
        // rate "60", the same as the untouched bar above.
        assertEquals(50, bar.getProgress());
        send(detail, "cold_dishes");
        assertEquals("60", store.find("mz_orders", "order_number", "MZ201612010018").get("comment_rate"));

        // A Weibo access token is kept first, so the share has a token to use.
        WeiboKeeper.keepWeibo(context, new Oauth2AccessToken("2.00weibo", "86400"));
        detail.findViewById(R.id.review_detail_share).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // Position 2 of the share dialog's grid is chosen, and its item view is passed so the
        // click listener gets a real row view.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // no Weibo server answers here
        Backend.await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds the detail screen for one order, passing the number under the OrderNumber extra that
     * the order list also uses.
     */
    private static ReviewDetailActivity open(Context context, String orderNumber) {
        return Robolectric.buildActivity(ReviewDetailActivity.class,
                new Intent(context, ReviewDetailActivity.class).putExtra("OrderNumber", orderNumber)).setup().get();
    }

    /**
     * Types the comment and submits it, returning only once the field is disabled, so the caller
     * can read the store straight away.
     */
    private static void send(ReviewDetailActivity detail, String comment) {
        EditText text = detail.findViewById(R.id.review_detail_addvice);
        text.setText(comment);
        detail.findViewById(R.id.review_detail_complete).performClick();
        Backend.await(() -> !text.isEnabled());
    }
}
