/*
 * Adds a chef through the chef record screen while signed in as a warden. It fills the text
 * fields, picks a village through three menus, and takes a photo by gallery pick and crop, feeding
 * both activity results by hand. After confirming, it checks that the store holds the chef with
 * every field, the village id and a non-empty uploaded photo file.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.common.utils.ImageUtils;
import com.elnenix.meizizi.keep.ManageAccountKeeper;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CookRecordActivityTest {

    @Test
    public void aChefAddedWithPhotoAndVillageIsHeldByTheServer() throws Exception {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // signed in as a warden, as ManageLoginAssitantFragment keeps it
        ManageAccountKeeper.keepAccount(context, "周海燕", "13900002001", "1111", "a1f04c7e21", 4);
        // as FeastListActivity starts it
        CookRecordActivity activity = Robolectric.buildActivity(CookRecordActivity.class,
                new Intent(context, CookRecordActivity.class).putExtra("type", 0)).setup().get();

        ((EditText) activity.findViewById(R.id.record_page_name)).setText("黄大厨");
        ((EditText) activity.findViewById(R.id.record_page_phone)).setText("13800001099");
        ((EditText) activity.findViewById(R.id.record_page_address)).setText("河口村2组");
        ((EditText) activity.findViewById(R.id.record_page_blicense)).setText("XC2026");
        activity.findViewById(R.id.record_page_townname).performClick();
        // pickVillage picks district, town and village in turn; the view then shows the three
        // names joined with no separator.
        FeastListViews.pickVillage("东江区", "临江镇", "河口村");
        assertEquals("东江区临江镇河口村", ((TextView) activity.findViewById(R.id.record_page_townname)).getText().toString());

        // the photo: from the gallery, then cropped
        activity.findViewById(R.id.record_page_avatar).performClick();
        // Item 1 of the photo dialog is the gallery choice, as the ACTION_PICK check below
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // No gallery app runs, so its answer is delivered by hand as a content uri; the activity
        // answers by starting the crop, read next.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The crop result is expected at ImageUtils.getFile(activity), so the test writes a 100 by
        // 100 bitmap there itself after creating the parent folder.
        File cropped = ImageUtils.getFile(activity);
        cropped.getParentFile().mkdirs();
        ImageUtils.bitmap2File(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888), cropped.getPath());
        // The crop result carries no data, so the activity must read the picture from the file
        // written above.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);

        activity.findViewById(R.id.record_page_confirm).performClick();
        // Confirm opens a dialog, and its positive button sends the record.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Backend.await(activity::isFinishing);
        // RESULT_OK is what tells the starting screen that a chef was saved.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, Object> chef = store.find("chefs", "phone", "13800001099");
        assertNotNull(chef);
        assertEquals("黄大厨", chef.get("name"));
        assertEquals("河口村2组", chef.get("address"));
        assertEquals("XC2026", chef.get("license"));
        // String.valueOf lets the check hold whether the store keeps the id as a number or as
        // text.
        assertEquals("1112", String.valueOf(chef.get("village_id")));
        String photo = String.valueOf(chef.get("photo_url"));
        assertTrue(photo, photo.startsWith("/Uploads/chefs/"));
        // The photo path is also a key into the store's files, and a non-empty byte array shows
        // the upload body arrived.
        assertTrue(store.file(photo).length > 0);
    }
}
