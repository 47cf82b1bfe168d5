/*
 * Connects a camera-list holder to its image and title views by id, matching the ids on the
 * holder's @BindView fields, and releases them in unbind.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class ShopCameraAdapter$ShopCameraHolder_ViewBinding implements Unbinder {
  private ShopCameraAdapter.ShopCameraHolder target;

  @UiThread
  public ShopCameraAdapter$ShopCameraHolder_ViewBinding(ShopCameraAdapter.ShopCameraHolder target, View source) {
    this.target = target;

    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    // Because the views are fetched with typed lookups, a wrong view class at either id fails here
    // rather than at first use.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCameraAdapter.ShopCameraHolder target = this.target;
    // Repeat unbind calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.itemTitle = null;
  }
}
