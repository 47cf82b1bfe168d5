/*
 * Binds the group row's title, found under item_group_title, to the itemTitle field of
 * GuideCheckGroupAdapter.GroupHolder, and clears it on unbind.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class GuideCheckGroupAdapter$GroupHolder_ViewBinding implements Unbinder {
  private GuideCheckGroupAdapter.GroupHolder target;

  public GuideCheckGroupAdapter$GroupHolder_ViewBinding(GuideCheckGroupAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_group_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target is cleared before the field.
    GuideCheckGroupAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
  }
}
