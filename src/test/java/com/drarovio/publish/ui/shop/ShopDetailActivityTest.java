/*
 * Opens the enterprise detail screen for the first camera_enterprises record and walks its three
 * tabs. The info tab is checked against the record's business fields and its purchase and employee
 * lists. The qualification tab (index 2) is checked against the level, its colour and the
 * full-screen certificate viewer. The live tab (index 1) is checked against the enterprise's
 * cameras and the player a tap starts. Each list size is counted from the Store with the of
 * helper.
 */
package com.drarovio.publish.ui.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;
import com.drarovio.publish.ui.photoview.PhotoViewPicker;
import com.flyco.tablayout.SlidingTabLayout;
import com.welvovia.camera.iSecure.PlayActivity;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

    /**
     * Returns the records of a collection whose enterprise_id equals the given id. Both sides go
     * through String.valueOf, so an id held as the number 7 in one place and the string "7" in
     * another still matches, and a missing field compares as the text null.
     */
    private static List<Map<String, Object>> of(Store store, String collection, Object enterprise) {
        return store.list(collection).stream()
                .filter(r -> String.valueOf(enterprise).equals(String.valueOf(r.get("enterprise_id")))).collect(Collectors.toList());
    }

    @Test
    public void showsTheEnterpriseInfoAndQualificationFromTheServer() {
        Store store = Backend.fresh();
        Map<String, Object> enterprise = store.list("camera_enterprises").get(0);
        Map<?, ?> business = (Map<?, ?>) enterprise.get("enterprise_business_bean");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        intent.putExtra("Id", String.valueOf(enterprise.get("id")));
        ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();

        // the info tab is shown first
        Backend.await(() -> activity.findViewById(R.id.shopdetail_address) != null
                && ((TextView) activity.findViewById(R.id.shopdetail_address)).length() > 0);
        assertEquals(business.get("display_address"), ((TextView) activity.findViewById(R.id.shopdetail_address)).getText().toString());
        assertEquals(business.get("phone"), ((TextView) activity.findViewById(R.id.shopdetail_phone)).getText().toString());
        assertEquals(enterprise.get("sub_bureau_name"), ((TextView) activity.findViewById(R.id.shopdetail_bureau)).getText().toString());
        RecyclerView purchases = activity.findViewById(R.id.shopdetail_purchase_recyclerview);
        RecyclerView employees = activity.findViewById(R.id.shopdetail_health_recyclerview);
        assertEquals(of(store, "enterprise_purchases", enterprise.get("id")).size(), purchases.getAdapter().getItemCount());
        List<Map<String, Object>> staff = of(store, "enterprise_employees", enterprise.get("id"));
        assertEquals(staff.size(), employees.getAdapter().getItemCount());
        // Idling the main looper lets the employee list lay out so that findViewByPosition(0)
        // gives a row; that row must show the health_certificate of the first matching record in
        // the Store.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(staff.get(0).get("health_certificate"), ((TextView) employees.getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.item_healthNO)).getText().toString());

        // the qualification tab: the level, orange for A to C, and the certificate opens full screen
        SlidingTabLayout tabs = activity.findViewById(R.id.detail_tablayout);
        // Exactly three tabs are expected. The click on index 2 goes to the title's parent view,
        // the tab itself, rather than to the title text.
        assertEquals(3, tabs.getTabCount());
        ((android.view.View) tabs.getTitleView(2).getParent()).performClick();
        Backend.await(() -> activity.findViewById(R.id.shopdetail_level) != null
                && ((TextView) activity.findViewById(R.id.shopdetail_level)).length() > 0);
        TextView level = activity.findViewById(R.id.shopdetail_level);
        assertEquals(enterprise.get("quantization_level"), level.getText().toString());
        // This colour check holds only while the first record's quantization_level is one of A to
        // C.
        assertEquals(ContextCompat.getColor(activity, R.color.appOrange), level.getCurrentTextColor());
        activity.findViewById(R.id.shopdetail_qualification).performClick();
        // ShadowDialog.getLatestDialog returns the most recently created dialog, which must be the
        // certificate viewer and already showing.
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer instanceof PhotoViewPicker && viewer.isShowing());
        // 1/1 means the viewer holds a single image and is on it.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.photoview_index)).getText().toString());
        viewer.dismiss();

        // the live tab: the enterprise's cameras, and a tap plays one
        ((android.view.View) tabs.getTitleView(1).getParent()).performClick();
        // The live tab's list sits inside a SwipeRecyclerView, whose inner RecyclerView is fetched
        // once and then checked by the await.
        RecyclerView cameras = ((SwipeRecyclerView) activity.findViewById(R.id.swipeRecyclerView)).getRecyclerView();
        // The condition guards each step in order: no adapter yet, the wrong number of cameras, or
        // no view holder at position 0 each keep the wait going, so the click below has a row to
        // tap.
        Backend.await(() -> cameras.getAdapter() != null && cameras.getAdapter().getItemCount() == of(store, "cameras", enterprise.get("id")).size()
                && cameras.findViewHolderForAdapterPosition(0) != null);
        cameras.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PlayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
