/*
 * Looks up four views in a list row by id and stores them on the holder: one plain TextView and
 * three FormTextView fields. The constructor must run before the holder reads them. unbind drops
 * the holder reference first, so a repeat call fails, and then nulls each field.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.FormTextView;

public class GuideListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuideListAdapter.ViewHolder target;

  @UiThread
  public GuideListAdapter$ViewHolder_ViewBinding(GuideListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    // Three of the four lookups expect the project's FormTextView, so a plain TextView at these
    // ids fails the type check.
    target.itemHoster = Utils.findRequiredViewAsType(source, R.id.item_hoster, "field 'itemHoster'", FormTextView.class);
    target.itemVillage = Utils.findRequiredViewAsType(source, R.id.item_village, "field 'itemVillage'", FormTextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", FormTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDate = null;
    target.itemHoster = null;
    target.itemVillage = null;
    target.itemName = null;
  }
}
