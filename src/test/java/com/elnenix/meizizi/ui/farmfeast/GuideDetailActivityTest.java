/*
 * Builds a GuideInfo with ParseFarmfeast.pGuideItem from a one-item list response and opens the
 * guidance detail screen with it. The checks cover the labelled text fields, the extras line taken
 * from the Remark entry of the nested Extras JSON, and the grid of additional photos. Tapping the
 * menu image must start ImageScanActivity with that single URL. No backend is involved; everything
 * shown comes from the intent extra.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elnenix.meizizi.R;
import com.elnenix.meizizi.imagescan.ImageScanActivity;
import com.elnenix.meizizi.ui.farmfeast.entity.GuideInfo;
import com.elnenix.meizizi.ui.farmfeast.entity.ParseFarmfeast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideDetailActivityTest {

    @Test
    public void aGuidanceFromItsExtraShowsItsRemarkAndPhotosAndAPhotoOpensTheViewer() {
        Context context = RuntimeEnvironment.getApplication();
        // a row of the guidance history as History4GuideFragment parses it and hands it on
        GuideInfo info = ParseFarmfeast.pGuideItem("{\"Result\":\"true\",\"Message\":\"\",\"List\":[{"
                + "\"CreateTime\":\"2024-05-20 10:40\",\"Wardens\":\"周海燕\",\"Host\":\"周强\",\"HostPhone\":\"13700003003\","
                + "\"Address\":\"柳营村1组\",\"Chef\":\"李师傅\",\"ChefPhone\":\"13600001001\",\"Content\":\"本次检查合格\","
                + "\"TableUrl\":\"http://api.app.example/Uploads/Guidance/table.jpg\",\"MenuUrl\":\"http://api.app.example/Uploads/Guidance/menu.jpg\","
                + "\"Extras\":\"[{\\\"Name\\\":\\\"Water\\\",\\\"Value\\\":\\\"井水\\\"},{\\\"Name\\\":\\\"Remark\\\",\\\"Value\\\":\\\"厨房需加装纱窗\\\"}]\","
                + "\"ImgUrl2\":\"http://api.app.example/Uploads/Guidance/2.jpg\",\"ImgUrl5\":\"http://api.app.example/Uploads/Guidance/5.jpg\"}]}")
                .getList().get(0);
        Intent intent = new Intent(context, GuideDetailActivity.class);
        intent.putExtra("info", (Serializable) info);
        GuideDetailActivity activity = Robolectric.buildActivity(GuideDetailActivity.class, intent).setup().get();

        assertEquals("指导人员：周海燕", text(activity, R.id.guide_item_manager));
        assertEquals("举办者：周强", text(activity, R.id.guide_item_ownername));
        TextView extras = (TextView) activity.findViewById(R.id.guide_item_extras);
        // The extras line is visible because a Remark entry is present.
        assertEquals(View.VISIBLE, extras.getVisibility());
        assertEquals("其他事项：厨房需加装纱窗", extras.getText().toString());
        GridView others = (GridView) activity.findViewById(R.id.guide_item_otherimgs_gridview);
        assertEquals(2, others.getAdapter().getCount());

        // Tapping cpimg opens the viewer on the MenuUrl image, as the list asserted below shows.
        activity.findViewById(R.id.guide_item_cpimg).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageScanActivity.class.getName(), viewer.getComponent().getClassName());
        List<String> list = viewer.getStringArrayListExtra("list");
        assertEquals(new ArrayList<>(List.of("http://api.app.example/Uploads/Guidance/menu.jpg")), list);
        // The viewer opens at position 0 of a one-element list.
        assertEquals(0, viewer.getIntExtra("position", -1));
    }

    private static String text(GuideDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
