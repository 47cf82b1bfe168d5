/*
 * Sends AlarmReceiver the same explicit broadcast the repeating alarm uses while push starts out
 * disabled, and checks that the receiver turns push back on.
 */
package com.elnenix.meizizi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    @Test
    public void alarmRestartsPushWhenItIsOff() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(PushManager.isPushEnabled(context));

        // as MainActivity's repeating alarm sends it
        context.sendBroadcast(new Intent(context, AlarmReceiver.class));
        // Robolectric delivers broadcasts on the main looper, so the looper is idled before push
        // is checked again.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PushManager.isPushEnabled(context));
    }
}
