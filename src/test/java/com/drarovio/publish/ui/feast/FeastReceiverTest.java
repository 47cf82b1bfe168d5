/*
 * Sends the all-data broadcast straight to FeastReceiver and checks that the local area, chef and
 * assistant tables end up with as many rows as the backend store holds. It then looks up one
 * district, an area of level 2, by id to compare its name, and matches the local district count
 * against the store's level-2 areas.
 */
package com.drarovio.publish.ui.feast;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.drarovio.publish.Backend;
import com.drarovio.publish.dao.AreaInfoUtils;
import com.drarovio.publish.dao.AssistantInfoUtils;
import com.drarovio.publish.dao.ChefInfoUtils;
import com.drarovio.publish.struct.AreaInfo;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeastReceiverTest {

    @Test
    public void allActionCopiesTheServersBaseDataIntoTheLocalDatabase() {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();

        // as LogoActivity sends it
        context.sendBroadcast(new Intent(context, FeastReceiver.class).setAction(FeastConstant.DataAction.All));

        // The counts are read from the store before waiting, and the await polls until all three
        // local lists match them at once.
        int areas = store.list("areas").size();
        int chefs = store.list("chefs").size();
        int assistants = store.list("assistants").size();
        Backend.await(() -> new AreaInfoUtils().getList().size() == areas
                && new ChefInfoUtils().getList().size() == chefs
                && new AssistantInfoUtils().getList().size() == assistants);

        Map<String, Object> district = store.find("areas", "level", 2);
        // The store hands the id back as an Object, so it is turned into text and parsed into the
        // long that getInfo takes.
        AreaInfo stored = new AreaInfoUtils().getInfo(Long.parseLong(String.valueOf(district.get("id"))));
        assertEquals(district.get("name"), stored.getName());
        assertEquals(new AreaInfoUtils().getDistricts().size(), store.list("areas").stream()
                .filter(a -> "2".equals(String.valueOf(a.get("level")))).count());
    }
}
