package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.DataReceiver;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.keep.FarmfeastKeep;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** What the farm-feast list tests share: the cached lists, the area picker's clicks and the rows shown. */
public final class FeastListViews {

    private FeastListViews() {
    }

    /** The chef and warden lists that DataReceiver keeps, fetched as ExLogoActivity's broadcast has them fetched. */
    public static void cacheLists() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, DataReceiver.class);
        intent.setAction("meizizi.broadcast.getdata");
        context.sendBroadcast(intent);
        Backend.await(() -> !FarmfeastKeep.readChefData(context).isEmpty() && !FarmfeastKeep.readManagerData(context).isEmpty());
    }

    /** In the open area picker (AreaTownPopupwindow), the district, then the town, then the village of these names. */
    public static void pickVillage(String district, String town, String village) {
        pickVillage(new int[]{R.id.dialog_layout3_listview1, R.id.dialog_layout3_listview2, R.id.dialog_layout3_listview3},
                district, town, village);
    }

    /** The same in the picker whose three lists have these ids. */
    public static void pickVillage(int[] lists, String district, String town, String village) {
        PopupWindow[] popup = new PopupWindow[1];
        Backend.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing() && count(list(popup[0], lists[0])) > 0);
        pick(list(popup[0], lists[0]), district);
        Backend.await(() -> count(list(popup[0], lists[1])) > 0);
        pick(list(popup[0], lists[1]), town);
        Backend.await(() -> count(list(popup[0], lists[2])) > 0);
        pick(list(popup[0], lists[2]), village);
    }

    private static ListView list(PopupWindow popup, int id) {
        return (ListView) popup.getContentView().findViewById(id);
    }

    private static int count(ListView list) {
        return list.getAdapter().getCount();
    }

    /** Clicks the row whose item has this title (the pickers' rows hold AreaInfo/TownInfo/VillageInfo). */
    private static void pick(ListView list, String title) {
        for (int i = 0; i < count(list); i++) {
            try {
                Object item = list.getAdapter().getItem(i);
                Method getTitle = item.getClass().getMethod("getTitle");
                if (title.equals(getTitle.invoke(item))) {
                    list.performItemClick(null, i, i);
                    return;
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The text of the view with this id in each row of the list (its header rows left out). */
    public static List<String> texts(ListView list, int id) {
        ListAdapter adapter = list.getAdapter();
        assertNotNull(adapter);
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }
}
