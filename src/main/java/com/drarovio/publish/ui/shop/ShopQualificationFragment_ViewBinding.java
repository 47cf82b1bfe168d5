/*
 * Connects ShopQualificationFragment's level text and certificate image fields to views under the
 * fragment's root, and sets them back to null when unbound.
 */
package com.drarovio.publish.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class ShopQualificationFragment_ViewBinding implements Unbinder {
  private ShopQualificationFragment target;

  @UiThread
  public ShopQualificationFragment_ViewBinding(ShopQualificationFragment target, View source) {
    this.target = target;

    target.mLevel = Utils.findRequiredViewAsType(source, R.id.shopdetail_level, "field 'mLevel'", TextView.class);
    // The certificate view must be an ImageView, or the lookup throws with this field's name in
    // the error.
    target.mQualification = Utils.findRequiredViewAsType(source, R.id.shopdetail_qualification, "field 'mQualification'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopQualificationFragment target = this.target;
    // A repeated unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevel = null;
    target.mQualification = null;
  }
}
