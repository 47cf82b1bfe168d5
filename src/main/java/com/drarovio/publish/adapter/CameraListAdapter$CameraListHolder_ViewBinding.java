/*
 * Connects a CameraListHolder to its inflated row: it finds the title TextView under the given
 * root view and stores it in the holder, and unbind releases it again.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class CameraListAdapter$CameraListHolder_ViewBinding implements Unbinder {
  private CameraListAdapter.CameraListHolder target;

  public CameraListAdapter$CameraListHolder_ViewBinding(CameraListAdapter.CameraListHolder target,
      View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbind works only once. The target is cleared before the field, so a second call finds null
    // and throws.
    CameraListAdapter.CameraListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
  }
}
