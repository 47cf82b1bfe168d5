/*
 * Signs in as a town manager and opens the chef manager screen, whose tab fragments are tagged
 * "tab0" and "tab1" and list the town's chefs and wardens. After a recreate, the fragment manager
 * must hold exactly two fragments and the chef tab loads its two chefs again. list takes the
 * RefreshListView from a tab fragment's view.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.view.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CookManagerActivityTest {

    @Test
    public void aTownManagerSeesTheChefsAndWardensOfTheTown() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // signed in as the manager of 山前镇, as ManageLoginAssitantFragment keeps it
        ManageAccountKeeper.keepAccount(context, "郑立新", "13900002004", "121", "d49b2c7a0e", 3);
        // as FeastListActivity starts it
        ActivityController<CookManagerActivity> controller = Robolectric.buildActivity(CookManagerActivity.class,
                new Intent(context, CookManagerActivity.class)).setup();
        CookManagerActivity activity = controller.get();

        // The chef tab is the first one shown, so its fragment can be found right after setup.
        RefreshListView chefs = list(activity.getSupportFragmentManager().findFragmentByTag("tab0"));
        // The wait is for any rows, and the full list is compared next, so a mismatch reports the
        // actual names.
        Backend.await(() -> !FeastListViews.texts(chefs, R.id.cook_list_item_name).isEmpty());
        assertEquals(Arrays.asList("姓名：陈永强", "姓名：杨春华"), FeastListViews.texts(chefs, R.id.cook_list_item_name));

        activity.findViewById(R.id.cookmanager_layout_manager).performClick();
        // The tab click commits a pending fragment transaction; executing it now makes "tab1"
        // findable at once.
        activity.getSupportFragmentManager().executePendingTransactions();
        RefreshListView wardens = list(activity.getSupportFragmentManager().findFragmentByTag("tab1"));
        Backend.await(() -> !FeastListViews.texts(wardens, R.id.manage_list_item_name).isEmpty());
        assertEquals(Collections.singletonList("姓名：郑立新"), FeastListViews.texts(wardens, R.id.manage_list_item_name));

        // turned: each tab comes back once, and still lists the manager's chefs
        CookManagerActivity turned = controller.recreate().get();
        // Two fragments means each tab came back once, with no second copy added on top of the
        // restored one.
        assertEquals(2, turned.getSupportFragmentManager().getFragments().size());
        RefreshListView again = list(turned.getSupportFragmentManager().findFragmentByTag("tab0"));
        Backend.await(() -> FeastListViews.texts(again, R.id.cook_list_item_name).size() == 2);
    }

    private static RefreshListView list(Fragment fragment) {
        // Both tabs use the same list view id, so one helper serves either fragment; getView is
        // non-null only once the fragment's view has been created.
        return (RefreshListView) fragment.getView().findViewById(R.id.farmfeast_main_cook_listview);
    }
}
