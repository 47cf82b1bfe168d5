/*
 * Binds SettingActivity's five view fields by id and clears them again. The one-argument
 * constructor searches the activity's decor view; the two-argument one searches any given root.
 * Each lookup fails if the id is missing or the view has another type. unbind nulls every field
 * and drops the target, and calling it a second time throws IllegalStateException.
 */
package com.drarovio.publish.ui.setting;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the error raised when the view cannot be found.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtCache = Utils.findRequiredViewAsType(source, R.id.setting_cache, "field 'txtCache'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'txtVersion'", TextView.class);
    target.txtUpdate = Utils.findRequiredViewAsType(source, R.id.setting_update, "field 'txtUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.txtCache = null;
    target.txtVersion = null;
    target.txtUpdate = null;
  }
}
