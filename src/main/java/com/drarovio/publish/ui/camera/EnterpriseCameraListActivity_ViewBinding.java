/*
 * Binds an EnterpriseCameraListActivity's view fields to views in a tree and later clears them.
 * Construction does all lookups at once; unbind sets every field back to null and may run only
 * once per binding.
 */
package com.drarovio.publish.ui.camera;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.CameraMenuView;
import com.drarovio.publish.common.view.SwipeRecyclerView;

/**
 * Fills EnterpriseCameraListActivity's five view fields. Each id must exist in the layout with a matching
 * type, otherwise findRequiredViewAsType throws.
 */
public class EnterpriseCameraListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null to mark the bindings as cleared.
   */
  private EnterpriseCameraListActivity target;

  public EnterpriseCameraListActivity_ViewBinding(EnterpriseCameraListActivity target) {
    // Uses the window's decor view as the tree, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseCameraListActivity_ViewBinding(EnterpriseCameraListActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    target.mCameraMenu = Utils.findRequiredViewAsType(source, R.id.cameramenu, "field 'mCameraMenu'", CameraMenuView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    EnterpriseCameraListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.btnSearch = null;
    target.mCameraMenu = null;
    target.swipeRecyclerView = null;
  }
}
