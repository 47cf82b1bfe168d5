/*
 * Checks the order detail screen, opened with the five extras the order list puts on its intent
 * (ID, ShopName, OrderNumber, Address, ImgURL). Each test keeps the store's first account through
 * AccountKeep, builds the screen, and waits until the count-and-fee text is filled. That text is
 * the sign that the order has loaded. Each test then opens the share dialog, whose grid holds four
 * targets, and picks one. The first test picks position 0 (WeChat) with no WeChat client
 * installed. The second picks position 2 (Weibo) after keeping a Weibo token.
 */
package com.elnenix.meizizi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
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
public class MyOrderedDetailActivityTest {

    @Test
    public void anOrdersDishesAndTotalAreShownAndWeChatSharingNeedsTheClient() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        // The extras are read from the order row with id 1, so they match what the list screen
        // sends for that order.
        Map<String, Object> order = store.find("mz_orders", "id", 1);
        // the extras MyOrderedActivity gives for a row
        Intent fromList = new Intent(context, MyOrderedDetailActivity.class).putExtra("ID", "1")
                .putExtra("ShopName", (String) order.get("restaurant_name")).putExtra("OrderNumber", (String) order.get("order_number"))
                .putExtra("Address", (String) order.get("address")).putExtra("ImgURL", (String) order.get("image_url"));
        MyOrderedDetailActivity activity = Robolectric.buildActivity(MyOrderedDetailActivity.class, fromList).setup().get();
        TextView countAndFee = activity.findViewById(R.id.myordered_detail_page_countandfee);
        Backend.await(() -> countAndFee.length() > 0);

        assertEquals("MZ201612010018", ((TextView) activity.findViewById(R.id.myordered_detail_page_ordernumber)).getText().toString());
        assertEquals(3, ((ListView) activity.findViewById(R.id.myordered_detail_page_listview)).getAdapter().getCount());
        // The list has 3 rows, yet the text counts 4 dishes, so the count is not the number of
        // rows. The second line says one dish sold at market price is left out of the 68.0 total.
        assertEquals("共计4个菜,68.0元\n(其中含有1个时价菜品未计入总价)", countAndFee.getText().toString());

        activity.findViewById(R.id.myordered_detail_page_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        GridView grid = share.findViewById(R.id.gridView);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 0 is the WeChat target. With no WeChat client, the screen shows the "not
        // installed, cannot share" toast and closes the dialog.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("抱歉，您未安装微信客户端，无法进行分享", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void anOrderAtAShopWithALongAddressIsSharedToWeibo() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        // A Weibo token is kept before the screen is built, so the Weibo target has one when it is
        // picked.
        WeiboKeeper.keepWeibo(context, new Oauth2AccessToken("2.00weibo", "86400"));
        // The address is far longer than the one in the store's order row. Only the failure toast
        // is checked for it.
        Intent fromList = new Intent(context, MyOrderedDetailActivity.class).putExtra("ID", "1")
                .putExtra("ShopName", "临江人家饭店").putExtra("OrderNumber", "MZ201612010018").putExtra("ImgURL", "/Uploads/restaurant/linjiang.jpg")
                .putExtra("Address", "扬州市广陵区文昌中路18号文昌广场东侧一楼（国庆路与文昌中路交叉口向东二百米路北，扬州中学对面，公交1路、5路、8路、11路文昌阁站下车即到）");
        MyOrderedDetailActivity activity = Robolectric.buildActivity(MyOrderedDetailActivity.class, fromList).setup().get();
        TextView countAndFee = activity.findViewById(R.id.myordered_detail_page_countandfee);
        Backend.await(() -> countAndFee.length() > 0);

        activity.findViewById(R.id.myordered_detail_page_share).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gridView);
        // Position 2 of the share grid is the Weibo target.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // no Weibo server answers here
        Backend.await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
