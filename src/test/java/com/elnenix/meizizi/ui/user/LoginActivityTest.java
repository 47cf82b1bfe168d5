/*
 * Robolectric test of the sign-in screen, opened with flag 2. It tries a wrong password and checks
 * that the screen stays open with no token kept, then signs in with the seeded password and checks
 * that the account's values are stored through AccountKeep and that the screen finishes without
 * starting another one.
 */
package com.elnenix.meizizi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.AccountKeep;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneKeepsTheAccountAndCloses() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        // as the review tile and ReviewActivity start it without a token
        Intent intent = new Intent(context, LoginActivity.class).putExtra("flag", 2);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.login_page_phone)).setText((String) account.get("user_name"));
        ((EditText) activity.findViewById(R.id.login_page_password)).setText("wrong123");
        activity.findViewById(R.id.login_page_login).performClick();
        // A refusal shows only as a toast, so its text is the signal that the server's answer has
        // arrived.
        Backend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // An empty token shows that nothing was kept from the failed attempt.
        assertEquals("", AccountKeep.readToken(context));

        ((EditText) activity.findViewById(R.id.login_page_password)).setText((String) account.get("password"));
        activity.findViewById(R.id.login_page_login).performClick();
        // Finishing is the success signal; the toast and the stored values are read only after it.
        Backend.await(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The stored username, password, token and nick name must each equal the seeded account
        // row.
        assertEquals(account.get("user_name"), AccountKeep.readUsername(context));
        assertEquals(account.get("password"), AccountKeep.readPsd(context));
        assertEquals(account.get("token"), AccountKeep.readToken(context));
        assertEquals(account.get("nick_name"), AccountKeep.readNickName(context));
        // with flag 2 the screen only closes, back to the one that asked for the sign-in
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
