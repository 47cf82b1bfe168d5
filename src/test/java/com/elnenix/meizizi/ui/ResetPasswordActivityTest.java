/*
 * Walks the two-step password reset against the local backend. It requests an SMS code for a
 * stored account's phone, has a wrong code rejected, then enters the stored code to open the
 * second screen. Finally it sets a new password that the store must then hold.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.user.ResetPasswordActivity;
import com.elnenix.meizizi.ui.user.ResetPasswordActivity2;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Test
    public void theSmsCodeLeadsToANewPassword() {
        Store store = Backend.fresh();
        // The first stored account supplies a phone number the server knows.
        String phone = (String) store.list("mz_accounts").get(0).get("user_name");
        // as LoginActivity starts it
        ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.resetpsw_page_phone)).setText(phone);
        activity.findViewById(R.id.resetpsw_page_getvcode).performClick();
        Backend.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // the SMS the user reads
        String code = (String) store.find("mz_accounts", "user_name", phone).get("reset_code");
        // A six-digit code is the format the wrong-code choice below relies on.
        assertTrue(code.matches("\\d{6}"));

        ((EditText) activity.findViewById(R.id.resetpsw_page_vcode)).setText(code.equals("000000") ? "000001" : "000000");
        activity.findViewById(R.id.resetpsw_page_confirm).performClick();
        Backend.await(() -> "验证码提交失败".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.resetpsw_page_vcode)).setText(code);
        activity.findViewById(R.id.resetpsw_page_confirm).performClick();
        // On success the first screen starts the second and finishes, so waiting for isFinishing
        // ensures the started intent is recorded.
        Backend.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResetPasswordActivity2.class.getName(), next.getComponent().getClassName());

        // The second screen is built from the intent the first one started, so any extras it
        // carries reach it.
        ResetPasswordActivity2 second = Robolectric.buildActivity(ResetPasswordActivity2.class, next).setup().get();
        ((EditText) second.findViewById(R.id.resetpsw2_page_psw)).setText("new654321");
        ((EditText) second.findViewById(R.id.resetpsw2_page_psw2)).setText("new654321");
        second.findViewById(R.id.resetpsw2_page_confirm).performClick();
        Backend.await(second::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The store holds the new password exactly as typed.
        assertEquals("new654321", store.find("mz_accounts", "user_name", phone).get("password"));
    }
}
