/*
 * Edits an existing chef from the manager's list. It opens the chef record through the for-result
 * intent, changes the phone, sets a health date and confirms, then checks the stored record. It
 * then delivers the result back to the manager and checks that the chef cache is fetched again
 * with the new phone while the warden cache keeps its data.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.FarmfeastKeep;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.view.RefreshListView;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CookRecordUpdateTest {

    @Test
    public void aChefUpdatedFromTheManagersListIsHeldAndTheChefCacheRefreshed() {
        Store store = Backend.fresh();
        // The caches are filled before anything opens, so the warden check at the end has data to
        // find and the chef check can see the rewrite.
        FeastListViews.cacheLists();
        Context context = RuntimeEnvironment.getApplication();
        // signed in as the manager of 山前镇, as ManageLoginAssitantFragment keeps it
        ManageAccountKeeper.keepAccount(context, "郑立新", "13900002004", "121", "d49b2c7a0e", 3);
        CookManagerActivity manager = Robolectric.buildActivity(CookManagerActivity.class,
                new Intent(context, CookManagerActivity.class)).setup().get();
        RefreshListView chefs = (RefreshListView) manager.getSupportFragmentManager().findFragmentByTag("tab0").getView()
                .findViewById(R.id.farmfeast_main_cook_listview);
        // Both chefs must be listed before the tap, or the second row would not exist yet.
        Backend.await(() -> FeastListViews.texts(chefs, R.id.cook_list_item_name).size() == 2);
        // the second chef of the manager's list opens the chef record for an update (request 2016)
        chefs.performItemClick(null, chefs.getHeaderViewsCount() + 1, 0);
        // The manager started the record for a result; the same intent builds the record screen
        // here and is handed back with receiveResult below.
        Intent edit = shadowOf(manager).getNextStartedActivityForResult().intent;
        CookRecordActivity record = Robolectric.buildActivity(CookRecordActivity.class, edit).setup().get();
        // The prefilled name shows the intent carried the chosen chef.
        assertEquals("杨春华", ((EditText) record.findViewById(R.id.record_page_name)).getText().toString());
        ((EditText) record.findViewById(R.id.record_page_phone)).setText("13800009999");
        // a health check within the last year, as the date picker writes it
        ((TextView) record.findViewById(R.id.record_page_healthdate)).setText("2026-12-01");
        record.findViewById(R.id.record_page_confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(record::isFinishing);
        // Both the changed phone and the unchanged name are read from the same store record.
        assertEquals("13800009999", store.find("chefs", "id", 6).get("phone"));
        assertEquals("杨春华", store.find("chefs", "id", 6).get("name"));
        // back in the list, the chef list is fetched again and kept as the chef cache (the warden cache stays)
        shadowOf(manager).receiveResult(edit, Activity.RESULT_OK, null);
        Backend.await(() -> FarmfeastKeep.readChefData(context).contains("13800009999"));
        // The warden cache still holding its name shows that only the chef cache was rewritten.
        assertTrue(FarmfeastKeep.readManagerData(context).contains("周海燕"));
        Backend.await(() -> FeastListViews.texts(chefs, R.id.cook_list_item_phone).contains("电话：13800009999"));
        // Still two rows: the refetched chefs replaced the old rows rather than being appended to
        // them.
        assertEquals(2, FeastListViews.texts(chefs, R.id.cook_list_item_name).size());
    }
}
