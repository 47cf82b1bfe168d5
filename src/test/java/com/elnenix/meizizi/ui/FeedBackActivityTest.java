/*
 * Tests the feedback form. A submit with only the advice filled must be refused with one toast
 * naming both missing fields. A complete form must store one feedback record with the typed values
 * and a non-empty version, then close the screen. A submit while the server is stopped must show a
 * network failure toast and keep the screen open.
 */
package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.setting.FeedBackActivity;

import java.util.List;
import java.util.Map;

import local.backend.BackendServer;
import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void anIncompleteFormIsRefusedAndACompleteOneReachesTheServerAsTyped() {
        Store store = Backend.fresh();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.setting_feedback_layout_edit)).setText("菜单字太小 & 看不清");
        activity.findViewById(R.id.setting_feedback_btn_submit).performClick();
        // Both missing fields are reported in one toast, joined by a newline, and the single
        // stored record later shows that this submit saved nothing.
        assertEquals("姓名不能为空\n联系方式不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.setting_feedback_layout_name)).setText("王芳");
        ((EditText) activity.findViewById(R.id.setting_feedback_layout_phone)).setText("13800001111");
        activity.findViewById(R.id.setting_feedback_btn_submit).performClick();
        Backend.await(activity::isFinishing);
        List<Map<String, Object>> saved = store.list("feedbacks");
        assertEquals(1, saved.size());
        // The advice holds an ampersand and spaces, so an exact match shows the text reached the
        // store unaltered by form encoding.
        assertEquals("菜单字太小 & 看不清", saved.get(0).get("Advice"));
        assertEquals("王芳", saved.get(0).get("Contact"));
        assertEquals("13800001111", saved.get(0).get("Phone"));
        // Only a non-empty Version is required, not a particular value.
        assertTrue(String.valueOf(saved.get(0).get("Version")).length() > 0);
    }

    @Test
    public void aFeedbackSentWhileTheServerIsDownIsReportedAsFailed() {
        Backend.fresh();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.setting_feedback_layout_edit)).setText("菜单字太小");
        ((EditText) activity.findViewById(R.id.setting_feedback_layout_name)).setText("王芳");
        ((EditText) activity.findViewById(R.id.setting_feedback_layout_phone)).setText("13800001111");
        BackendServer.stop();
        try {
            activity.findViewById(R.id.setting_feedback_btn_submit).performClick();
            Backend.await(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            // The screen must stay open after the failure so the form can be sent again.
            assertFalse(activity.isFinishing());
        } finally {
            // In finally, so it runs even when an assertion above fails.
            Backend.fresh();
        }
    }
}
