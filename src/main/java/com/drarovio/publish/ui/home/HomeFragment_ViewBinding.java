/*
 * Binds HomeFragment's five tile views from a root view given by the caller. A fragment has no
 * window of its own, so there is no one-argument constructor. Each lookup throws if an id is
 * missing or has another type. unbind may run only once.
 */
package com.drarovio.publish.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // target is kept so unbind can null the same fields later.
    this.target = target;

    target.ivNews = Utils.findRequiredViewAsType(source, R.id.viewNews, "field 'ivNews'", ImageView.class);
    target.ivKitchen = Utils.findRequiredViewAsType(source, R.id.viewKitchen, "field 'ivKitchen'", ImageView.class);
    target.ivSchool = Utils.findRequiredViewAsType(source, R.id.viewSchool, "field 'ivSchool'", ImageView.class);
    target.ivFeast = Utils.findRequiredViewAsType(source, R.id.viewFeast, "field 'ivFeast'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.viewSetting, "field 'ivSetting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNews = null;
    target.ivKitchen = null;
    target.ivSchool = null;
    target.ivFeast = null;
    target.ivSetting = null;
  }
}
