/*
 * Binds GuideResultActivity's annotated view fields by looking up each ID under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so the whole screen is searched.
 */
package com.drarovio.publish.ui.feast.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.ColorRecyclerView;

public class GuideResultActivity_ViewBinding implements Unbinder {
  private GuideResultActivity target;

  public GuideResultActivity_ViewBinding(GuideResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails when an ID is missing or has the wrong view type; the quoted
   * field name identifies the field in that error.
   */
  public GuideResultActivity_ViewBinding(GuideResultActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.checkAdvice = Utils.findRequiredViewAsType(source, R.id.check_advice, "field 'checkAdvice'", ColorRecyclerView.class);
    target.checkExtraRv = Utils.findRequiredViewAsType(source, R.id.check_extraRv, "field 'checkExtraRv'", RecyclerView.class);
    target.checkExtraTv = Utils.findRequiredViewAsType(source, R.id.check_extraTv, "field 'checkExtraTv'", TextView.class);
    target.mAgreementTv = Utils.findRequiredViewAsType(source, R.id.check_agreement_title, "field 'mAgreementTv'", TextView.class);
    target.mAgreementImg = Utils.findRequiredViewAsType(source, R.id.check_agreement_img, "field 'mAgreementImg'", ImageView.class);
    target.mMenuTv = Utils.findRequiredViewAsType(source, R.id.check_menu_title, "field 'mMenuTv'", TextView.class);
    target.mMenuImg = Utils.findRequiredViewAsType(source, R.id.check_menu_img, "field 'mMenuImg'", ImageView.class);
    target.mSceneRv = Utils.findRequiredViewAsType(source, R.id.check_sceneRv, "field 'mSceneRv'", ColorRecyclerView.class);
  }

  @Override
  public void unbind() {
    GuideResultActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.btnBack = null;
    target.txtTitle = null;
    target.txtRight = null;
    target.checkAdvice = null;
    target.checkExtraRv = null;
    target.checkExtraTv = null;
    target.mAgreementTv = null;
    target.mAgreementImg = null;
    target.mMenuTv = null;
    target.mMenuImg = null;
    target.mSceneRv = null;
  }
}
