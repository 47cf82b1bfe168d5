/*
 * Checks the user zone. The name field shows the kept account's nick name. The list rows just
 * after the headers show how many orders and favourites that account has. The expected numbers are
 * counted from the store's mz_orders and mz_collections rows whose account_id equals the account's
 * id, so the test follows whatever data the store holds.
 */
package com.elnenix.meizizi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
public class UserActivityTest {

    @Test
    public void theUserZoneListsTheCountsAndTheCollectionRowOpensTheFavourites() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        // as the login keeps it
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        assertEquals(account.get("nick_name"), ((TextView) activity.findViewById(R.id.userzone_page_name)).getText().toString());

        ListView list = activity.findViewById(R.id.userzone_page_listview);
        Backend.await(() -> list.getAdapter() != null);
        // Lays the rows out as child views, which count reads through getChildAt.
        shadowOf(list).populateItems();
        int headers = list.getHeaderViewsCount();
        long orders = store.list("mz_orders").stream().filter(o -> account.get("id").equals(o.get("account_id"))).count();
        long favourites = store.list("mz_collections").stream().filter(c -> account.get("id").equals(c.get("account_id"))).count();
        // Row headers holds the order count, and row headers + 1 holds the favourites count.
        assertEquals(String.valueOf(orders), count(list, headers));
        assertEquals(String.valueOf(favourites), count(list, headers + 1));

        shadowOf(list).performItemClick(headers + 1);
        assertEquals(MyCollectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Treats the child index as the adapter position, headers included. That holds here because
     * the list has not been scrolled.
     */
    private static String count(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.userzone_item_count)).getText().toString();
    }
}
