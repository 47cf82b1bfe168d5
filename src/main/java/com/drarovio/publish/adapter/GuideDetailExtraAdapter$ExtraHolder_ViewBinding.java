/*
 * Binds the holder's title TextView from its item view by id and later clears it. The constructor
 * fills the field, and unbind, which may run only once, nulls both the field and the stored holder
 * reference.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class GuideDetailExtraAdapter$ExtraHolder_ViewBinding implements Unbinder {
  private GuideDetailExtraAdapter.ExtraHolder target;

  @UiThread
  public GuideDetailExtraAdapter$ExtraHolder_ViewBinding(GuideDetailExtraAdapter.ExtraHolder target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_extra_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDetailExtraAdapter.ExtraHolder target = this.target;
    // A second unbind call throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
  }
}
