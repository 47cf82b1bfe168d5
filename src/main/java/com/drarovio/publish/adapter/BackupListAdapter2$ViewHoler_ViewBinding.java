/*
 * ButterKnife binding for BackupListAdapter2.ViewHoler. It assigns the date text and the village
 * and host form fields, looked up by id in the item view, and fails if any is missing. unbind
 * drops the stored holder before nulling the three fields, so calling it a second time throws
 * IllegalStateException.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.FormTextView;

public class BackupListAdapter2$ViewHoler_ViewBinding implements Unbinder {
  private BackupListAdapter2.ViewHoler target;

  public BackupListAdapter2$ViewHoler_ViewBinding(BackupListAdapter2.ViewHoler target, View source) {
    this.target = target;

    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemVillage = Utils.findRequiredViewAsType(source, R.id.item_village, "field 'itemVillage'", FormTextView.class);
    target.itemHost = Utils.findRequiredViewAsType(source, R.id.item_host, "field 'itemHost'", FormTextView.class);
  }

  @Override
  public void unbind() {
    BackupListAdapter2.ViewHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDate = null;
    target.itemVillage = null;
    target.itemHost = null;
  }
}
