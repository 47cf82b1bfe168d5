/*
 * Binds the child row's title, found under item_child_title, to the itemTitle field of
 * GuideCheckChildAdapter.ChildHolder, and clears it on unbind.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class GuideCheckChildAdapter$ChildHolder_ViewBinding implements Unbinder {
  private GuideCheckChildAdapter.ChildHolder target;

  public GuideCheckChildAdapter$ChildHolder_ViewBinding(GuideCheckChildAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_child_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target is cleared before the field.
    GuideCheckChildAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
  }
}
