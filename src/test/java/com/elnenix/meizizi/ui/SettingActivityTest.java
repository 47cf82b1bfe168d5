/*
 * Checks the settings screen. The version row shows the package's versionName. The update check
 * against the backend's version file shows a dialog when a newer version is offered. A version
 * file that is not version data reads as up to date, shown by a toast. The feedback and password
 * rows start their own activities.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.setting.FeedBackActivity;
import com.elnenix.meizizi.ui.setting.FindPasswordActivity;
import com.elnenix.meizizi.ui.setting.SettingActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theVersionShowsAndTheCheckOffersTheServersNewerVersion() throws Exception {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // The expected text comes from the package manager, so the test follows whatever
        // versionName the build sets.
        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) activity.findViewById(R.id.setting_page_version)).getText().toString());

        activity.findViewById(R.id.setting_page_update).performClick();
        // A showing alert dialog is the update offer; the seeded version file is expected to name
        // a version newer than the app's.
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aVersionFileWithoutVersionDataReadsAsUpToDate() {
        // the server answers the version file with a plain text page
        Backend.fresh().putFile("/Uploads/Update/meizizi.json", "系统维护中".getBytes(StandardCharsets.UTF_8));
        try {
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            activity.findViewById(R.id.setting_page_update).performClick();
            // A reply that cannot be read as version data must end in the apk_is_lastest toast
            // rather than an offer.
            Backend.await(() -> activity.getString(R.string.apk_is_lastest).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Resetting again removes the replaced file, so later tests get the seeded one.
            Backend.fresh();
        }
    }

    @Test
    public void theRowsOpenFeedbackAndPasswordChange() {
        // No backend reset here, because both rows only start local activities.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.setting_page_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.setting_page_password).performClick();
        assertEquals(FindPasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
