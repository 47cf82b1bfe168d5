/*
 * Covers the guidance flow from the signed-in home screen. The second menu row opens the condition
 * screen, a filing is picked from the history dialog and the first check item is ticked. The
 * result screen is then filled and submitted until the backend store holds one more guidance
 * result. A second test gives the check screen an empty fields list and verifies that its
 * right-hand button still starts the result screen. The pick helper fakes the gallery by answering
 * the picker's start-for-result with a copied PNG.
 */
package com.drarovio.publish.ui.feast;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.ui.feast.guide.GuideCheckActivity;
import com.drarovio.publish.ui.feast.guide.GuideConditionActivity;
import com.drarovio.publish.ui.feast.guide.GuideResultActivity;
import com.drarovio.publish.ui.feast.home.FeastHomeActivity;
import com.lzy.okgo.OkGo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideResultActivityTest {

    @Test
    public void aGuidanceOfAFilingIsCheckedAndHeldByTheServer() throws Exception {
        Store store = Backend.fresh();
        FeastHomeActivity home = FeastTests.signedIn(store);
        // Row index 1 of the home menu must start GuideConditionActivity.
        Backend.row(home.findViewById(R.id.recyclerview), 1).performClick();
        GuideConditionActivity condition = FeastTests.follow(home, GuideConditionActivity.class);

        // the one filing of this assistant not yet guided (record 2)
        condition.findViewById(R.id.check_history).performClick();
        Dialog filings = ShadowDialog.getLatestDialog();
        Backend.row(filings.findViewById(R.id.dialog_recyclerview), 0).performClick();
        // The submit click sits inside the await, so it is retried on each poll until a start is
        // recorded; peekNextStartedActivity, unlike getNextStartedActivity, leaves that intent
        // queued for follow to take.
        Backend.await(() -> {
            condition.findViewById(R.id.check_submit).performClick();
            return shadowOf(condition).peekNextStartedActivity() != null;
        });
        GuideCheckActivity check = FeastTests.follow(condition, GuideCheckActivity.class);

        // The first check item is ticked before the right-hand button moves on to the result
        // screen.
        Backend.row(check.findViewById(R.id.check_childRv), 0).performClick();
        check.findViewById(R.id.txt_right).performClick();
        GuideResultActivity result = FeastTests.follow(check, GuideResultActivity.class);

        // the required extra (饮用水来源): its first option
        RecyclerView extras = result.findViewById(R.id.check_extraRv);
        // This nested lookup reaches the first option's checkbox inside the first extra row's own
        // option list.
        Backend.row(Backend.row(extras, 0).findViewById(R.id.checkextra_item_rv), 0)
                .findViewById(R.id.checkextra_childitem_checkbox).performClick();
        // the two photos, as the gallery hands them back
        pick(result, R.id.check_agreement_img);
        pick(result, R.id.check_menu_img);

        // Taking the size before submitting lets the await detect exactly one appended result.
        int before = store.list("feast_guidance_results").size();
        result.findViewById(R.id.txt_right).performClick();
        Backend.await(() -> store.list("feast_guidance_results").size() == before + 1);

        List<Map<String, Object>> results = store.list("feast_guidance_results");
        // The newest result is read as the last entry, so the store must keep results in insertion
        // order.
        Map<String, Object> saved = results.get(results.size() - 1);
        // Record id 2 is the filing chosen in the dialog. The host name must come from that
        // filing, the two picked photos must arrive as two attachment beans, and the first detail
        // bean's result text is fixed as well.
        assertEquals("2", String.valueOf(saved.get("feast_record_id")));
        assertEquals("林芳", saved.get("hoster"));
        assertEquals(2, ((List<?>) saved.get("feast_guidance_result_attachment_beans")).size());
        assertEquals("加工场所远离污染源", ((Map<?, ?>) ((List<?>) saved.get("feast_guidance_result_detail_beans")).get(0)).get("result"));
    }

    @Test
    public void aGuidanceWithoutItemsStillLeadsToTheResult() {
        Store store = Backend.fresh();
        // A stored file whose fields array is empty stands for a guidance form with no items; the
        // Json extra names the same path under the resource host.
        store.putFile("/Uploads/Guidance/feast_guidance_1.json", "{\"fields\": []}".getBytes(UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideCheckActivity.class)
                .putExtra("Json", "http://resource.example/Uploads/Guidance/feast_guidance_1.json");
        GuideCheckActivity check = Robolectric.buildActivity(GuideCheckActivity.class, intent).setup().get();
        // The check waits until OkGo's dispatcher has no running calls, then idles the main
        // looper, so the download's callback has run before the button is tapped.
        Backend.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        check.findViewById(R.id.txt_right).performClick();
        assertEquals(GuideResultActivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Taps a photo slot and takes the intent the picker started for a result. It answers with
     * RESULT_OK and one LocalMedia that points at a fresh temp copy of the stub PNG, packed the
     * way PictureSelector returns it.
     */
    private static void pick(Activity screen, int photoSlot) throws Exception {
        Thread.sleep(800); // PictureSelector ignores a second open within its double-tap interval
        screen.findViewById(photoSlot).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".png");
        // REPLACE_EXISTING is needed because createTempFile has already created the empty target
        // file, and a plain copy would fail on it.
        Files.copy(Paths.get("stubs/backend-files/cover1.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getAbsolutePath());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(List.of(media))));
    }
}
