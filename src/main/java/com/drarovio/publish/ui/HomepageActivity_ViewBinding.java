/*
 * Links HomepageActivity's view fields to views in its layout by id and clears them again. The
 * one-argument constructor looks the views up in the activity's window decor view, while the
 * two-argument one accepts any root view. findRequiredViewAsType fails with a message naming the
 * field when a view is missing or has the wrong type.
 */
package com.drarovio.publish.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomepageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private HomepageActivity target;

  public HomepageActivity_ViewBinding(HomepageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomepageActivity_ViewBinding(HomepageActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.viewBanner, "field 'bannerView'", Banner.class);
    target.ivNews = Utils.findRequiredViewAsType(source, R.id.viewNews, "field 'ivNews'", ImageView.class);
    target.ivKitchen = Utils.findRequiredViewAsType(source, R.id.viewKitchen, "field 'ivKitchen'", ImageView.class);
    target.ivSchool = Utils.findRequiredViewAsType(source, R.id.viewSchool, "field 'ivSchool'", ImageView.class);
    target.ivFeast = Utils.findRequiredViewAsType(source, R.id.viewFeast, "field 'ivFeast'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.viewSetting, "field 'ivSetting'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomepageActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mRefreshLayout = null;
    target.tvTitle = null;
    target.bannerView = null;
    target.ivNews = null;
    target.ivKitchen = null;
    target.ivSchool = null;
    target.ivFeast = null;
    target.ivSetting = null;
  }
}
