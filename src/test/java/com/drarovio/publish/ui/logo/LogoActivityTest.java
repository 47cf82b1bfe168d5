/*
 * Exercises the splash screen's privacy consent against a backend store made fresh before each
 * test. Declining finishes the activity without registering a device. Agreeing stores the consent,
 * posts a device record and lets the jump button open the homepage. A config answer without data
 * leaves the privacy URL unset while the consent dialog still appears. Once consent is stored, a
 * second launch shows no dialog, and its countdown opens the homepage by itself.
 */
package com.drarovio.publish.ui.logo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.keeper.ConfigKeeper;
import com.drarovio.publish.ui.HomepageActivity;
import com.lzy.okgo.OkGo;

import java.time.Duration;
import java.util.Map;

import local.backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    private Store store;

    @Before
    public void setUp() {
        store = Backend.fresh();
    }

    /**
     * Idles the main looper so pending fragment transactions commit, then returns the first
     * DialogFragment among the activity's fragments, failing the test if there is none.
     */
    private DialogFragment privacyDialog(LogoActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) return (DialogFragment) fragment;
        }
        throw new AssertionError("no privacy dialog");
    }

    @Test
    public void decliningPrivacyClosesTheApp() {
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();

        // dialog_left is the decline button and dialog_right the agree button, as the outcomes of
        // these tests show.
        privacyDialog(activity).getDialog().findViewById(R.id.dialog_left).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(false, new ConfigKeeper(activity).isAgreePrivacy());
        // An empty devices table shows that a refusal registers nothing.
        assertTrue(store.list("devices").isEmpty());
    }

    @Test
    public void agreeingRegistersTheDeviceAndGoesHome() {
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class).setup();
        LogoActivity activity = controller.get();
        // the config file names the privacy policy, which the dialog opens
        Backend.await(() -> new ConfigKeeper(activity).getPrivacyUrl() != null);

        privacyDialog(activity).getDialog().findViewById(R.id.dialog_right).performClick();

        assertTrue(new ConfigKeeper(activity).isAgreePrivacy());
        Backend.await(() -> !store.list("devices").isEmpty());
        Map<String, Object> device = store.list("devices").get(0);
        // String.valueOf lets the flag match whether the store holds it as a number or as text.
        assertEquals("5", String.valueOf(device.get("platform_flag")));
        assertEquals("4.0.4", device.get("app_version"));

        activity.findViewById(R.id.btn_jump).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aConfigAnswerWithoutDataKeepsTheSplashRunning() {
        // The config file is replaced by a failure answer that carries no data field.
        store.putFile("/Uploads/Setup/configs.json", "{\"success\": false, \"msg\": \"\"}".getBytes(UTF_8));
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();

        // The same drain as in the other tests: no running OkGo calls, then an idle looper, so the
        // config callback has run before the URL is checked.
        Backend.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new ConfigKeeper(activity).getPrivacyUrl());
        privacyDialog(activity);
    }

    @Test
    public void consentIsAskedOnlyOnceAndTheCountdownMovesOn() {
        LogoActivity first = Robolectric.buildActivity(LogoActivity.class).setup().get();
        privacyDialog(first).getDialog().findViewById(R.id.dialog_right).performClick();

        LogoActivity second = Robolectric.buildActivity(LogoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An empty fragment list means the second launch added no consent dialog.
        assertTrue(second.getSupportFragmentManager().getFragments().isEmpty());

        // the ring runs out by itself and opens home
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(second.isFinishing());
        assertEquals(HomepageActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
