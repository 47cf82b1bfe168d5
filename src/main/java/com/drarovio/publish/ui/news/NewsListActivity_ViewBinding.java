/*
 * Wires NewsListActivity's back button, filter menu and swipe list to their views by resource ID,
 * and clears them on unbind. The one-argument constructor searches the window's decor view. A
 * missing or wrongly typed view makes findRequiredViewAsType throw. unbind works only once,
 * because the cleared target makes any later call throw IllegalStateException.
 */
package com.drarovio.publish.ui.news;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.NewsMenuView;
import com.drarovio.publish.common.view.SwipeRecyclerView;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  public NewsListActivity_ViewBinding(NewsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.mNewsMenu = Utils.findRequiredViewAsType(source, R.id.newsmenu, "field 'mNewsMenu'", NewsMenuView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.mNewsMenu = null;
    target.swipeRecyclerView = null;
  }
}
