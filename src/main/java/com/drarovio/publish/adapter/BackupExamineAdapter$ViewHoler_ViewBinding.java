/*
 * ButterKnife binding for BackupExamineAdapter.ViewHoler. The constructor looks up four views by
 * id in the item view: the date text, the village and name form fields, and the status text. It
 * assigns them to the holder and fails if any required view is missing. unbind first clears the
 * stored holder, so a repeated call throws IllegalStateException instead of touching the fields
 * again. It then nulls all four fields.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.FormTextView;

public class BackupExamineAdapter$ViewHoler_ViewBinding implements Unbinder {
  private BackupExamineAdapter.ViewHoler target;

  public BackupExamineAdapter$ViewHoler_ViewBinding(BackupExamineAdapter.ViewHoler target,
      View source) {
    this.target = target;

    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemVillage = Utils.findRequiredViewAsType(source, R.id.item_village, "field 'itemVillage'", FormTextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", FormTextView.class);
    target.itemStatus = Utils.findRequiredViewAsType(source, R.id.item_status, "field 'itemStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    BackupExamineAdapter.ViewHoler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDate = null;
    target.itemVillage = null;
    target.itemName = null;
    target.itemStatus = null;
  }
}
