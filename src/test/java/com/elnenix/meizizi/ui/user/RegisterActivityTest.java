/*
 * Drives the registration form twice. The first try has a 7-digit phone number and passwords that
 * differ; the second has an 11-digit number and matching passwords. The refusal toast joins both
 * messages with a newline, so the form reports every failed check at once. The accepted form
 * finishes the screen and adds an account row with the entered password and nick name. It also
 * keeps that row's token and nick name through AccountKeep, so registering signs the user in.
 */
package com.elnenix.meizizi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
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
public class RegisterActivityTest {

    @Test
    public void aBadFormIsRefusedAndAGoodOneRegistersAndSignsIn() {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.register_page_phonenumber)).setText("1390000");
        ((EditText) activity.findViewById(R.id.register_page_nickname)).setText("小吃货");
        ((EditText) activity.findViewById(R.id.register_page_password)).setText("abc12345");
        ((EditText) activity.findViewById(R.id.register_page_password2)).setText("abc1234");
        activity.findViewById(R.id.register_page_register).performClick();
        // "1390000" has 7 digits and "abc12345" differs from "abc1234". These give the
        // wrong-number message, then the passwords-differ message.
        assertEquals("请输入正确的手机号!\n两次密码输入不一致!", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.register_page_phonenumber)).setText("13900000002");
        ((EditText) activity.findViewById(R.id.register_page_password2)).setText("abc12345");
        activity.findViewById(R.id.register_page_register).performClick();
        // The store is read only after the screen finishes, when the registration answer has come
        // back.
        Backend.await(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> account = store.find("mz_accounts", "user_name", "13900000002");
        assertNotNull(account);
        assertEquals("abc12345", account.get("password"));
        assertEquals("小吃货", account.get("nick_name"));
        assertEquals(account.get("token"), AccountKeep.readToken(context));
        assertEquals("小吃货", AccountKeep.readNickName(context));
    }
}
