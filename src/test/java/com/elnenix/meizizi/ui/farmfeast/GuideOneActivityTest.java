/*
 * Walks the first step of on-site guidance as a signed-in village manager. The template title and
 * content load, the area picker sets the village, a chef is chosen through SelectChefActivity, and
 * submit starts GuideTwoActivity. Robolectric builds the chef screen from the intent
 * GuideOneActivity started, and its result intent is fed back with receiveResult. The cached chef
 * and warden lists are filled before the screen starts.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;
import com.elnenix.meizizi.view.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideOneActivityTest {

    @Test
    public void theTemplateWithAVillageAndAChefLeadsToItsChecklist() {
        Backend.fresh();
        FeastListViews.cacheLists();
        Context context = RuntimeEnvironment.getApplication();
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        GuideOneActivity activity = Robolectric.buildActivity(GuideOneActivity.class).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.farmfeast_guide_txt_title);
        // The template arrives asynchronously; an empty title means it has not loaded yet.
        Backend.await(() -> title.getText().length() > 0);
        assertEquals("农村集体聚餐现场指导", title.getText().toString());
        assertEquals("已对举办场所、原料和餐具进行现场指导",
                ((EditText) activity.findViewById(R.id.farmfeast_guide_txt_content)).getText().toString());
        // The manager field shows the name from the account kept above.
        assertEquals("周海燕", ((TextView) activity.findViewById(R.id.farmfeast_guide_txt_manager)).getText().toString());

        activity.findViewById(R.id.farmfeast_guide_txt_town).performClick();
        FeastListViews.pickVillage("东江区", "临江镇", "柳营村");

        activity.findViewById(R.id.farmfeast_guide_txt_chef).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        SelectChefActivity chefs = Robolectric.buildActivity(SelectChefActivity.class, select).setup().get();
        RefreshListView list = (RefreshListView) chefs.findViewById(R.id.select_chef_listView);
        Backend.await(() -> FeastListViews.texts(list, R.id.cook_list_item_name).size() > 0);
        // The first data row sits after the header views.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Sending the picker's own result back under the started intent reproduces the round trip
        // a real chef choice would make.
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, shadowOf(chefs).getResultIntent());
        assertEquals("王建国", ((TextView) activity.findViewById(R.id.farmfeast_guide_txt_chef)).getText().toString());

        activity.findViewById(R.id.farmfeast_guide_btn_submit).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideTwoActivity.class.getName(), next.getComponent().getClassName());
        // The checklist path, the village id, the address joining the district, town and village
        // names, and the chef's ID all travel on the intent to the second step.
        assertEquals("/Uploads/Inspection/feast_checklist_16.json", next.getStringExtra("url"));
        // 1111 matches both the village id of the kept account and the village picked.
        assertEquals("1111", next.getStringExtra("VillageID"));
        assertEquals("东江区临江镇柳营村", next.getStringExtra("address"));
        assertEquals("1", next.getStringExtra("ChefID"));
    }
}
