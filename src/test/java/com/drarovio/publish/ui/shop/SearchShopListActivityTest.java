/*
 * Checks the enterprise search screen against the Store returned by Backend.fresh. The expected
 * hits are the camera_enterprises records whose short name contains the typed text. The screen
 * must show that many rows, with the first row's name and address matching the first hit, and a
 * tap on that row must open the detail screen for it.
 */
package com.drarovio.publish.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchShopListActivityTest {

    @Test
    public void listsTheEnterprisesOfTheTypedNameAndOpensOne() {
        Store store = Backend.fresh();
        String typed = "临江";
        // A record matches when its short_name contains the typed text; String.valueOf turns a
        // missing name into the text null rather than throwing. The test needs at least one match,
        // since expected.get(0) is read below.
        List<Map<String, Object>> expected = store.list("camera_enterprises").stream()
                .filter(e -> String.valueOf(e.get("short_name")).contains(typed)).collect(Collectors.toList());

        SearchShopListActivity activity = Robolectric.buildActivity(SearchShopListActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText(typed);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView recycler = ((SwipeRecyclerView) activity.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        Backend.await(() -> recycler.getAdapter().getItemCount() == expected.size());
        // Running the main looper's pending tasks lets the list lay out, so findViewByPosition(0)
        // returns a row view instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = recycler.getLayoutManager().findViewByPosition(0);
        Map<String, Object> first = expected.get(0);
        assertEquals(first.get("short_name"), ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals(((Map<?, ?>) first.get("enterprise_business_bean")).get("display_address"),
                ((TextView) row.findViewById(R.id.item_address)).getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the id as a string under the Id key, so the stored id is
        // converted before the comparison.
        assertEquals(String.valueOf(first.get("id")), started.getStringExtra("Id"));
    }
}
