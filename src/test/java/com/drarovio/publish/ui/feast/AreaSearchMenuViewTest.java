/*
 * Builds the area search menu on the feast home that FeastTests opens. It checks that the menu
 * starts closed, that its tab opens it, and that the first list has as many rows as AreaInfoUtils
 * returns from the local area table after the home's sync.
 */
package com.drarovio.publish.ui.feast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.Backend;
import com.drarovio.publish.R;
import com.drarovio.publish.common.view.AreaSearchMenuView;
import com.drarovio.publish.dao.AreaInfoUtils;
import com.drarovio.publish.ui.feast.home.FeastHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feast screens' area picker with its search box (common.view.AreaSearchMenuView). */
@RunWith(RobolectricTestRunner.class)
public class AreaSearchMenuViewTest {

    @Test
    public void inflatesAndItsTabOpensTheAreasAfterTheSync() {
        FeastHomeActivity home = FeastTests.openHome(Backend.fresh());
        AreaSearchMenuView menu = new AreaSearchMenuView(home, null);
        menu.init(FeastConstant.DataAction.All);
        assertFalse(menu.isShowing());

        menu.findViewById(R.id.areasearch_td).performClick();
        assertTrue(menu.isShowing());
        RecyclerView areas = menu.findViewById(R.id.recyclerView1);
        assertEquals(new AreaInfoUtils().getAreaList().size(), areas.getAdapter().getItemCount());
        // Requiring a nonzero count keeps the equality above from passing when both sides are
        // zero, with no areas synced.
        assertTrue(areas.getAdapter().getItemCount() > 0);
    }
}
