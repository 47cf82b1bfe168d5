/*
 * Looks up the cascading list view and close button of a VillageTownDialog under a root view and
 * stores them in its fields. unbind nulls both fields and can run only once, since a second call
 * throws.
 */
package com.drarovio.publish.dialog;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.ThreeLevelView;

public class VillageTownDialog_ViewBinding implements Unbinder {
    private VillageTownDialog target;

    public VillageTownDialog_ViewBinding(VillageTownDialog target) {
        // Defaults the root to the dialog window's decor view, so the dialog's layout must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    public VillageTownDialog_ViewBinding(VillageTownDialog target, View source) {
        this.target = target;

        target.mCascadingView = Utils.findRequiredViewAsType(source, R.id.dialog_ccv, "field 'mCascadingView'", ThreeLevelView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'mClose'", ImageButton.class);
    }

    @Override
    public void unbind() {
        VillageTownDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCascadingView = null;
        target.mClose = null;
    }
}
