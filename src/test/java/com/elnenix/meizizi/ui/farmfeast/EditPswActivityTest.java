/*
 * Checks the password change screen against a freshly seeded backend store. A wrong old password
 * leaves the stored password untouched, and the right one replaces it. Both attempts run on one
 * activity instance. Each attempt waits on the latest toast because the change completes
 * asynchronously.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPswActivityTest {

    @Test
    public void aWrongOldPasswordIsRefusedAndARightOneChangesIt() {
        // Backend.fresh returns the reseeded store, which is read directly afterwards to see what
        // was actually saved; the seeded account for this phone number holds 123456.
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // as ManageLoginAssitantFragment starts it
        EditPswActivity activity = Robolectric.buildActivity(EditPswActivity.class,
                new Intent(context, EditPswActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.editpsw_page_username)).setText("13900002002");
        ((EditText) activity.findViewById(R.id.editpsw_page_oldpsw)).setText("654321");
        ((EditText) activity.findViewById(R.id.editpsw_page_newpsw)).setText("ff2026new");
        activity.findViewById(R.id.editpsw_page_confirmpassword).performClick();
        // Waiting for the refusal toast before reading the store keeps the assertion from racing
        // the request.
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", store.find("accounts", "user_name", "13900002002").get("password"));

        ((EditText) activity.findViewById(R.id.editpsw_page_oldpsw)).setText("123456");
        // Only the old password field changes; the user name and new password carry over from the
        // first attempt.
        activity.findViewById(R.id.editpsw_page_confirmpassword).performClick();
        Backend.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ff2026new", store.find("accounts", "user_name", "13900002002").get("password"));
    }
}
