/*
 * Robolectric test that follows an order from the dish list through the detail form to the
 * order-code screen, then reads the saved rows from the Store returned by Backend.fresh(). The
 * first seeded account is kept through AccountKeep beforehand, so the screens have credentials to
 * send. Each later screen is built by hand from the Intent the previous one started, so only the
 * extras passed along link the steps. The last checks compare the stored order and its dish lines
 * with what was picked, priced and typed.
 */
package com.elnenix.meizizi.ui.orderdishes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.AccountKeep;

import java.util.List;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Test
    public void pickedDishesWithADateAndTimeBecomeAnOrderOnTheServerAndItsNumberIsShown() {
        Store store = Backend.fresh();
        // This account's id is what the order row must carry later as account_id "1".
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        // as the restaurant detail's order button starts it
        Intent intent = new Intent(context, OrderListActivity.class).putExtra("id", "1").putExtra("name", "临江人家饭店")
                .putExtra("address", "文昌中路18号").putExtra("imgUrl", "http://api.dishes.example/Uploads/restaurant/r1_banner.jpg")
                .putExtra("phone", new String[]{"0514-87300001"});
        // The id extra "1" selects the restaurant whose dish categories and items are loaded.
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        ListView menu = activity.findViewById(R.id.order_page_menu_listview);
        ListView items = activity.findViewById(R.id.order_page_item_listview);
        Backend.await(() -> items.getAdapter() != null);
        // The left list has two entries, the restaurant's dish categories; position 1 is chosen
        // later to switch category.
        assertEquals(2, menu.getAdapter().getCount());

        // two 红烧狮子头 and one 清炒时蔬, then from the second category the ruling-price 清蒸鲥鱼
        View first = items.getAdapter().getView(0, null, items);
        // Confirm adds the first dish once and add raises it to two. The second dish then gets a
        // single confirm, so three of the four dishes come from the first category.
        first.findViewById(R.id.order_item_listview_item_confirm).performClick();
        first.findViewById(R.id.order_item_listview_item_add).performClick();
        items.getAdapter().getView(1, null, items).findViewById(R.id.order_item_listview_item_confirm).performClick();
        // Picking category 1 reloads the item list. Idling the main looper lets that reload run
        // before row 0 is rebuilt; without it, row 0 would still be the first category's dish.
        menu.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        items.getAdapter().getView(0, null, items).findViewById(R.id.order_item_listview_item_confirm).performClick();
        // The 4 dishes are 2 + 1 + 1. Of the 68.0, the two first dishes make 56.0 (28.0 each,
        // checked below), so the other two dishes come to 12.0 together.
        assertEquals("4个菜，68.0元", ((TextView) activity.findViewById(R.id.order_page_countandfee)).getText().toString());

        activity.findViewById(R.id.order_page_next_step).performClick();
        // The next-step button only starts an activity. Robolectric records that Intent, and the
        // detail screen is then built from it.
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        ((EditText) detail.findViewById(R.id.order_detail_listview_top_edittext)).setText("少放辣");
        Spinner date = detail.findViewById(R.id.order_detail_listview_top_select_date);
        Spinner time = detail.findViewById(R.id.order_detail_listview_top_select_time);
        // Row 1 is chosen in both spinners; the time row 1 is what appears as 中午 in the stored
        // remark.
        date.setSelection(1);
        time.setSelection(1);
        // Idling lets the spinners' selection listeners run before the submit button reads the
        // choices.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.order_page_detail_next_step).performClick();
        Intent codeIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Order2CodeActivity.class.getName(), codeIntent.getComponent().getClassName());

        Order2CodeActivity code = Robolectric.buildActivity(Order2CodeActivity.class, codeIntent).setup().get();
        TextView number = code.findViewById(R.id.order_2code_captcha);
        // The order number appears only after the server has created the order, so the text stays
        // empty until then.
        Backend.await(() -> number.getText().length() > 0);

        // The order is looked up by the number shown on screen, which ties the displayed code to
        // the stored row.
        Map<String, Object> order = store.find("mz_orders", "order_number", number.getText().toString());
        assertEquals("1", String.valueOf(order.get("account_id")));
        assertEquals("临江人家饭店", order.get("restaurant_name"));
        assertEquals("68.0", order.get("total"));
        String remark = (String) order.get("remark");
        // The remark must start with the typed note, a newline and the chosen date and meal
        // period; startsWith allows anything the screen adds after that.
        assertTrue(remark, remark.startsWith("少放辣\n用餐时间：" + date.getItemAtPosition(1) + " 中午"));
        List<Map<String, Object>> lines = store.list("mz_order_dishes");
        // The dish table holds lines of every order, so only this order's lines are kept. Both ids
        // go through String.valueOf because their stored types may differ.
        lines.removeIf(line -> !String.valueOf(line.get("order_id")).equals(String.valueOf(order.get("id"))));
        assertEquals(3, lines.size());
        assertEquals("红烧狮子头", lines.get(0).get("dish_name"));
        assertEquals("2", lines.get(0).get("amount"));
        assertEquals("56.0", lines.get(0).get("total"));
        // Index 2 is the dish picked last, from the second category, so the lines keep the order
        // in which the dishes were picked.
        assertEquals("清蒸鲥鱼", lines.get(2).get("dish_name"));
        assertEquals("true", lines.get(2).get("is_ruling_price"));
    }
}
