package com.elnenix.meizizi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.drarovio.publish.Backend;
import com.elnenix.meizizi.R;
import com.elnenix.meizizi.ui.setting.FeedBackActivity;

import java.util.List;
import java.util.Map;

import local.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Test
    public void anIncompleteFormIsRefusedAndACompleteOneReachesTheServer() {
        Store store = Backend.fresh();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // HttpUtils.get puts the values into the query string unencoded, and the JVM sends them as they
        // are, so the texts here are ASCII without spaces
        ((EditText) activity.findViewById(R.id.setting_feedback_layout_edit)).setText("menu-text-too-small");
        activity.findViewById(R.id.setting_feedback_btn_submit).performClick();
        assertEquals("姓名不能为空\n联系方式不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.setting_feedback_layout_name)).setText("WangFang");
        ((EditText) activity.findViewById(R.id.setting_feedback_layout_phone)).setText("13800001111");
        activity.findViewById(R.id.setting_feedback_btn_submit).performClick();
        Backend.await(activity::isFinishing);
        List<Map<String, Object>> saved = store.list("feedbacks");
        assertEquals(1, saved.size());
        assertEquals("menu-text-too-small", saved.get(0).get("Advice"));
        assertEquals("WangFang", saved.get(0).get("Contact"));
        assertEquals("13800001111", saved.get(0).get("Phone"));
        assertTrue(String.valueOf(saved.get(0).get("Version")).length() > 0);
    }
}
