/*
 * Tests StatisticsConditionActivity, where a manager picks a period and then walks an area tree
 * from district to town to village to open StatisticsDetailActivity. The first test keeps a
 * signed-in account, ticks the second quarter and picks a year in the date dialog. It then opens
 * the area popup and checks each area's filing count for that quarter at every level. The village
 * click must start the detail screen with the village id, a type and the quarter's date range as
 * extras. The second test checks that confirming the date dialog without touching it leaves the
 * month text as it was.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StatisticsConditionActivityTest {

    @Test
    public void theSecondQuarterCountsLeadThroughTheAreasToAVillagesWardens() {
        Backend.fresh();
        // the city manager signed in as ManageLoginAssitantFragment keeps it
        ManageAccountKeeper.keepAccount(RuntimeEnvironment.getApplication(), "周海燕", "13900002001", "1111", "a1f04c7e21", 1);
        StatisticsConditionActivity activity = Robolectric.buildActivity(StatisticsConditionActivity.class).setup().get();

        // the second quarter of 2024, the year picked in the date dialog
        activity.findViewById(R.id.statistics_condition_quarter2).performClick();
        // The quarter radio is ticked first; tapping the quarter field then opens the date dialog,
        // and only the year of the picked date is shown, so 2024-01-01 becomes 2024年.
        activity.findViewById(R.id.statistics_condition_quarter).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = (DatePicker) dialog.findViewById(R.id.dialog_date_datepicker);
        picker.updateDate(2024, 0, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the positive button's handler update the field before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024年", ((TextView) activity.findViewById(R.id.statistics_condition_quarter)).getText().toString());

        activity.findViewById(R.id.statistics_condition_query).performClick();
        // The query opens a popup window, not an activity; its content view holds the three linked
        // lists.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView districts = (ListView) popup.findViewById(R.id.dialog_selectdtv_listview1);
        // The district counts load asynchronously, so the test waits until the adapter has rows.
        Backend.await(() -> districts.getAdapter().getCount() > 0);
        assertEquals(3, districts.getAdapter().getCount());
        // 东江区 has 柳营村's filing of June (its others, of February and July, lie outside the quarter); 西山区 has
        // 茶园村's of May (松林村's of February and July lie outside)
        assertEquals("东江区\n(1)", row(districts, 0));
        assertEquals("西山区\n(1)", row(districts, 1));
        assertEquals("南湖区\n(0)", row(districts, 2));

        // Clicking a district fills the town list, and clicking a town fills the village list, so
        // the clicks must follow this order.
        districts.performItemClick(null, 0, 0);
        ListView towns = (ListView) popup.findViewById(R.id.dialog_selectdtv_listview2);
        assertEquals("临江镇\n(1)", row(towns, 0));
        towns.performItemClick(null, 0, 0);
        ListView villages = (ListView) popup.findViewById(R.id.dialog_selectdtv_listview3);
        assertEquals("柳营村\n(1)", row(villages, 0));
        assertEquals("河口村\n(0)", row(villages, 1));
        villages.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatisticsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The picked village's id is sent as VillageID.
        assertEquals("1111", next.getStringExtra("VillageID"));
        assertEquals("feastfarm", next.getStringExtra("Type"));
        // The quarter maps to its first and last days, so Q2 of 2024 gives 2024-4-1 to 2024-6-30,
        // with months and days not zero-padded.
        assertEquals("2024-4-1", next.getStringExtra("Starttime"));
        assertEquals("2024-6-30", next.getStringExtra("Endtime"));
    }

    @Test
    public void aDateDialogConfirmedUntouchedKeepsTheShownMonth() {
        StatisticsConditionActivity activity = Robolectric.buildActivity(StatisticsConditionActivity.class).setup().get();
        TextView month = (TextView) activity.findViewById(R.id.statistics_condition_month);
        // The text is recorded before the dialog opens, whatever today's date makes it.
        String shown = month.getText().toString();
        month.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, month.getText().toString());
    }

    /**
     * Builds the row straight from the adapter, so it can be read without the list laying it out;
     * each row's text is the area name, a newline and the count in brackets.
     */
    private static String row(ListView list, int position) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) view.findViewById(R.id.dialog3_layout_item_tv)).getText().toString();
    }
}
