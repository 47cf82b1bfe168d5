/*
 * Binds the checkbox, title and editable content field of a feast source row to
 * FeastSourceAdapter.ViewHolder, and unbind nulls them. Every id is required and checked against
 * its expected widget class, so a layout that lacks one or uses another type fails during
 * construction.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class FeastSourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeastSourceAdapter.ViewHolder target;

  public FeastSourceAdapter$ViewHolder_ViewBinding(FeastSourceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemCheckbox = Utils.findRequiredViewAsType(source, R.id.item_checkbox, "field 'itemCheckbox'", CheckBox.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", EditText.class);
  }

  @Override
  public void unbind() {
    // Taking and clearing target first means a second unbind throws rather than nulling the fields
    // again.
    FeastSourceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCheckbox = null;
    target.itemTitle = null;
    target.itemContent = null;
  }
}
