/*
 * Fills the fragment's swipe recycler view and area search menu view by id from a source view,
 * checking each view's type, and clears both fields again on unbind. Unbinding works only once:
 * the first call clears target, so a second call throws IllegalStateException.
 */
package com.drarovio.publish.ui.feast.assistant;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.AreaSearchMenuView;
import com.drarovio.publish.common.view.SwipeRecyclerView;

public class AssistantListFragment_ViewBinding implements Unbinder {
  private AssistantListFragment target;

  public AssistantListFragment_ViewBinding(AssistantListFragment target, View source) {
    this.target = target;

    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    target.areaSearchView = Utils.findRequiredViewAsType(source, R.id.areaSearchView, "field 'areaSearchView'", AreaSearchMenuView.class);
  }

  @Override
  public void unbind() {
    AssistantListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;
    target.areaSearchView = null;
  }
}
