/*
 * Opens the filing detail screen directly in edit mode, with seeded filing 2 sent as JSON and an
 * account set through FeastAccount. It checks that approving the filing finishes the screen with
 * RESULT_OK and writes status 1 and the account's id as auditor to the store.
 */
package com.drarovio.publish.ui.feast;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.ui.feast.backup.BackupDetailActivity;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackupDetailActivityTest {

    @Test
    public void approvingAPendingFilingSetsItsStatusOnTheServer() {
        Store store = Backend.fresh();
        // The account is stored before the activity is built; its first value, 4, is what the
        // server is expected to record as auditor_id.
        new FeastAccount(RuntimeEnvironment.getApplication()).setAccount(4, 3, "郑立新", "13900002004", 121);
        Map<String, Object> pending = store.find("feast_records", "id", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackupDetailActivity.class)
                .putExtra("Type", FeastConstant.EditType.Edit).putExtra("Json", JSON.toJSONString(pending));
        BackupDetailActivity detail = Robolectric.buildActivity(BackupDetailActivity.class, intent).setup().get();
        assertEquals(pending.get("hoster"), ((TextView) detail.findViewById(R.id.backup_hostName).findViewById(R.id.content)).getText().toString());

        detail.findViewById(R.id.backup_examine_btn_yes).performClick();
        Backend.await(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        Map<String, Object> audited = store.find("feast_records", "id", 2);
        // Status and auditor are compared as text, so a number or a string in the store both
        // match.
        assertEquals("1", String.valueOf(audited.get("status_flag")));
        assertEquals("4", String.valueOf(audited.get("auditor_id")));
    }
}
