/*
 * Sends the getdata broadcast to DataReceiver and checks what it keeps. FarmfeastKeep must end up
 * holding chef and manager JSON whose List arrays match the chefs and assistants collections in
 * the Store, both by count and by their first entry.
 */
package com.elnenix.meizizi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.keep.FarmfeastKeep;

import local.backend.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataReceiverTest {

    @Test
    public void getDataKeepsTheServersChefAndWardenLists() throws Exception {
        Store store = Backend.fresh();
        Context context = RuntimeEnvironment.getApplication();

        // as ExLogoActivity sends it
        Intent intent = new Intent(context, DataReceiver.class);
        intent.setAction("meizizi.broadcast.getdata");
        context.sendBroadcast(intent);

        // Both kept strings must be non-empty before they are parsed, since new JSONObject throws
        // on an empty string.
        Backend.await(() -> !FarmfeastKeep.readChefData(context).isEmpty()
                && !FarmfeastKeep.readManagerData(context).isEmpty());
        JSONArray chefs = new JSONObject(FarmfeastKeep.readChefData(context)).getJSONArray("List");
        JSONArray wardens = new JSONObject(FarmfeastKeep.readManagerData(context)).getJSONArray("List");
        assertEquals(store.list("chefs").size(), chefs.length());
        assertEquals(store.list("assistants").size(), wardens.length());
        assertEquals(store.list("chefs").get(0).get("name"), chefs.getJSONObject(0).getString("Name"));
        // The first warden's village is compared with a fixed value instead of a Store field.
        assertEquals("柳营村", wardens.getJSONObject(0).getString("Village"));
    }
}
