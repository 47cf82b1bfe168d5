/*
 * Fills the holder's single CheckBox field from the row view and clears it on unbind. unbind works
 * once and then throws, because the stored holder is already null.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class GuideResultExtraMultipAdapter$MultipHolder_ViewBinding implements Unbinder {
  private GuideResultExtraMultipAdapter.MultipHolder target;

  @UiThread
  public GuideResultExtraMultipAdapter$MultipHolder_ViewBinding(GuideResultExtraMultipAdapter.MultipHolder target,
      View source) {
    this.target = target;

    // Uses the same checkbox id as the single-choice holder binding, so both row kinds share that
    // view id.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkextra_childitem_checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideResultExtraMultipAdapter.MultipHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckBox = null;
  }
}
