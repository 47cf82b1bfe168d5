/*
 * ButterKnife binding for BackupListAdapter.ViewHoler. The constructor finds the date text and the
 * hoster, village and name form fields by id in the item view and stores them in the holder,
 * failing if any is missing. unbind first drops its reference to the holder, so a repeated call
 * throws IllegalStateException. It then nulls all four fields.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.FormTextView;

public class BackupListAdapter$ViewHoler_ViewBinding implements Unbinder {
  private BackupListAdapter.ViewHoler target;

  public BackupListAdapter$ViewHoler_ViewBinding(BackupListAdapter.ViewHoler target, View source) {
    this.target = target;

    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemHoster = Utils.findRequiredViewAsType(source, R.id.item_hoster, "field 'itemHoster'", FormTextView.class);
    target.itemVillage = Utils.findRequiredViewAsType(source, R.id.item_village, "field 'itemVillage'", FormTextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", FormTextView.class);
  }

  @Override
  public void unbind() {
    BackupListAdapter.ViewHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDate = null;
    target.itemHoster = null;
    target.itemVillage = null;
    target.itemName = null;
  }
}
