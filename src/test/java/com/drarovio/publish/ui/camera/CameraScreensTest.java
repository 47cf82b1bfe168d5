/*
 * Exercises the camera screens against the seeded back end: the enterprise list and its district
 * filter, the camera list's online icons, the play intent built from the platform's stream token,
 * the player's reload after the screen comes back, and the school search with its paging. List
 * data arrives from network calls answered on other threads, so each check waits through
 * Backend.await. recycler unwraps the custom swipe view, title reads a row's label from either of
 * two layouts, and icon reads which drawable resource a row's left compound drawable was created
 * from.
 */
package com.drarovio.publish.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.lzy.okgo.OkGo;
import com.welvovia.camera.iSecure.PlayActivity;

import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {

    @Test
    public void kitchenListShowsTheEnterprisesAndTheDistrictMenuFiltersThem() {
        Store store = Backend.fresh();
        EnterpriseCameraListActivity activity = Robolectric.buildActivity(EnterpriseCameraListActivity.class).setup().get();
        RecyclerView list = recycler(activity.findViewById(R.id.swipeRecyclerView));
        // Only enterprises whose is_school equals Boolean.FALSE count as kitchens; a missing flag
        // or the string "false" would not be counted, so this count depends on how the seed stores
        // the flag.
        long kitchens = store.list("camera_enterprises").stream().filter(e -> Boolean.FALSE.equals(e.get("is_school"))).count();
        Backend.await(() -> list.getAdapter().getItemCount() == kitchens);
        // The first row is checked by its seeded name, which confirms the order of the list and
        // not just its size.
        assertEquals("临江人家饭店", title(Backend.row(list, 0)));

        activity.findViewById(R.id.cameramenu_td1).performClick();
        RecyclerView districts = activity.findViewById(R.id.cameramenu_rv1);
        assertEquals("全部", title(Backend.row(districts, 0)));
        // Row 0 is the 全部 entry, and row 2 is 西山区. Tapping 西山区 must narrow the list to the one
        // enterprise the seed has there.
        assertEquals("西山区", title(Backend.row(districts, 2)));
        Backend.row(districts, 2).performClick();
        // The filter reloads from the server, so the count and the first title are polled together
        // until the new page has replaced the old one.
        Backend.await(() -> list.getAdapter().getItemCount() == 1 && "西山食品加工厂".equals(title(Backend.row(list, 0))));
    }

    @Test
    public void cameraListShowsTheOnlineStateAndATapPlaysTheServersStream() {
        Store store = Backend.fresh();
        EnterpriseCameraListActivity kitchens = Robolectric.buildActivity(EnterpriseCameraListActivity.class).setup().get();
        Backend.row(recycler(kitchens.findViewById(R.id.swipeRecyclerView)), 0).performClick();
        // The kitchen screen starts the camera list with an intent; building the activity from
        // that same intent carries its extras across.
        CameraListActivity cameras = Robolectric.buildActivity(CameraListActivity.class,
                shadowOf(kitchens).getNextStartedActivity()).setup().get();
        RecyclerView list = recycler(cameras.findViewById(R.id.swipeRecyclerView));
        // 后厨操作间 is online on the platform, 凉菜间 is not
        Backend.await(() -> icon(Backend.row(list, 0)) == R.drawable.icon_home_camera_on);
        assertEquals(R.drawable.icon_home_camera_off, icon(Backend.row(list, 1)));

        Backend.row(list, 0).performClick();
        // The play screen is started only after the server answers the tap, so the wait is for an
        // intent to appear.
        Backend.await(() -> shadowOf(cameras).peekNextStartedActivity() != null);
        Intent play = shadowOf(cameras).getNextStartedActivity();
        // The expected URL is the fixed prefix plus the stream_token of the platform record with
        // index code 32100101, so it follows whatever token the seed holds.
        Map<String, Object> camera = store.find("camera_platform", "index_code", "32100101");
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("rtsp://camera.example:554/openUrl/" + camera.get("stream_token"), play.getStringExtra("url"));
        assertEquals("后厨操作间", play.getStringExtra("title"));
    }

    @Test
    public void thePlayerLoadsTheStreamAgainWhenTheScreenComesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("title", "后厨操作间").putExtra("url", "rtsp://camera.example:554/openUrl/a1");
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        // left, which releases the player, and brought back
        play.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, play.get().findViewById(R.id.progressBar).getVisibility());
        // the stand-in player reports that it cannot play, and the screen offers a retry
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, play.get().findViewById(R.id.hintView).getVisibility());
    }

    @Test
    public void searchFindsSchoolsByName() {
        Backend.fresh();
        // Type 2 is the extra this test opens the school search with; the query is sent on the IME
        // search action, not while typing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopCameraActivity.class).putExtra("Type", 2);
        SearchShopCameraActivity activity = Robolectric.buildActivity(SearchShopCameraActivity.class, intent).setup().get();
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText("西山");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = recycler(activity.findViewById(R.id.swipeRecyclerView));
        Backend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("西山幼儿园", title(Backend.row(list, 0)));
    }

    @Test
    public void moreResultsFollowTheSearchShownNotTheEditedBox() {
        Store store = Backend.fresh();
        // Twenty inserted schools named 西山小学1 to 西山小学20 and the seeded 西山幼儿园 give 21 matches. A
        // first page of 20 therefore leaves exactly one row for the next load.
        for (int i = 1; i <= 20; i++) store.insert("camera_enterprises", Map.of("short_name", "西山小学" + i, "is_school", true));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchShopCameraActivity.class).putExtra("Type", 2);
        SearchShopCameraActivity activity = Robolectric.buildActivity(SearchShopCameraActivity.class, intent).setup().get();
        EditText search = activity.findViewById(R.id.edit_search);
        search.setText("西山");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = recycler(activity.findViewById(R.id.swipeRecyclerView));
        Backend.await(() -> list.getAdapter().getItemCount() == 20);

        // a new text typed but not searched; then push up at the end of the list
        search.setText("临江");
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = activity.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A drag from y 400 up to y 20 at the end of the list makes the pull-up gesture that asks
        // for more. Each event gets a later event time so that it reads as one continuous drag.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 210, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 20, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 20, 0));
        // Waiting until OkGo's client has no running calls ensures the page request is done; the
        // idle afterwards runs the callback that appends the rows on the main looper.
        Backend.await(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, list.getAdapter().getItemCount());
    }

    private static RecyclerView recycler(View swipe) {
        return ((SwipeRecyclerView) swipe).getRecyclerView();
    }


    private static String title(View row) {
        TextView text = row.findViewById(R.id.item_title);
        // Enterprise rows are labelled through item_title and district menu rows through text, so
        // the fallback covers both lists.
        return (text != null ? text : (TextView) row.findViewById(R.id.text)).getText().toString();
    }

    private static int icon(View row) {
        // Index 0 of getCompoundDrawables is the left drawable; its shadow gives the resource id
        // it was created from, which the tests compare with the on and off icons.
        return shadowOf(((TextView) row.findViewById(R.id.item_title)).getCompoundDrawables()[0]).getCreatedFromResId();
    }
}
