/*
 * Looks up four TextViews in an employee row by id and stores them on the holder as itemName,
 * itemSex, itemHealthNO and itemDateofPE; unbind later nulls all four.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class ShopEmployeeAdapter$EmployeeHolder_ViewBinding implements Unbinder {
  private ShopEmployeeAdapter.EmployeeHolder target;

  @UiThread
  public ShopEmployeeAdapter$EmployeeHolder_ViewBinding(ShopEmployeeAdapter.EmployeeHolder target, View source) {
    this.target = target;

    // Each lookup both finds and casts, so a missing id or a non-TextView at that id stops binding
    // with an exception.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemSex = Utils.findRequiredViewAsType(source, R.id.item_sex, "field 'itemSex'", TextView.class);
    target.itemHealthNO = Utils.findRequiredViewAsType(source, R.id.item_healthNO, "field 'itemHealthNO'", TextView.class);
    target.itemDateofPE = Utils.findRequiredViewAsType(source, R.id.item_dateofPE, "field 'itemDateofPE'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopEmployeeAdapter.EmployeeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder reference first makes any later unbind fail the null check above.
    this.target = null;

    target.itemName = null;
    target.itemSex = null;
    target.itemHealthNO = null;
    target.itemDateofPE = null;
  }
}
