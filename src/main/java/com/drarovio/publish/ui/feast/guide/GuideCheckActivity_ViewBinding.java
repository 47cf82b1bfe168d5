/*
 * Binds the five views of GuideCheckActivity's layout into its fields by resource id and sets
 * those fields back to null on unbind.
 */
package com.drarovio.publish.ui.feast.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class GuideCheckActivity_ViewBinding implements Unbinder {
    private GuideCheckActivity target;

    /**
     * Uses the activity window's decor view as the root that the ids are looked up in.
     */
    public GuideCheckActivity_ViewBinding(GuideCheckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuideCheckActivity_ViewBinding(GuideCheckActivity target, View source) {
        this.target = target;

        // Each lookup is required and cast to the field's type; the quoted field name labels the
        // error if the view is absent.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
        target.checkGroupRv = Utils.findRequiredViewAsType(source, R.id.check_groupRv, "field 'checkGroupRv'", RecyclerView.class);
        target.checkChildRv = Utils.findRequiredViewAsType(source, R.id.check_childRv, "field 'checkChildRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GuideCheckActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.txtTitle = null;
        target.txtRight = null;
        target.checkGroupRv = null;
        target.checkChildRv = null;
    }
}
