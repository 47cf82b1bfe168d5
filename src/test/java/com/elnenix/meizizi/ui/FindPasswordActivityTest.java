/*
 * Keeps a stored account as the login would, then drives the change-password form. A confirmation
 * that differs from the new password is refused with a toast. A matching one updates the password
 * in the Store, finishes the screen and leaves no token kept.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.setting.FindPasswordActivity;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @Test
    public void mismatchedPasswordsAreRefusedAndAChangeSignsTheUserOut() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        // as the login keeps it
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        FindPasswordActivity activity = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.findpassword_page_oldpassword)).setText((String) account.get("password"));
        ((EditText) activity.findViewById(R.id.findpassword_page_newpassword)).setText("new654321");
        ((EditText) activity.findViewById(R.id.findpassword_page_newpassword2)).setText("new654320");
        // The two new passwords differ only in their last digit, which is enough for the mismatch
        // toast.
        activity.findViewById(R.id.findpassword_page_confirmpassword).performClick();
        assertEquals("新密码输入不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.findpassword_page_newpassword2)).setText("new654321");
        // Now both new fields match, and the old password is the one stored for the account.
        activity.findViewById(R.id.findpassword_page_confirmpassword).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new654321", store.list("mz_accounts").get(0).get("password"));
        // An empty kept token is how the test tells that the user was signed out after the change.
        assertTrue(AccountKeep.readToken(context).isEmpty());
    }
}
