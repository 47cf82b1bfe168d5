/*
 * Connects SearchShopListActivity's view fields to the views in its layout when bound, and sets
 * them back to null when unbound.
 */
package com.drarovio.publish.ui.shop;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;

public class SearchShopListActivity_ViewBinding implements Unbinder {
  private SearchShopListActivity target;

  @UiThread
  public SearchShopListActivity_ViewBinding(SearchShopListActivity target) {
    // With only the activity given, views are looked up from its window's decor view, which holds
    // the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchShopListActivity_ViewBinding(SearchShopListActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to be present and of the stated type. The quoted field name is
    // used in the error raised when it is not.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchShopListActivity target = this.target;
    // The binding can be cleared only once. A second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the activity before clearing its fields, so it no longer holds a reference
    // to it.
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.mEditSearch = null;
    target.swipeRecyclerView = null;
  }
}
