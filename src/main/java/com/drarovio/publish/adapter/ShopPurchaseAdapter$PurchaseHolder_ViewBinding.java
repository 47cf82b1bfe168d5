/*
 * Attaches a purchase row's type and title TextViews to its holder by id, and clears both in
 * unbind.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class ShopPurchaseAdapter$PurchaseHolder_ViewBinding implements Unbinder {
  private ShopPurchaseAdapter.PurchaseHolder target;

  @UiThread
  public ShopPurchaseAdapter$PurchaseHolder_ViewBinding(ShopPurchaseAdapter.PurchaseHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row layout as TextViews, or the constructor throws.
    target.itemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'itemType'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPurchaseAdapter.PurchaseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the binding is spent and another unbind throws.
    this.target = null;

    target.itemType = null;
    target.itemTitle = null;
  }
}
