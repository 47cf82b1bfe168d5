/*
 * Looks up the three views of PrivacyDialog by id in the given source view and assigns them to its
 * fields; unbind sets them back to null.
 */
package com.drarovio.publish.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class PrivacyDialog_ViewBinding implements Unbinder {
  private PrivacyDialog target;

  @UiThread
  public PrivacyDialog_ViewBinding(PrivacyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and names the field in the message.
    target.txtPolicy = Utils.findRequiredViewAsType(source, R.id.dialog_privacy_policy, "field 'txtPolicy'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.dialog_left, "field 'btnLeft'", Button.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.dialog_right, "field 'btnRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyDialog target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPolicy = null;
    target.btnLeft = null;
    target.btnRight = null;
  }
}
