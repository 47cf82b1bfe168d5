/*
 * Writes a crash.log of known size into the project folder before the settings screen is built, so
 * the cache figure shown on creation includes it. A tap on that figure must then bring the figure
 * to zero and delete the file.
 */
package com.drarovio.publish.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void showsTheCacheAndClearsIt() throws IOException {
        File folder = new File(FileUtils.getProjectPath(RuntimeEnvironment.getApplication()));
        folder.mkdirs();
        File log = new File(folder, "crash.log");
        try (FileOutputStream out = new FileOutputStream(log)) {
            // 1536 zero bytes is 1.5 × 1024, which the screen formats as 1.50K.
            out.write(new byte[1536]);
        }

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = activity.findViewById(R.id.setting_cache);
        assertEquals("1.50K", cache.getText().toString());
        assertEquals("V4.0.4", ((TextView) activity.findViewById(R.id.setting_version)).getText().toString());

        // Backend.await is given the cleared text as its condition instead of the test asserting
        // straight after the click; 0B is the size expected once the log is gone.
        cache.performClick();
        Backend.await(() -> "0B".equals(cache.getText().toString()));
        assertFalse(log.exists());
    }
}
