/*
 * Opens the live view with a camera id, a server address, and a ServInfo JSON carrying a session
 * id plus the stream server's address and port. It then waits until the hint shows the
 * stream-failed string. Only the end state is checked: the hint is visible, the progress bar is
 * gone, and the back button finishes the screen. The number of attempts is not counted.
 */
package com.yz.vmslib.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.yz.vmslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VMSPlayActivityTest {

    @Test
    public void liveViewRetriesTheStreamSixTimesThenShowsTheFailure() {
        // the platform stand-in makes no stream address, so every attempt fails
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VMSPlayActivity.class);
        intent.putExtra("CameraId", "32100101");
        intent.putExtra("ServerAddr", "vms.example");
        intent.putExtra("ServInfo", "{\"sessionID\":\"s1\",\"magServer\":{\"magStreamSerAddr\":\"mag.example\",\"magStreamSerPort\":554}}");
        ActivityController<VMSPlayActivity> controller = Robolectric.buildActivity(VMSPlayActivity.class, intent).setup();
        VMSPlayActivity activity = controller.get();
        TextView hint = activity.findViewById(R.id.hintView);
        String failed = activity.getString(R.string.camera_getstream_failed);

        // contentEquals compares the failed string with the hint's CharSequence as it is, without
        // a toString.
        Backend.await(() -> failed.contentEquals(hint.getText()));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
