/*
 * Opens the camera list for restaurant id 1 and expects its two cameras, with the name extra as
 * the title. A tap on the first camera then fails to log in to the camera platform, so a formatted
 * failure toast appears and no player is started.
 */
package com.elnenix.meizizi.ui;

import static com.elnenix.meizizi.ui.KitchenListActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.watching.CameraListActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    @Test
    public void listsTheCamerasAndATapLogsInToTheCameraPlatform() {
        Backend.fresh();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraListActivity.class)
                .putExtra("id", "1").putExtra("name", "临江人家饭店");
        CameraListActivity activity = Robolectric.buildActivity(CameraListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.cameralist_page_listview);
        // rows comes from KitchenListActivityTest; the list must hold exactly these two names in
        // this order.
        Backend.await(() -> rows(list).equals(Arrays.asList("后厨操作间", "凉菜间")));
        assertEquals("临江人家饭店", ((TextView) activity.findViewById(R.id.cameralist_page_title)).getText().toString());

        // the first camera is open: com.yz.vmslib logs in (line 1), and the stand-in SDK has no platform to log in to
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The expected text is the camera_login_failed string with the error code and description
        // filled in. The tap above used the header count as its position, which is the first
        // camera row.
        String failed = activity.getString(R.string.camera_login_failed, "errorCode:-1,errorDesc:no camera platform here");
        Backend.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
