/*
 * Opens a citizen's filing history by name and phone, checks the status and chef of each listed
 * filing, and follows the second row into its detail screen. The history list loads
 * asynchronously, so its rows are read only after Backend.await sees two of them. The intent
 * started by the row click is then used to build RealnameFilingDetailActivity, whose day list is
 * awaited in the same way before its texts are read.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealnameHistoryActivityTest {

    @Test
    public void theCitizenSeesTheirFilingsAndOpensTheApprovedOne() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // as RealnameListActivity starts it for the name and phone entered in ManageLoginRealnameFragment
        Intent start = new Intent(context, RealnameHistoryActivity.class);
        start.putExtra("name", "钱晓梅");
        start.putExtra("phone", "13600005001");
        RealnameHistoryActivity activity = Robolectric.buildActivity(RealnameHistoryActivity.class, start).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.history_list_listview);
        Backend.await(() -> FeastListViews.texts(list, R.id.history_item_status).size() == 2);
        // The pending filing comes first and the approved one second, so position header + 1 below
        // is the approved filing.
        assertEquals(Arrays.asList("审核状态：待审", "审核状态：已审"), FeastListViews.texts(list, R.id.history_item_status));
        assertEquals(Arrays.asList("承办者：李秀英", "承办者：王建国"), FeastListViews.texts(list, R.id.history_item_chefname));

        int header = list.getHeaderViewsCount();
        // The header offset is added so that index 1 counts from the first data row, not from the
        // header.
        list.performItemClick(null, header + 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealnameFilingDetailActivity.class.getName(), next.getComponent().getClassName());
        RealnameFilingDetailActivity detail = Robolectric.buildActivity(RealnameFilingDetailActivity.class, next).setup().get();
        ListView days = (ListView) detail.findViewById(R.id.filingdetail_page_date_listview);
        // The detail views are filled in once the day list gets its adapter; reading them earlier
        // would see blank text.
        Backend.await(() -> days.getAdapter() != null);
        assertEquals("报备人：钱晓梅", text(detail.findViewById(R.id.filingdetail_page_manage_name)));
        assertEquals("举办地点：柳营村5组", text(detail.findViewById(R.id.filingdetail_page_owner_address)));
        // The approved filing lists a single day with its head count.
        assertEquals(Arrays.asList("人数：40"), FeastListViews.texts(days, R.id.datecount_item_peoplecount));
    }

    /**
     * The cast assumes the view is a TextView; passing any other kind of view throws
     * ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
