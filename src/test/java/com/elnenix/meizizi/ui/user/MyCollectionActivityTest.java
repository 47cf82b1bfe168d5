/*
 * Robolectric tests for the favourites list. Signed in, the number of favourite rows must match
 * the account's rows in the store, and clicking the first row opens the restaurant detail screen
 * with that restaurant's id and name. Signed out, the list must hold only its header and footer
 * rows. Row counts subtract the list's header and footer views, so those views never count as
 * favourites.
 */
package com.elnenix.meizizi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.orderdishes.ShopDetailActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void theFavouritesOfTheSignedInUserListAndOneOpensItsRestaurant() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        // as the login keeps it
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();

        ListView list = activity.findViewById(R.id.mycollection_page_listview);
        // The condition needs more rows than headers, so the wait ends only once favourites have
        // arrived, not when an empty adapter is first set.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // equals only matches when the account id and each row's account_id have the same type;
        // otherwise no row would be selected.
        List<Map<String, Object>> mine = store.list("mz_collections").stream()
                .filter(c -> account.get("id").equals(c.get("account_id"))).collect(Collectors.toList());
        int headers = list.getHeaderViewsCount();
        assertEquals(mine.size(), list.getAdapter().getCount() - headers - list.getFooterViewsCount());

        // Position headers is the first favourite row, and it must match the first stored
        // favourite, so the list keeps the store's order.
        shadowOf(list).performItemClick(headers);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(mine.get(0).get("restaurant_id")), next.getStringExtra("id"));
        // The expected name is looked up in the restaurant table by the favourite's restaurant_id,
        // so the extra must carry the restaurant's current name.
        assertEquals(store.find("mz_restaurants", "id", mine.get(0).get("restaurant_id")).get("name"), next.getStringExtra("name"));
    }

    @Test
    public void signedOutNoAccountsFavouritesAreListed() {
        Backend.fresh();
        // no account kept: the screen sends an empty token
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.mycollection_page_listview);
        Backend.await(() -> list.getAdapter() != null);
        // A count equal to headers plus footers means zero favourite rows.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount(), list.getAdapter().getCount());
    }
}
