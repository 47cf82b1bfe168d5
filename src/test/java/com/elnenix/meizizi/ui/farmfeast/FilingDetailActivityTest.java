/*
 * Opens the filing detail screen with a FilingInfo parsed from list-row JSON and checks what it
 * shows. The header fields come from that extra, while the days and sources lists are filled from
 * the backend afterwards. If the filing has been deleted from the store, the screen shows a
 * not-found toast but keeps the header from the extra.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.farmfeast.entity.FilingInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilingDetailActivityTest {

    @Test
    public void theFilingComesWithItsDaysAndSources() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // as History4FilingFragment starts it: the list row of the warden's filing 1
        FilingInfo info = new Gson().fromJson("{\"ID\":\"1\",\"LogTime\":\"2024-6-1 9:30\",\"Wardens\":\"周海燕\","
                + "\"WardensPhone\":\"13900002001\",\"Village\":\"柳营村\",\"Hoster\":\"赵大勇\",\"Phone\":\"13700004001\","
                + "\"Address\":\"柳营村1组\",\"Reason\":\"结婚\",\"Chef\":\"王建国\",\"ChefPhone\":\"13800001001\"}", FilingInfo.class);
        Intent intent = new Intent(context, FilingDetailActivity.class);
        intent.putExtra("info", info);
        FilingDetailActivity activity = Robolectric.buildActivity(FilingDetailActivity.class, intent).setup().get();

        ListView days = (ListView) activity.findViewById(R.id.filingdetail_page_date_listview);
        // The days list gets its adapter only when the backend reply arrives, so this wait ensures
        // the detail data is in.
        Backend.await(() -> days.getAdapter() != null);
        assertEquals("负责人：周海燕", text(activity.findViewById(R.id.filingdetail_page_manage_name)));
        assertEquals("举办者：赵大勇", text(activity.findViewById(R.id.filingdetail_page_owner_name)));
        // These header labels are built from the extra, each value placed after its label prefix.
        assertEquals("承办者电话：13800001001", text(activity.findViewById(R.id.filingdetail_page_cook_phone)));
        // The seeded filing 1 has a single feast day, with ten tables.
        assertEquals(1, days.getAdapter().getCount());
        View day = days.getAdapter().getView(0, null, days);
        assertEquals("2024-6-8", text(day.findViewById(R.id.datecount_item_title)));
        assertEquals("桌数：10", text(day.findViewById(R.id.datecount_item_tablecount)));
        ListView sources = (ListView) activity.findViewById(R.id.filingdetail_page_sources_listview);
        ListAdapter adapter = sources.getAdapter();
        // The sources list has one row per material; the second row carries the material name and
        // its source behind a prefix.
        assertEquals(2, adapter.getCount());
        View second = adapter.getView(1, null, sources);
        assertEquals("蔬菜", text(second.findViewById(R.id.sources_item_name)));
        assertEquals("来源：自家菜园", text(second.findViewById(R.id.sources_item_sources)));
    }

    @Test
    public void aFilingGoneFromTheServerStillShowsItsOwnHeader() {
        // Removing row id 1 from the freshly seeded filings makes the screen's server lookup find
        // nothing.
        Backend.fresh().delete("mz_feast_filings", "id", 1);
        Context context = RuntimeEnvironment.getApplication();
        // The address contains a "<", so the last assertion also shows it is displayed literally.
        FilingInfo info = new Gson().fromJson("{\"ID\":\"1\",\"Hoster\":\"赵大勇\",\"Address\":\"柳营村3<5号\"}", FilingInfo.class);
        Intent intent = new Intent(context, FilingDetailActivity.class);
        intent.putExtra("info", info);
        FilingDetailActivity activity = Robolectric.buildActivity(FilingDetailActivity.class, intent).setup().get();

        // Waits for the toast the screen shows when the record is missing, before the header is
        // checked.
        Backend.await(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("举办者：赵大勇", text(activity.findViewById(R.id.filingdetail_page_owner_name)));
        assertEquals("举办地点：柳营村3<5号", text(activity.findViewById(R.id.filingdetail_page_owner_address)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
