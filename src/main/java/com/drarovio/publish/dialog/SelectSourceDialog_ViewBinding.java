/*
 * Binds the list, confirm button and close button of a SelectSourceDialog from a root view into
 * the dialog's fields, and nulls them again in unbind. Each lookup is a required one, so a layout
 * lacking any of these ids fails when the binding is constructed.
 */
package com.drarovio.publish.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class SelectSourceDialog_ViewBinding implements Unbinder {
    private SelectSourceDialog target;

    public SelectSourceDialog_ViewBinding(SelectSourceDialog target) {
        // Searches from the dialog window's decor view, so the dialog's content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SelectSourceDialog_ViewBinding(SelectSourceDialog target, View source) {
        this.target = target;

        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.dialog_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_confirm, "field 'mConfirm'", Button.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'mClose'", ImageButton.class);
    }

    @Override
    public void unbind() {
        SelectSourceDialog target = this.target;
        // The first unbind nulls target, so a second call always throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerview = null;
        target.mConfirm = null;
        target.mClose = null;
    }
}
