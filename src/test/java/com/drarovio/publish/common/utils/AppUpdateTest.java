/*
 * Drives the home screen's update check against the local back end. version reads the offered
 * release from the seeded store file, archive works out the path the download lands at, and
 * download accepts the offer dialog, then samples the progress dialog's message on every looper
 * pass until the dialog closes. Both tests follow that path and differ only in what the package
 * manager reports for the downloaded archive. When it knows nothing of it, the file is deleted, an
 * error toast shows and nothing is started. When package and signature match, an install intent is
 * started and the file stays.
 */
package com.drarovio.publish.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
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

    /** The version the server offers. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> version(Store store) {
        // The JSON file wraps the release in a "data" object; its desc and versionName fields are
        // what the offer dialog and the archive name are checked against.
        return (Map<String, Object>) JsonUtils.parseObject(
                new String(store.file("/Uploads/Setup/public_version.json")), Map.class).get("data");
    }

    /** Where the update lands: the app's download folder, named by the app and the version. */
    private static File archive(HomepageActivity activity, Map<String, Object> version) {
        // For an app named A and a versionName of 1.2 the file is A_1.2.apk inside the download
        // path. The second test registers archive info under exactly this absolute path before
        // downloading, so the path must be built the same way in both places.
        return new File(FileUtils.getAppDownloadPath(activity), new AppUtils(activity).getAppName() + "_" + version.get("versionName") + ".apk");
    }

    /** Accepts the home's update offer and waits for the download's end; the progress messages shown. */
    private static List<String> download(HomepageActivity activity, Map<String, Object> version) {
        // The check runs asynchronously once the activity starts, so the offer dialog is polled
        // for rather than read at once.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(version.get("desc"), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets the positive button's handler put up the progress dialog
        // before it is read as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        List<String> messages = new ArrayList<>();
        // A message is recorded on every poll, including the last one taken before the dialog
        // hides, so the final text is caught even though the dialog is gone when the wait ends.
        Backend.await(() -> {
            messages.add(shadowOf(progress).getMessage().toString());
            return !progress.isShowing();
        });
        return messages;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndRefusedWhenNotThisApp() {
        Map<String, Object> version = version(Backend.fresh());
        // home runs the check at start
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        // The message shown when the download completes must be among those sampled; "100%" is the
        // argument the percent string is formatted with.
        assertTrue(download(activity, version).contains(activity.getString(R.string.apk_downloading_percent, "100%")));

        // the archive is not this app's package: deleted, reported, not installed
        assertEquals(activity.getString(R.string.apk_download_error), ShadowToast.getTextOfLatestToast());
        assertFalse(archive(activity, version).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUpdateOfThisAppSignedAlikeGoesToTheInstaller() {
        Map<String, Object> version = version(Backend.fresh());
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        // the downloaded archive reads as this package with this app's signature
        PackageManager packages = activity.getPackageManager();
        Signature signature = new Signature("0a1b2c3d");
        // The installed package gets a signature so there is something to compare with the
        // archive's; both arrays hold the same Signature, so the comparison matches.
        shadowOf(packages).getInternalMutablePackageInfo(activity.getPackageName()).signatures = new Signature[]{signature};
        PackageInfo update = new PackageInfo();
        update.packageName = activity.getPackageName();
        update.signatures = new Signature[]{signature};
        shadowOf(packages).setPackageArchiveInfo(archive(activity, version).getAbsolutePath(), update);

        download(activity, version);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(activity.getPackageName() + ".provider", install.getData().getAuthority());
        // Unlike the refused case, the archive stays on disk for the installer, which reaches it
        // through the provider authority checked above.
        assertTrue(archive(activity, version).exists());
    }
}
