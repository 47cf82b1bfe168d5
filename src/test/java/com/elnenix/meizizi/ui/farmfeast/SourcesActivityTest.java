/*
 * Checks SourcesActivity, where ticked materials each get a source. Submitting with nothing ticked
 * shows a toast. Otherwise the activity returns the ticked types and their sources as two JSON
 * array strings, together with a readable description. The village passed in the "address" extra
 * prefills the source field of each material that is ticked.
 */
package com.elnenix.meizizi.ui.farmfeast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elnenix.meizizi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SourcesActivityTest {

    @Test
    public void theTickedMaterialsComeBackWithTheirSources() {
        Context context = RuntimeEnvironment.getApplication();
        // as FilingActivity starts it (for result 2017), with the village shown there
        Intent intent = new Intent(context, SourcesActivity.class);
        intent.putExtra("address", "柳营村");
        SourcesActivity activity = Robolectric.buildActivity(SourcesActivity.class, intent).setup().get();

        activity.findViewById(R.id.sources_page_btn_submit).performClick();
        // With no material ticked, submit shows this toast instead of returning.
        assertEquals("请至少选择一种材料", ShadowToast.getTextOfLatestToast());

        // meat from the village itself, aquatic products from elsewhere
        activity.findViewById(R.id.sources_page_check1).performClick();
        EditText meat = (EditText) activity.findViewById(R.id.sources_page_edit1);
        // Ticking a material makes its source field visible and fills it with the village from the
        // intent.
        assertEquals(View.VISIBLE, meat.getVisibility());
        assertEquals("柳营村", meat.getText().toString());
        activity.findViewById(R.id.sources_page_check3).performClick();
        ((EditText) activity.findViewById(R.id.sources_page_edit3)).setText("临江水产市场");
        activity.findViewById(R.id.sources_page_btn_submit).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The two extras are parallel arrays in tick order: index 0 pairs 肉类 with 柳营村, and index 1
        // pairs 水产 with 临江水产市场.
        assertEquals("[\"肉类\",\"水产\"]", result.getStringExtra("MaterialType"));
        assertEquals("[\"柳营村\",\"临江水产市场\"]", result.getStringExtra("SourceFeed"));
        // Description has one "type来源:source" line per ticked material, joined by newlines, with
        // no newline after the last.
        assertEquals("肉类来源:柳营村\n水产来源:临江水产市场", result.getStringExtra("Description"));
    }
}
