/*
 * Tests the news list against the local backend. Dragging the SmartRefreshLayout up at the end of
 * the list pages further, and a district chosen from the menu filters the news. A refresh that
 * fails while the server is stopped must keep the paging state, and a row must open its article
 * page. Pages hold 20 rows, so the counts 20, 40 and 45 follow from a store of 45 news. Touch
 * gestures are built by drag, and each result is awaited because loads finish off the main thread.
 */
package com.drarovio.publish.ui.news;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import local.backend.BackendServer;
import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {

    /**
     * Counts stored news whose field equals the value when both are compared as strings; a null
     * value counts every news row.
     */
    private static long count(Store store, String field, Object value) {
        return store.list("news").stream()
                .filter(n -> value == null || String.valueOf(value).equals(String.valueOf(n.get(field)))).count();
    }

    /**
     * Sends a down event, two moves and an up event at x 10 over 30 ms. fromY above toY is a push
     * up that loads more; the reverse is a pull down that refreshes.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void pagesThroughTheNewsAndFiltersByDistrict() {
        Store store = Backend.fresh();
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        SwipeRecyclerView list = activity.findViewById(R.id.swipeRecyclerView);
        RecyclerView recycler = list.getRecyclerView();
        Backend.await(() -> recycler.getAdapter().getItemCount() == 20);

        // push up at the end of the list: the next page is appended
        recycler.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        drag(refresh, 400, 20);
        Backend.await(() -> recycler.getAdapter().getItemCount() == 40);

        // choose the first district of the menu
        activity.findViewById(R.id.newsmenu_td2).performClick();
        RecyclerView districts = activity.findViewById(R.id.newsmenu_rv2);
        Backend.await(() -> districts.getAdapter().getItemCount() > 1);
        Map<String, Object> district = store.list("areas").stream()
                .filter(a -> "2".equals(String.valueOf(a.get("level")))).findFirst().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 must match the store's first level-2 area, so row 0 of the district menu is
        // something other than a district.
        View row = districts.getLayoutManager().findViewByPosition(1);
        assertEquals(district.get("name"), ((TextView) row.findViewById(R.id.text)).getText().toString());
        row.performClick();

        // A district with fewer than 20 news fills only part of the first page, so the expected
        // count is the smaller of 20 and that district's total; with 7 matching news it is 7.
        long expected = Math.min(20, count(store, "district_id", district.get("id")));
        Backend.await(() -> recycler.getAdapter().getItemCount() == expected);
    }

    @Test
    public void aFailedRefreshKeepsLoadMoreOnTheNextPage() {
        Backend.fresh();
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        RecyclerView recycler = ((SwipeRecyclerView) activity.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        Backend.await(() -> recycler.getAdapter().getItemCount() == 20);
        recycler.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, 400, 20);
        Backend.await(() -> recycler.getAdapter().getItemCount() == 40);
        // Idling one second of looper time lets the load-more settle before the next gesture
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // pull down at the top while the server is down: the 40 rows stay
        recycler.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Stopping the server makes the refresh fail. Backend.fresh in finally brings it back even
        // if the await throws, so the later push up still reaches a server.
        BackendServer.stop();
        try {
            drag(refresh, 20, 400);
            Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            Backend.fresh();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the next push up brings the last 5 news, not the second page again
        recycler.scrollToPosition(39);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, 400, 20);
        Backend.await(() -> recycler.getAdapter().getItemCount() > 40);
        // 45 rows means the failed refresh left the page counter alone: the third page added the
        // remaining 5 news instead of page 2 being fetched again.
        assertEquals(45, recycler.getAdapter().getItemCount());
    }

    @Test
    public void aRowOpensTheArticlePageOfItsRecord() throws IOException {
        Backend.fresh();
        NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_news), ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        View row = Backend.row(((SwipeRecyclerView) activity.findViewById(R.id.swipeRecyclerView)).getRecyclerView(), 0);
        String title = ((TextView) row.findViewById(R.id.item_news_title)).getText().toString();
        row.performClick();
        // The row hands its page URL to the next screen in the Html extra.
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("Html");

        // what the web page screen loads: the record's page, and 404 for an id with no record
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(new String(page.getInputStream().readAllBytes(), UTF_8).contains("<h1>" + title + "</h1>"));
        // Replacing the trailing number before .html with 999 targets an id that has no record.
        HttpURLConnection unknown = (HttpURLConnection) new URL(url.replaceFirst("\\d+\\.html$", "999.html")).openConnection();
        assertEquals(404, unknown.getResponseCode());
    }
}
