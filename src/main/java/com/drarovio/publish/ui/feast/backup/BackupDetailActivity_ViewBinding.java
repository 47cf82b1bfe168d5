/*
 * Sets each of BackupDetailActivity's seventeen view fields from a root view and clears all of
 * them again in unbind. The one-argument constructor uses the activity's window decor view as that
 * root, so the layout must be in place before it runs. The class writes the activity's fields
 * directly, so those fields must be visible from this package. The quoted description in each
 * lookup names the field in any exception message.
 */
package com.drarovio.publish.ui.feast.backup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.ColorRecyclerView;
import com.drarovio.publish.common.view.ColorTextView;
import com.drarovio.publish.common.view.FormTextView;

/**
 * Binds BackupDetailActivity's views by id. Each lookup throws if the view is missing from the
 * layout or has a different type.
 */
public class BackupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private BackupDetailActivity target;

  public BackupDetailActivity_ViewBinding(BackupDetailActivity target) {
    // Looks up views across the whole window, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public BackupDetailActivity_ViewBinding(BackupDetailActivity target, View source) {
    this.target = target;

    // btnBack is typed ImageView here, so the layout's btn_back must be an ImageView or a subclass
    // of one.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mBackuperName = Utils.findRequiredViewAsType(source, R.id.backup_backuperName, "field 'mBackuperName'", FormTextView.class);
    target.mBackuperPhone = Utils.findRequiredViewAsType(source, R.id.backup_backuperPhone, "field 'mBackuperPhone'", FormTextView.class);
    // mBackuperTime is a plain TextView, while the name and phone fields next to it are
    // FormTextView. Each id's view in the layout must match its own type.
    target.mBackuperTime = Utils.findRequiredViewAsType(source, R.id.backup_backuperTime, "field 'mBackuperTime'", TextView.class);
    target.mVillagetown = Utils.findRequiredViewAsType(source, R.id.backup_villagetown, "field 'mVillagetown'", ColorTextView.class);
    target.mHostName = Utils.findRequiredViewAsType(source, R.id.backup_hostName, "field 'mHostName'", ColorTextView.class);
    target.mHostPhone = Utils.findRequiredViewAsType(source, R.id.backup_hostPhone, "field 'mHostPhone'", ColorTextView.class);
    target.mHostAddress = Utils.findRequiredViewAsType(source, R.id.backup_hostAddress, "field 'mHostAddress'", ColorTextView.class);
    // mHostTime and mMaterialSource are ColorRecyclerView lists, not text views.
    target.mHostTime = Utils.findRequiredViewAsType(source, R.id.backup_hostTime, "field 'mHostTime'", ColorRecyclerView.class);
    target.mHostReason = Utils.findRequiredViewAsType(source, R.id.backup_hostReason, "field 'mHostReason'", ColorTextView.class);
    target.mChefName = Utils.findRequiredViewAsType(source, R.id.backup_chefName, "field 'mChefName'", ColorTextView.class);
    target.mChefPhone = Utils.findRequiredViewAsType(source, R.id.backup_chefPhone, "field 'mChefPhone'", ColorTextView.class);
    target.mMaterialSource = Utils.findRequiredViewAsType(source, R.id.backup_materialSource, "field 'mMaterialSource'", ColorRecyclerView.class);
    // The examine block and its two buttons are required like every other id, so the layout must
    // contain them.
    target.mExamineLayout = Utils.findRequiredViewAsType(source, R.id.backup_examine_layout, "field 'mExamineLayout'", LinearLayout.class);
    target.mExamineBtnYes = Utils.findRequiredViewAsType(source, R.id.backup_examine_btn_yes, "field 'mExamineBtnYes'", Button.class);
    target.mExamineBtnNo = Utils.findRequiredViewAsType(source, R.id.backup_examine_btn_no, "field 'mExamineBtnNo'", Button.class);
  }

  @Override
  public void unbind() {
    BackupDetailActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once unbinding is done.
    target.btnBack = null;
    target.txtTitle = null;
    target.mBackuperName = null;
    target.mBackuperPhone = null;
    target.mBackuperTime = null;
    target.mVillagetown = null;
    target.mHostName = null;
    target.mHostPhone = null;
    target.mHostAddress = null;
    target.mHostTime = null;
    target.mHostReason = null;
    target.mChefName = null;
    target.mChefPhone = null;
    target.mMaterialSource = null;
    target.mExamineLayout = null;
    target.mExamineBtnYes = null;
    target.mExamineBtnNo = null;
  }
}
