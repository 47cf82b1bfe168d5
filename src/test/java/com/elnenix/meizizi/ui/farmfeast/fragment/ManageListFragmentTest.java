/*
 * Hosts ManageListFragment in a plain FragmentActivity and checks that a name search narrows the
 * warden list. The fragment is added with commitNow so its view exists at once. The full list of
 * five wardens is awaited, and then part of a name is searched.
 */
package com.elnenix.meizizi.ui.farmfeast.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.FeastListViews;
import com.elnenix.meizizi.view.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ManageListFragmentTest {

    @Test
    public void theWardenSearchShowsTheWardensOfThatName() {
        Backend.fresh();
        FeastListViews.cacheLists();
        // the public warden tab, as FarmfeastMainActivity adds it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManageListFragment fragment = new ManageListFragment(0);
        // commitNow makes getView() usable on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "tab1").commitNow();
        RefreshListView list = (RefreshListView) fragment.getView().findViewById(R.id.farmfeast_main_cook_listview);
        Backend.await(() -> FeastListViews.texts(list, R.id.manage_list_item_name).size() == 5);

        ((EditText) fragment.getView().findViewById(R.id.farmfeast_main_cook_searchview)).setText("孙丽");
        fragment.getView().findViewById(R.id.farmfeast_main_cook_btn_search).performClick();

        // The search result arrives asynchronously, so the test waits until only one row is left.
        Backend.await(() -> FeastListViews.texts(list, R.id.manage_list_item_name).size() == 1);
        assertEquals(Collections.singletonList("姓名：孙丽萍"), FeastListViews.texts(list, R.id.manage_list_item_name));
        // The single match's village column.
        assertEquals(Arrays.asList("石桥村"), FeastListViews.texts(list, R.id.manage_list_item_village));
    }
}
