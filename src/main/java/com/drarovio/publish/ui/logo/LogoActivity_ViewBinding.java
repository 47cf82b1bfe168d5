/*
 * Wires LogoActivity's four view fields to views found by resource ID, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws if a view is missing or has the wrong type, so the layout must contain all four IDs.
 * unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.drarovio.publish.ui.logo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.CountDownCircleView;

public class LogoActivity_ViewBinding implements Unbinder {
  private LogoActivity target;

  public LogoActivity_ViewBinding(LogoActivity target) {
    // The decor view is the root of the whole window, so any view set by the activity's content
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public LogoActivity_ViewBinding(LogoActivity target, View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.logo_countdown, "field 'mCircleView'", CountDownCircleView.class);
    target.btnJump = Utils.findRequiredViewAsType(source, R.id.btn_jump, "field 'btnJump'", Button.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'txtVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    LogoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.mCircleView = null;
    target.btnJump = null;
    target.txtVersion = null;
  }
}
