/*
 * Wires a row holder to three child views of one row: a title, an edit box and a nested
 * RecyclerView. It clears them again in unbind. The constructor sets every field before returning,
 * and unbind throws if called after an earlier unbind.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class GuideResultExtraAdapter$ExtraHolder_ViewBinding implements Unbinder {
  private GuideResultExtraAdapter.ExtraHolder target;

  @UiThread
  public GuideResultExtraAdapter$ExtraHolder_ViewBinding(GuideResultExtraAdapter.ExtraHolder target, View source) {
    this.target = target;

    target.mItemTitle = Utils.findRequiredViewAsType(source, R.id.checkextra_item_title, "field 'mItemTitle'", TextView.class);
    target.mItemEdit = Utils.findRequiredViewAsType(source, R.id.checkextra_item_edit, "field 'mItemEdit'", EditText.class);
    // The nested list view is only stored here; nothing in this class attaches an adapter or
    // layout manager to it.
    target.mItemRv = Utils.findRequiredViewAsType(source, R.id.checkextra_item_rv, "field 'mItemRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideResultExtraAdapter.ExtraHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemTitle = null;
    target.mItemEdit = null;
    target.mItemRv = null;
  }
}
