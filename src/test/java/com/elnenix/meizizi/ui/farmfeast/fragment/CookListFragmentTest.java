/*
 * Tests CookListFragment, the public chef tab, hosted in a plain FragmentActivity. One test
 * filters the list by a village through the area picker; the other searches a name and opens the
 * chef's detail to check how many filings name him. Both start from publicChefTab, which resets
 * the backend, caches the lists, attaches the fragment at once and waits for all seven chefs. Each
 * filter therefore starts from the full list.
 */
package com.elnenix.meizizi.ui.farmfeast.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.CookDetailActivity;
import com.elnenix.meizizi.ui.farmfeast.FeastListViews;
import com.elnenix.meizizi.view.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CookListFragmentTest {

    @Test
    public void theChefListFilteredByAVillageShowsThatVillagesChefs() {
        CookListFragment fragment = publicChefTab();
        RefreshListView list = (RefreshListView) fragment.getView().findViewById(R.id.farmfeast_main_cook_listview);

        // tapping the active tab again opens the area picker
        fragment.showPopup(list);
        FeastListViews.pickVillage("东江区", "临江镇", "柳营村");

        Backend.await(() -> FeastListViews.texts(list, R.id.cook_list_item_name).size() == 2);
        // The village filter leaves the two chefs of 柳营村 in this order, and the area column shows
        // the village for each.
        assertEquals(Arrays.asList("姓名：王建国", "姓名：李秀英"), FeastListViews.texts(list, R.id.cook_list_item_name));
        assertEquals(Arrays.asList("柳营村", "柳营村"), FeastListViews.texts(list, R.id.cook_list_item_areatown));
    }

    @Test
    public void aSearchedChefOpensWithTheCountOfTheirFilings() {
        CookListFragment fragment = publicChefTab();
        RefreshListView list = (RefreshListView) fragment.getView().findViewById(R.id.farmfeast_main_cook_listview);
        ((EditText) fragment.getView().findViewById(R.id.farmfeast_main_cook_searchview)).setText("王建国");
        fragment.getView().findViewById(R.id.farmfeast_main_cook_btn_search).performClick();
        // The whole list of texts is compared, so the wait ends only when the single row for this
        // name is showing.
        Backend.await(() -> FeastListViews.texts(list, R.id.cook_list_item_name).equals(Collections.singletonList("姓名：王建国")));

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The detail screen is built from the intent that the row click started on the hosting
        // activity.
        CookDetailActivity detail = Robolectric.buildActivity(CookDetailActivity.class,
                shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
        // the seeded filings naming him: 赵大勇's (a warden's) and 钱晓梅's of February (a citizen's)
        assertEquals("举办次数：2", ((TextView) detail.findViewById(R.id.cookdetail_page_count)).getText().toString());
    }

    /** The public chef tab, as FarmfeastMainActivity adds it, once it lists every chef. */
    private static CookListFragment publicChefTab() {
        Backend.fresh();
        FeastListViews.cacheLists();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CookListFragment fragment = new CookListFragment(0);
        // commitNow attaches the fragment synchronously, so getView() on the next line is not
        // null; a plain commit would still be pending at that point.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "tab0").commitNow();
        RefreshListView list = (RefreshListView) fragment.getView().findViewById(R.id.farmfeast_main_cook_listview);
        // All seven chefs are awaited so that every test's filter starts from the full list.
        Backend.await(() -> FeastListViews.texts(list, R.id.cook_list_item_name).size() == 7);
        return fragment;
    }
}
