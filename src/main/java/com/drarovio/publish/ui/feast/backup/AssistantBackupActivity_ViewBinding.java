/*
 * Finds each of the fourteen annotated views of the filing form by id, checks it against the
 * field's type and assigns it on the activity; unbind sets the same fields to null. The
 * one-argument constructor uses the window's decor view as the root, so the layout must already be
 * set or the lookups fail.
 */
package com.drarovio.publish.ui.feast.backup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.ColorEditView;
import com.drarovio.publish.common.view.ColorSpinnerView;
import com.drarovio.publish.common.view.ColorTextView;
import com.drarovio.publish.common.view.FormTextView;

public class AssistantBackupActivity_ViewBinding implements Unbinder {
  private AssistantBackupActivity target;

  public AssistantBackupActivity_ViewBinding(AssistantBackupActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public AssistantBackupActivity_ViewBinding(AssistantBackupActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing under source or the view is
    // not of the given class; the quoted text names the field in that message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mOpName = Utils.findRequiredViewAsType(source, R.id.backup_assistantName, "field 'mOpName'", FormTextView.class);
    target.mOpPhone = Utils.findRequiredViewAsType(source, R.id.backup_assistantPhone, "field 'mOpPhone'", FormTextView.class);
    target.mLogTime = Utils.findRequiredViewAsType(source, R.id.backup_logTime, "field 'mLogTime'", TextView.class);
    target.mVillagetown = Utils.findRequiredViewAsType(source, R.id.backup_villagetown, "field 'mVillagetown'", ColorTextView.class);
    target.mHostName = Utils.findRequiredViewAsType(source, R.id.backup_hostName, "field 'mHostName'", ColorEditView.class);
    target.mHostPhone = Utils.findRequiredViewAsType(source, R.id.backup_hostPhone, "field 'mHostPhone'", ColorEditView.class);
    target.mHostAddress = Utils.findRequiredViewAsType(source, R.id.backup_hostAddress, "field 'mHostAddress'", ColorEditView.class);
    target.mHostTime = Utils.findRequiredViewAsType(source, R.id.backup_hostTime, "field 'mHostTime'", ColorTextView.class);
    target.mHostReason = Utils.findRequiredViewAsType(source, R.id.backup_hostReason, "field 'mHostReason'", ColorSpinnerView.class);
    target.mChefName = Utils.findRequiredViewAsType(source, R.id.backup_chefName, "field 'mChefName'", ColorTextView.class);
    target.mMaterialSource = Utils.findRequiredViewAsType(source, R.id.backup_materialSource, "field 'mMaterialSource'", ColorTextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.backup_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    AssistantBackupActivity target = this.target;
    // Unbinding only works once, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's hold on the views so they can be released with the
    // layout.
    target.btnBack = null;
    target.txtTitle = null;
    target.mOpName = null;
    target.mOpPhone = null;
    target.mLogTime = null;
    target.mVillagetown = null;
    target.mHostName = null;
    target.mHostPhone = null;
    target.mHostAddress = null;
    target.mHostTime = null;
    target.mHostReason = null;
    target.mChefName = null;
    target.mMaterialSource = null;
    target.btnSubmit = null;
  }
}
