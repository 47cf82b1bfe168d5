/*
 * Connects ShopInfoFragment's three text fields and two lists to views under the fragment's root
 * view, and sets them back to null when unbound.
 */
package com.drarovio.publish.ui.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class ShopInfoFragment_ViewBinding implements Unbinder {
  private ShopInfoFragment target;

  /**
   * There is only the form that takes a source view, because a fragment supplies its own inflated
   * view rather than a window.
   */
  @UiThread
  public ShopInfoFragment_ViewBinding(ShopInfoFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type. The quoted name identifies the
    // field in the error.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.shopdetail_address, "field 'mAddress'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.shopdetail_phone, "field 'mPhone'", TextView.class);
    target.mBureau = Utils.findRequiredViewAsType(source, R.id.shopdetail_bureau, "field 'mBureau'", TextView.class);
    target.mPurchaseRecyclerview = Utils.findRequiredViewAsType(source, R.id.shopdetail_purchase_recyclerview, "field 'mPurchaseRecyclerview'", RecyclerView.class);
    target.mEmployeeRecyclerview = Utils.findRequiredViewAsType(source, R.id.shopdetail_health_recyclerview, "field 'mEmployeeRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopInfoFragment target = this.target;
    // Unbinding twice throws, because target is set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all five fields that the constructor set.
    target.mAddress = null;
    target.mPhone = null;
    target.mBureau = null;
    target.mPurchaseRecyclerview = null;
    target.mEmployeeRecyclerview = null;
  }
}
