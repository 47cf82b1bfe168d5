/*
 * Looks up the activity's four annotated views by resource id and assigns them to its fields, then
 * clears those fields again on unbind.
 */
package com.drarovio.publish.ui.camera;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;

public class SearchShopCameraActivity_ViewBinding implements Unbinder {
  private SearchShopCameraActivity target;

  public SearchShopCameraActivity_ViewBinding(SearchShopCameraActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchShopCameraActivity_ViewBinding(SearchShopCameraActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message that ButterKnife throws when the id
    // is missing or the view has another type.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchShopCameraActivity target = this.target;
    // Bindings can be cleared only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.mEditSearch = null;
    target.swipeRecyclerView = null;
  }
}
