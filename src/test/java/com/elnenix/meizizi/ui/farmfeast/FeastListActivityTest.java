/*
 * Signs in a village-level manager through ManageAccountKeeper, then opens the farm-feast menu and
 * checks which entries show and which screen each one starts. A level 4 account hides the warden
 * record entry, and the chef record entry passes type 0. The open helper clicks an entry and
 * asserts the class of the next started activity, so each call uses up one started intent in
 * order.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeastListActivityTest {

    @Test
    public void aVillageManagersMenuHidesTheWardenEntryAndOpensEachScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // signed in as the manager of 柳营村 (a village: level 4), as ManageLoginAssitantFragment keeps it
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        FeastListActivity activity = Robolectric.buildActivity(FeastListActivity.class,
                new Intent(context, FeastListActivity.class)).setup().get();

        // At village level the warden record entry is GONE, not just INVISIBLE, so it takes no
        // layout space.
        assertEquals(View.GONE, activity.findViewById(R.id.farmfeast_list_record_manager).getVisibility());
        assertEquals("厨师信息更新", ((TextView) activity.findViewById(R.id.farmfeast_list_edit_chef)).getText().toString());

        Intent record = open(activity, R.id.farmfeast_list_record_chef, CookRecordActivity.class);
        // The default of -1 tells a missing extra apart from the expected 0.
        assertEquals(0, record.getIntExtra("type", -1));
        open(activity, R.id.farmfeast_list_edit_chef, CookManagerActivity.class);
        open(activity, R.id.farmfeast_list_filing, FilingActivity.class);
        open(activity, R.id.farmfeast_list_guide, GuideOneActivity.class);
        open(activity, R.id.farmfeast_list_history, HistoryMainActivity.class);
        open(activity, R.id.farmfeast_list_examine, RealnameExamineListActivity.class);
        open(activity, R.id.farmfeast_list_statistics, StatisticsConditionActivity.class);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each click is checked only against
     * the screen it started. If nothing was started, next is null and the test fails at
     * getComponent.
     */
    private static Intent open(FeastListActivity activity, int item, Class<?> screen) {
        activity.findViewById(item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
