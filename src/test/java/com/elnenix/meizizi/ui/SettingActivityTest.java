package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.AccountKeep;
import com.elnenix.meizizi.ui.setting.SettingActivity;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theVersionShowsAndSignOutClearsTheAccount() throws Exception {
        Store store = Backend.fresh();
        Map<String, Object> account = store.list("mz_accounts").get(0);
        Context context = RuntimeEnvironment.getApplication();
        // as the login keeps it
        AccountKeep.keepAccount(context, (String) account.get("user_name"), (String) account.get("password"),
                (String) account.get("token"), (String) account.get("nick_name"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) activity.findViewById(R.id.setting_page_version)).getText().toString());

        activity.findViewById(R.id.setting_page_logout).performClick();
        assertTrue(AccountKeep.readToken(context).isEmpty());
        assertTrue(AccountKeep.readUsername(context).isEmpty());
    }
}
