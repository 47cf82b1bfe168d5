/*
 * Drives ManageLoginActivity under Robolectric through its two entries. The manager form signs in
 * against the local back end and stores the account with ManageAccountKeeper; the citizen form,
 * tagged tab1, hands a name and phone to RealnameListActivity. The sign-in result arrives
 * asynchronously and shows either as a toast or as a started activity, so the manager tests poll
 * for one of them. The remaining tests cover a password containing +, & and =, and a recreated
 * activity that must still show only one tab.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.ManageAccountKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ManageLoginActivityTest {

    @Test
    public void aWrongPasswordIsRefusedAndTheManagerIsKeptAndSentToTheMenu() {
        Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // as FarmfeastMainActivity starts it
        ManageLoginActivity activity = Robolectric.buildActivity(ManageLoginActivity.class,
                new Intent(context, ManageLoginActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.farmfeast_manage_account)).setText("13900002001");
        ((EditText) activity.findViewById(R.id.farmfeast_manage_password)).setText("654321");
        // A refused sign-in shows only as a toast, so the test polls for that text before checking
        // that no next screen was started.
        activity.findViewById(R.id.farmfeast_manage_login).performClick();
        Backend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.farmfeast_manage_password)).setText("123456");
        ((CheckBox) activity.findViewById(R.id.farmfeast_manage_remember_psw)).setChecked(true);
        // The same activity retries with the right password and the remember box ticked, which is
        // why the password is expected among the kept fields below.
        activity.findViewById(R.id.farmfeast_manage_login).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda record the intent; getNextStartedActivity consumes
        // it, so it has to be kept from the first non-null read.
        Backend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(FeastListActivity.class.getName(), next[0].getComponent().getClassName());
        // Each kept field is expected to match the server's account for this phone: name, phone,
        // village id, token and level.
        assertEquals("周海燕", ManageAccountKeeper.readName(context));
        assertEquals("13900002001", ManageAccountKeeper.readPhone(context));
        assertEquals("1111", ManageAccountKeeper.readVillageID(context));
        assertEquals("a1f04c7e21", ManageAccountKeeper.readToken(context));
        assertEquals(4, ManageAccountKeeper.readLevel(context));
        // After a sign-in with the remember box ticked, the typed password is also expected among
        // the kept fields.
        assertEquals("123456", ManageAccountKeeper.readPassword(context));
    }

    @Test
    public void theCitizenEntryPassesNameAndPhoneOn() {
        // There is no Backend.fresh and no await in this test, because the click is expected to
        // start the next activity directly.
        Context context = RuntimeEnvironment.getApplication();
        ManageLoginActivity activity = Robolectric.buildActivity(ManageLoginActivity.class,
                new Intent(context, ManageLoginActivity.class)).setup().get();

        activity.findViewById(R.id.farmfeast_login_text_other).performClick();
        // Switching tabs shows the citizen fragment through a pending transaction, and executing
        // it makes that fragment's fields findable.
        activity.getSupportFragmentManager().executePendingTransactions();
        ((EditText) activity.findViewById(R.id.farmfeast_realname_name)).setText("钱晓梅");
        ((EditText) activity.findViewById(R.id.farmfeast_realname_phone)).setText("13600005001");
        activity.findViewById(R.id.farmfeast_realname_login).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealnameListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("钱晓梅", next.getStringExtra("name"));
        assertEquals("13600005001", next.getStringExtra("phone"));
    }

    @Test
    public void aPasswordWithSignsSignsIn() {
        // + & = reach the server as typed only in an encoded form body
        Backend.fresh().update("accounts", "user_name", "13900002001", Collections.singletonMap("password", "a+b&c=1"));
        Context context = RuntimeEnvironment.getApplication();
        ManageLoginActivity activity = Robolectric.buildActivity(ManageLoginActivity.class,
                new Intent(context, ManageLoginActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.farmfeast_manage_account)).setText("13900002001");
        ((EditText) activity.findViewById(R.id.farmfeast_manage_password)).setText("a+b&c=1");
        activity.findViewById(R.id.farmfeast_manage_login).performClick();
        // Either a toast or a started activity ends the wait, so a refused sign-in fails on the
        // assertNotNull instead of timing out.
        Backend.await(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void afterARotationTheCitizenTabShowsItsFormAlone() {
        Context context = RuntimeEnvironment.getApplication();
        ManageLoginActivity activity = Robolectric.buildActivity(ManageLoginActivity.class,
                new Intent(context, ManageLoginActivity.class)).setup().recreate().get();

        activity.findViewById(R.id.farmfeast_login_text_other).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        List<String> shown = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The tag of each visible fragment is collected, and only tab1 may remain.
            if (!fragment.isHidden()) shown.add(fragment.getTag());
        }
        assertEquals(Collections.singletonList("tab1"), shown);
    }
}
