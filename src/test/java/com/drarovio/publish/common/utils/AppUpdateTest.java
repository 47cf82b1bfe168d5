package com.drarovio.publish.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.ui.HomepageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @SuppressWarnings("unchecked")
    @Test
    public void newerVersionIsOfferedDownloadedAndRefusedWhenNotThisApp() {
        Store store = Backend.fresh();
        Map<String, Object> version = (Map<String, Object>) JsonUtils.parseObject(
                new String(store.file("/Uploads/Setup/public_version.json")), Map.class).get("data");

        // home runs the check at start
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(version.get("desc"), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        List<String> messages = new ArrayList<>();
        Backend.await(() -> {
            messages.add(shadowOf(progress).getMessage().toString());
            return !progress.isShowing();
        });
        assertTrue(messages.contains(activity.getString(R.string.apk_downloading_percent, "100%")));

        // the archive is not this app's package: deleted, reported, not installed
        assertEquals(activity.getString(R.string.apk_download_error), ShadowToast.getTextOfLatestToast());
        String name = new AppUtils(activity).getAppName() + "_" + version.get("versionName") + ".apk";
        assertFalse(new File(FileUtils.getAppDownloadPath(activity), name).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
