/*
 * Drives the feast home screen through a refused sign-in and then a good one against a fresh
 * backend store. After the refusal the account keeper must still be empty; after the good sign-in
 * it must hold assistant 4's id, name, village and level. The test then waits for the token area
 * sync to fill the local area tables and taps the third menu row to reach the statistics screen.
 * Sign-in and sync finish asynchronously, so each check waits through Backend.await.
 */
package com.drarovio.publish.ui.feast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.keeper.FeastAccount;
import com.drarovio.publish.dao.AreaInfoUtils;
import com.drarovio.publish.struct.AreaInfo;
import com.drarovio.publish.ui.feast.home.FeastHomeActivity;
import com.drarovio.publish.ui.feast.statistic.StatisticsActivity;

import java.util.Map;
import java.util.stream.Collectors;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeastHomeActivityTest {

    @Test
    public void signInRefusesAWrongPasswordThenKeepsTheAssistantAndShowsTheMenu() {
        Store store = Backend.fresh();
        FeastHomeActivity home = FeastTests.openHome(store);
        // Before any sign-in the login form is visible; the later await on the recyclerview's
        // visibility is what marks the good sign-in as done.
        assertEquals(View.VISIBLE, home.findViewById(R.id.feast_login).getVisibility());

        FeastTests.signIn(home, "13900002004", "wrong");
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The keeper still reports 0 as the assistant id, so the refused attempt stored no
        // account.
        assertEquals(0, new FeastAccount(home).getAssisantId());

        FeastTests.signIn(home, "13900002004", "123456");
        Backend.await(() -> home.findViewById(R.id.recyclerview).getVisibility() == View.VISIBLE);
        // Id and name are checked against the store's own assistant row with id 4, so only village
        // 121 and level 3 are fixed numbers in this test.
        Map<String, Object> assistant = store.find("assistants", "id", 4);
        FeastAccount account = new FeastAccount(home);
        assertEquals(4, account.getAssisantId());
        assertEquals(assistant.get("name"), account.getName());
        assertEquals(121, account.getVillageId());
        assertEquals(3, account.getVillageLevel());

        // the token sync marks the assistant's district, town and villages
        Backend.await(() -> !new AreaInfoUtils().getTokenDistricts().isEmpty());
        assertEquals("西山区", new AreaInfoUtils().getTokenDistricts().get(0).getName());
        // Village 121 must carry exactly two token villages; sorting the names before joining
        // keeps the check independent of the order the local query returns them in.
        Backend.await(() -> new AreaInfoUtils().getTokenVillages(121).size() == 2);
        assertEquals("松林村,茶园村", new AreaInfoUtils().getTokenVillages(121).stream()
                .map(AreaInfo::getName).sorted().collect(Collectors.joining(",")));

        RecyclerView menu = home.findViewById(R.id.recyclerview);
        // Index 2 of the four menu rows must start StatisticsActivity; follow throws if another
        // activity, or none, was started.
        assertEquals(4, menu.getAdapter().getItemCount());
        Backend.row(menu, 2).performClick();
        assertTrue(FeastTests.follow(home, StatisticsActivity.class) != null);
    }
}
