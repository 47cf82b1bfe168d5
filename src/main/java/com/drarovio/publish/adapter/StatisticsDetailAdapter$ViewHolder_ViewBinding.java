/*
 * Does for the detail holder what the statistics binding does for its row. The same four ids
 * (area, number, root and arrow) are looked up and stored, then nulled by a single permitted
 * unbind.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class StatisticsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatisticsDetailAdapter.ViewHolder target;

  @UiThread
  public StatisticsDetailAdapter$ViewHolder_ViewBinding(StatisticsDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Typed lookups fail at bind time if an id is absent or holds a view of another class.
    target.itemArea = Utils.findRequiredViewAsType(source, R.id.item_area, "field 'itemArea'", TextView.class);
    target.itemNumber = Utils.findRequiredViewAsType(source, R.id.item_number, "field 'itemNumber'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.itemArrow = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'itemArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeat unbind throws instead of nulling the fields twice.
    this.target = null;

    target.itemArea = null;
    target.itemNumber = null;
    target.root = null;
    target.itemArrow = null;
  }
}
