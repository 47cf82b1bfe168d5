/*
 * Drives GuideTwoActivity under Robolectric against a freshly seeded local back end. It fills in
 * the guidance checklist, the host's details, the extras and both photos, submits, and then reads
 * the stored row back from the Store. Each test first keeps a signed-in account with
 * ManageAccountKeeper and builds the activity with the same four extras. It then waits on
 * Backend.await for the lists that load asynchronously and confirms the submit dialog before
 * waiting for the activity to finish. Both tests share takePhoto, which walks the photo chooser,
 * answers the camera intent by writing an image into the requested file, and returns only once the
 * ImageView shows it.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideTwoActivityTest {

    @Test
    public void aChecklistWithBothPhotosIsSubmittedAndTheServerHoldsTheGuidance() throws Exception {
        Store store = Backend.fresh();
        // The row count is taken before submitting, so the later assertion checks for exactly one
        // new row whatever the seed already holds.
        int before = store.list("feast_guidance_results").size();
        Context context = RuntimeEnvironment.getApplication();
        // The kept account is what the history screen later reads as the signed-in guide, which is
        // why its name reappears in the last assertion.
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        // as GuideOneActivity hands on the checklist of its template, the village, the address and the chef
        Intent intent = new Intent(context, GuideTwoActivity.class);
        // The checklist template is fetched from this path on the back end; the second test
        // rewrites this same file to change its extras.
        intent.putExtra("url", "/Uploads/Inspection/feast_checklist_16.json");
        intent.putExtra("VillageID", "1111");
        intent.putExtra("address", "柳营村1组");
        intent.putExtra("ChefID", "1");
        GuideTwoActivity activity = Robolectric.buildActivity(GuideTwoActivity.class, intent).setup().get();

        ListView groups = (ListView) activity.findViewById(R.id.guidedetail_grouplistview);
        // The group list fills only after the template download, so the test must poll before any
        // item, child list or footer can be used.
        Backend.await(() -> groups.getAdapter().getCount() == 3);  // two categories and the rectification footer
        ListView children = (ListView) activity.findViewById(R.id.guidedetail_childlistview);
        // The child list shows the items of the selected category; position 0 is the one marked
        // unmet next, so the result text later names only that item.
        assertEquals(2, children.getAdapter().getCount());
        children.performItemClick(null, 0, 0);                      // 加工场所远离污染源 is not met

        // Clicking the footer row at position 2 opens the rectification section with the host
        // fields and the extras list, so those views are used only after this click.
        groups.getAdapter().getView(2, null, groups).performClick();
        ((EditText) activity.findViewById(R.id.guidedetail_edit_owner_name)).setText("周强");
        ((EditText) activity.findViewById(R.id.guidedetail_edit_owner_phone)).setText("13700003003");
        // Extras rows are built with getView rather than read with getChildAt; row 0 is the
        // checkbox extra and row 2 the text remark, matching the Disinfect and Remark entries
        // asserted below.
        ListView extras = (ListView) activity.findViewById(R.id.guidedetail_extraslistview);
        ((CheckBox) extras.getAdapter().getView(0, null, extras).findViewById(R.id.checkfrommain_special_item_checkbox)).setChecked(true);
        ((EditText) extras.getAdapter().getView(2, null, extras).findViewById(R.id.checkfrommain_special_item_editbox)).setText("厨房需加装纱窗");

        // Both photo slots are filled before submitting, and their uploads are later checked
        // through table_url and menu_url.
        takePhoto(activity, R.id.guidedetail_img_xys);
        takePhoto(activity, R.id.guidedetail_img_cp);

        activity.findViewById(R.id.guidedetail_btn_submit).performClick();
        // Submitting first asks for confirmation, and only the positive button goes on to send the
        // guidance.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes once the submission completes, so waiting on isFinishing is what
        // lets the store reads below see the new row.
        Backend.await(activity::isFinishing);

        List<Map<String, Object>> results = store.list("feast_guidance_results");
        assertEquals(before + 1, results.size());
        // The last row of the list is read as the one just submitted.
        Map<String, Object> saved = results.get(results.size() - 1);
        assertEquals("1111", saved.get("village_id"));
        assertEquals("1", saved.get("feast_chef_id"));
        assertEquals("周强", saved.get("hoster"));
        assertEquals("13700003003", saved.get("hoster_phone"));
        assertEquals("柳营村1组", saved.get("address"));
        // The result text is a fixed lead-in line followed by one line per unmet item, and here
        // only the single item clicked above appears.
        assertEquals("经现场检查，下列项目不符合规范要求\n加工场所远离污染源", saved.get("result"));
        String extrasJson = String.valueOf(saved.get("extras"));
        // The extras are matched as substrings of the serialized JSON, so key order inside each
        // entry matters but the other entries and their positions do not.
        assertTrue(extrasJson, extrasJson.contains("\"Name\":\"Disinfect\",\"Type\":\"Checkbox\",\"Title\":\"餐具已消毒\",\"Value\":\"true\""));
        assertTrue(extrasJson, extrasJson.contains("\"Name\":\"Remark\",\"Type\":\"Text\",\"Title\":\"其他事项\",\"Value\":\"厨房需加装纱窗\""));
        // Both photo URLs must resolve to files the store holds, which shows the images were
        // uploaded and not merely referenced.
        assertNotNull(store.file(String.valueOf(saved.get("table_url"))));
        assertNotNull(store.file(String.valueOf(saved.get("menu_url"))));
        assertNotNull(saved.get("log_time"));

        // the history's guidance tab names the signed-in warden as its guide
        HistoryMainActivity history = Robolectric.buildActivity(HistoryMainActivity.class,
                new Intent(context, HistoryMainActivity.class)).setup().get();
        // Switching to the guidance tab creates the fragment tagged tab1, and idling the main
        // looper runs that pending transaction before the lookup.
        history.findViewById(R.id.history_main_layout_guide).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView guidances = (ListView) history.getSupportFragmentManager().findFragmentByTag("tab1").getView()
                .findViewById(R.id.history_list_listview);
        // Polls until the guidance rows load, then expects a single row naming the account kept at
        // the start of the test.
        Backend.await(() -> !FeastListViews.texts(guidances, R.id.guide_item_manager).isEmpty());
        assertEquals(List.of("指导人员：周海燕"), FeastListViews.texts(guidances, R.id.guide_item_manager));
    }

    @Test
    public void eachRemarkIsSubmittedWithWhatWasTypedIntoIt() throws Exception {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        // a checklist that asks for two remarks
        String url = "/Uploads/Inspection/feast_checklist_16.json";
        // Reads the seeded template from the store, replaces only its Extras with two text
        // remarks, and writes it back under the same path so the activity downloads the altered
        // checklist.
        JSONObject checklist = JSON.parseObject(new String(store.file(url), StandardCharsets.UTF_8));
        checklist.put("Extras", JSON.parseArray("[{\"Name\":\"Remark\",\"Type\":\"Text\",\"Title\":\"其他事项\"},"
                + "{\"Name\":\"Water\",\"Type\":\"Text\",\"Title\":\"饮用水来源\"}]"));
        store.putFile(url, checklist.toJSONString().getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(context, GuideTwoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("VillageID", "1111");
        intent.putExtra("address", "柳营村1组");
        intent.putExtra("ChefID", "1");
        GuideTwoActivity activity = Robolectric.buildActivity(GuideTwoActivity.class, intent).setup().get();

        ListView groups = (ListView) activity.findViewById(R.id.guidedetail_grouplistview);
        Backend.await(() -> groups.getAdapter().getCount() == 3);
        groups.getAdapter().getView(2, null, groups).performClick();
        ListView extras = (ListView) activity.findViewById(R.id.guidedetail_extraslistview);
        // Waits until two rows are laid out, because getChildAt sees only views attached to the
        // list, unlike getView in the first test.
        Backend.await(() -> extras.getChildCount() == 2);
        // the second remark first, then the first, each into the row shown for it
        ((EditText) extras.getChildAt(1).findViewById(R.id.checkfrommain_special_item_editbox)).setText("井水");
        ((EditText) extras.getChildAt(0).findViewById(R.id.checkfrommain_special_item_editbox)).setText("厨房需加装纱窗");
        ((EditText) activity.findViewById(R.id.guidedetail_edit_owner_name)).setText("周强");
        ((EditText) activity.findViewById(R.id.guidedetail_edit_owner_phone)).setText("13700003003");
        ((EditText) activity.findViewById(R.id.guidedetail_edit_advice)).setText("餐具需消毒");
        takePhoto(activity, R.id.guidedetail_img_xys);
        takePhoto(activity, R.id.guidedetail_img_cp);
        activity.findViewById(R.id.guidedetail_btn_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(activity::isFinishing);

        List<Map<String, Object>> results = store.list("feast_guidance_results");
        // Each value is checked together with its own Name and Title, so values swapped between
        // the two rows would fail one of these assertions.
        String extrasJson = String.valueOf(results.get(results.size() - 1).get("extras"));
        assertTrue(extrasJson, extrasJson.contains("\"Name\":\"Remark\",\"Type\":\"Text\",\"Title\":\"其他事项\",\"Value\":\"厨房需加装纱窗\""));
        assertTrue(extrasJson, extrasJson.contains("\"Name\":\"Water\",\"Type\":\"Text\",\"Title\":\"饮用水来源\",\"Value\":\"井水\""));
    }

    /** Taps the photo, picks the camera and answers as the camera does: the picture written to the asked file. */
    private static void takePhoto(GuideTwoActivity activity, int id) throws Exception {
        ImageView photo = (ImageView) activity.findViewById(id);
        photo.performClick();
        // Item 0 of the chooser dialog is the camera choice here, and idling the looper lets the
        // resulting capture intent be recorded as started.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The activity names its target file through EXTRA_OUTPUT, and the result intent below
        // carries no data, so the picture can only come from that file.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The source path is relative to the test working directory, and REPLACE_EXISTING lets the
        // copy succeed even if the output file already exists.
        Files.copy(Paths.get("stubs/backend-files/cover1.png"), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // Returns only once the ImageView holds a drawable, so the later submit sees both pictures
        // in place.
        Backend.await(() -> photo.getDrawable() != null);
    }
}
