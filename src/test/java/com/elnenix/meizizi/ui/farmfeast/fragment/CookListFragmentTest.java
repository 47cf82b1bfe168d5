package com.elnenix.meizizi.ui.farmfeast.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.FeastListViews;
import com.elnenix.meizizi.view.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CookListFragmentTest {

    @Test
    public void theChefListFilteredByAVillageShowsThatVillagesChefs() {
        Backend.fresh();
        FeastListViews.cacheLists();
        // the public chef tab, as FarmfeastMainActivity adds it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CookListFragment fragment = new CookListFragment(0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "tab0").commitNow();
        RefreshListView list = (RefreshListView) fragment.getView().findViewById(R.id.farmfeast_main_cook_listview);
        Backend.await(() -> FeastListViews.texts(list, R.id.cook_list_item_name).size() == 7);

        // tapping the active tab again opens the area picker
        fragment.showPopup(list);
        FeastListViews.pickVillage("东江区", "临江镇", "柳营村");

        Backend.await(() -> FeastListViews.texts(list, R.id.cook_list_item_name).size() == 2);
        assertEquals(Arrays.asList("姓名：王建国", "姓名：李秀英"), FeastListViews.texts(list, R.id.cook_list_item_name));
        assertEquals(Arrays.asList("柳营村", "柳营村"), FeastListViews.texts(list, R.id.cook_list_item_areatown));
    }
}
