/*
 * Binds the image, name, phone, area and check-date views of a chef row to the ChefViewHolder, and
 * unbind clears them. The name, phone and check-date lookups require FormTextView, so a view of
 * another class under those ids fails the lookup.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.FormTextView;

public class ChefAssistantAdapter$ChefViewHolder_ViewBinding implements Unbinder {
  private ChefAssistantAdapter.ChefViewHolder target;

  public ChefAssistantAdapter$ChefViewHolder_ViewBinding(ChefAssistantAdapter.ChefViewHolder target,
      View source) {
    this.target = target;

    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'itemImg'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", FormTextView.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", FormTextView.class);
    target.itemAreatown = Utils.findRequiredViewAsType(source, R.id.item_areatown, "field 'itemAreatown'", TextView.class);
    target.itemCheckDate = Utils.findRequiredViewAsType(source, R.id.item_checkdate, "field 'itemCheckDate'", FormTextView.class);
  }

  @Override
  public void unbind() {
    // The target is taken and then cleared first, so only the first unbind call reaches the field
    // resets.
    ChefAssistantAdapter.ChefViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
    target.itemName = null;
    target.itemPhone = null;
    target.itemAreatown = null;
    target.itemCheckDate = null;
  }
}
