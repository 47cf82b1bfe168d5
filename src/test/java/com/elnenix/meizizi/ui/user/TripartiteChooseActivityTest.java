/*
 * Follows both ways out of the third-party sign-in choice screen. That screen gets an OpenID and
 * an OpenIDType extra. Each test first keeps what LoginActivity would keep for that sign-in: QQ
 * token and user info through TencentKeeper, or Weibo token, uid and nick name through
 * WeiboKeeper. The first button binds the open id to an existing account by its phone and
 * password; the second registers a new account that carries the open id. Either way, the account
 * row ends with open_id and open_id_type set, and AccountKeep holds that account's token and nick
 * name.
 */
package com.elnenix.meizizi.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.keep.TencentKeeper;
import com.elnenix.meizizi.keep.WeiboKeeper;
import com.elnenix.meizizi.oauth.QQTokenInfo;
import com.elnenix.meizizi.oauth.QQUserInfo;
import com.weibo.sdk.android.Oauth2AccessToken;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripartiteChooseActivityTest {

    @Test
    public void aQQSignInIsBoundToAnExistingAccount() {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        // as LoginActivity keeps a QQ sign-in before it finds no account for the open id
        TencentKeeper.keepTencent(context, new QQTokenInfo("QQOPENID0001", "qq-access-token", 7776000L));
        QQUserInfo qqUser = new QQUserInfo();
        qqUser.setNickname("QQ吃货");
        qqUser.setImgurl("http://qzapp.example/avatar.png");
        TencentKeeper.keepTencentUserInfo(context, qqUser);
        Intent fromLogin = new Intent(context, TripartiteChooseActivity.class)
                .putExtra("OpenID", TencentKeeper.readTencent(context).getOpenid()).putExtra("OpenIDType", "QQ");
        TripartiteChooseActivity choose = Robolectric.buildActivity(TripartiteChooseActivity.class, fromLogin).setup().get();

        choose.findViewById(R.id.tripartite_choose_page_btn1).performClick();
        // The choice screen closes itself as soon as it starts the next screen.
        assertTrue(choose.isFinishing());
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(TripartiteBindActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is handed to the bind screen unchanged, so whatever the choice screen
        // put on it reaches the bind screen.
        TripartiteBindActivity bind = Robolectric.buildActivity(TripartiteBindActivity.class, next).setup().get();
        // The nick name shown is the one in the QQ user info kept above.
        assertEquals("QQ吃货", ((TextView) bind.findViewById(R.id.tripartite_bind_page_nickname)).getText().toString());

        ((EditText) bind.findViewById(R.id.tripartite_bind_page_phone)).setText((String) account.get("user_name"));
        ((EditText) bind.findViewById(R.id.tripartite_bind_page_password)).setText((String) account.get("password"));
        bind.findViewById(R.id.tripartite_bind_page_login).performClick();
        Backend.await(bind::isFinishing);
        // Row 0 is read again after binding, and the open id appears on that same account row.
        Map<String, Object> bound = store.list("mz_accounts").get(0);
        assertEquals("QQOPENID0001", bound.get("open_id"));
        assertEquals("QQ", bound.get("open_id_type"));
        assertEquals(account.get("user_name"), AccountKeep.readUsername(context));
        assertEquals(account.get("token"), AccountKeep.readToken(context));
        assertEquals(account.get("nick_name"), AccountKeep.readNickName(context));
    }

    @Test
    public void aWeiboSignInRegistersANewAccount() {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();
        // as LoginActivity keeps a Weibo sign-in before it finds no account for the uid
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("weibo-access-token");
        // The token expires 86400000 ms, one day, after now.
        token.setExpiresTime(System.currentTimeMillis() + 86400000L);
        WeiboKeeper.keepWeibo(context, token);
        WeiboKeeper.keepWeiboUid(context, "5012345678");
        WeiboKeeper.keepWeiboNickName(context, "微博吃货");
        Intent fromLogin = new Intent(context, TripartiteChooseActivity.class)
                .putExtra("OpenID", WeiboKeeper.readWeiboUid(context)).putExtra("OpenIDType", "WEIBO");
        TripartiteChooseActivity choose = Robolectric.buildActivity(TripartiteChooseActivity.class, fromLogin).setup().get();

        choose.findViewById(R.id.tripartite_choose_page_btn2).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(TripartiteRegisterActivity.class.getName(), next.getComponent().getClassName());
        TripartiteRegisterActivity register = Robolectric.buildActivity(TripartiteRegisterActivity.class, next).setup().get();
        // The nick name field is prefilled with the Weibo nick name kept above.
        assertEquals("微博吃货", ((EditText) register.findViewById(R.id.tripartite_register_page_nickname)).getText().toString());

        ((EditText) register.findViewById(R.id.tripartite_register_page_phonenumber)).setText("15800000003");
        ((EditText) register.findViewById(R.id.tripartite_register_page_password)).setText("wb123456");
        ((EditText) register.findViewById(R.id.tripartite_register_page_password2)).setText("wb123456");
        register.findViewById(R.id.tripartite_register_page_register).performClick();
        Backend.await(register::isFinishing);
        // The new account is found by the phone number entered on the register screen.
        Map<String, Object> created = store.find("mz_accounts", "user_name", "15800000003");
        assertEquals("5012345678", created.get("open_id"));
        assertEquals("WEIBO", created.get("open_id_type"));
        assertEquals("微博吃货", created.get("nick_name"));
        assertEquals(created.get("token"), AccountKeep.readToken(context));
        assertEquals("微博吃货", AccountKeep.readNickName(context));
    }
}
