/*
 * Binds a row's title and subtitle TextViews to the holder by id and clears both in unbind.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class NousAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NousAdapter.ViewHolder target;

  @UiThread
  public NousAdapter$ViewHolder_ViewBinding(NousAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    // Either lookup throws if its id is absent from the row, so both views are required in the
    // layout.
    target.itemSubTitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'itemSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NousAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; later calls find a null target and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemSubTitle = null;
  }
}
