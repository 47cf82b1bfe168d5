/*
 * Covers the chef and warden detail screens. Each is opened with an entity that Gson parses from
 * the cached lists, which DataReceiver fills after a broadcast. The @Before step reseeds the
 * backend and waits until both cached lists are non-empty, so each test takes its entry from real
 * cached JSON. The chef test also checks that an old health exam date is drawn in red by a span on
 * the text.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.DataReceiver;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.FarmfeastKeep;
import com.elnenix.meizizi.ui.farmfeast.entity.CookInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ManageInfo;
import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FarmfeastDetailActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The chef and warden lists as DataReceiver keeps them for the public tabs, which hand an entry on. */
    @Before
    public void keepTheLists() {
        Backend.fresh();
        // The broadcast targets DataReceiver explicitly, with the action it handles. The fetch it
        // triggers is asynchronous, hence the wait that follows.
        context.sendBroadcast(new Intent(context, DataReceiver.class).setAction("meizizi.broadcast.getdata"));
        Backend.await(() -> !FarmfeastKeep.readChefData(context).isEmpty() && !FarmfeastKeep.readManagerData(context).isEmpty());
    }

    @Test
    public void chefDetailShowsTheChefAndAnOldExamInRed() throws Exception {
        // Takes the first entry of the cached chef List array; its field names match CookInfo's
        // Gson mapping, so the raw JSON converts directly.
        JSONObject chef = new JSONObject(FarmfeastKeep.readChefData(context)).getJSONArray("List").getJSONObject(0);
        // as CookListFragment starts it
        Intent intent = new Intent(context, CookDetailActivity.class);
        // The cast picks the Serializable overload of putExtra, which the detail screen reads back
        // under "info".
        intent.putExtra("info", (Serializable) new Gson().fromJson(chef.toString(), CookInfo.class));
        CookDetailActivity activity = Robolectric.buildActivity(CookDetailActivity.class, intent).setup().get();

        assertEquals("姓名：王建国", text(activity, R.id.cookdetail_page_name));
        assertEquals("电话：13800001001", text(activity, R.id.cookdetail_page_phone));
        // the seeded filings naming him: 赵大勇's (a warden's) and 钱晓梅's of February (a citizen's)
        assertEquals("举办次数：2", text(activity, R.id.cookdetail_page_count));
        assertEquals("所属区域：柳营村", text(activity, R.id.cookdetail_page_town));
        // the seeded exam (2024-03-12) is older than 11 months
        assertEquals("体检日期：2024-03-12", text(activity, R.id.cookdetail_page_healthNum));
        Spanned exam = (Spanned) ((TextView) activity.findViewById(R.id.cookdetail_page_healthNum)).getText();
        // Only the span over the text's last character is checked, and that character belongs to
        // the date part; 0xffff0000 is opaque red in ARGB.
        ForegroundColorSpan date = exam.getSpans(exam.length() - 1, exam.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xffff0000, date.getForegroundColor());
    }

    @Test
    public void wardenDetailShowsTheWarden() throws Exception {
        // Index 1, the second warden in the cached list, is the one expected below.
        JSONObject warden = new JSONObject(FarmfeastKeep.readManagerData(context)).getJSONArray("List").getJSONObject(1);
        // as ManageListFragment starts it
        Intent intent = new Intent(context, ManageDetailActivity.class);
        intent.putExtra("info", (Serializable) new Gson().fromJson(warden.toString(), ManageInfo.class));
        ManageDetailActivity activity = Robolectric.buildActivity(ManageDetailActivity.class, intent).setup().get();

        assertEquals("姓名：吴国平", text(activity, R.id.managedetail_page_name));
        assertEquals("电话：13900002002", text(activity, R.id.managedetail_page_phone));
        assertEquals("性别：男", text(activity, R.id.managedetail_page_sex));
        assertEquals("单位职务：村食品安全信息员", text(activity, R.id.managedetail_page_company));
        assertEquals("所属区域：河口村", text(activity, R.id.managedetail_page_areatown));
    }

    /**
     * Returns the visible text of a TextView found by id; a missing id or a view that is not a
     * TextView makes the test throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
