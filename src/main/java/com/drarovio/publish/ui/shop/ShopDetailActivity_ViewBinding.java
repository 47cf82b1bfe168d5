/*
 * Connects ShopDetailActivity's header, banner, back button, tab strip and pager fields to views
 * in its layout, and sets them back to null on unbind.
 */
package com.drarovio.publish.ui.shop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;
import com.drarovio.publish.R;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  private ShopDetailActivity target;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Uses the activity window's decor view as the root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
    this.target = target;

    // The lookups fail if any of these ids is missing from the layout or has a different type. In
    // this layout, btnBack must be an ImageButton.
    target.detailTopLayout = Utils.findRequiredViewAsType(source, R.id.detail_topLayout, "field 'detailTopLayout'", FrameLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.detail_banner, "field 'mBanner'", ConvenientBanner.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.detail_tablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailActivity target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is set back to null here, and none is left out.
    target.detailTopLayout = null;
    target.mBanner = null;
    target.btnBack = null;
    target.mTablayout = null;
    target.mViewpager = null;
  }
}
