/*
 * Looks up the name, phone, duty and area views of an assistant row under the root view and
 * assigns them to the AssistantViewHolder; unbind nulls them again. Every lookup is required and
 * typed, so a layout that lacks one of these ids, or declares it as another widget class, fails in
 * the constructor.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.FormTextView;

public class ChefAssistantAdapter$AssistantViewHolder_ViewBinding implements Unbinder {
  private ChefAssistantAdapter.AssistantViewHolder target;

  public ChefAssistantAdapter$AssistantViewHolder_ViewBinding(
      ChefAssistantAdapter.AssistantViewHolder target, View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", FormTextView.class);
    target.itemPhone = Utils.findRequiredViewAsType(source, R.id.item_phone, "field 'itemPhone'", FormTextView.class);
    target.itemDuty = Utils.findRequiredViewAsType(source, R.id.item_duty, "field 'itemDuty'", FormTextView.class);
    target.itemAreatown = Utils.findRequiredViewAsType(source, R.id.item_areatown, "field 'itemAreatown'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    ChefAssistantAdapter.AssistantViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.itemPhone = null;
    target.itemDuty = null;
    target.itemAreatown = null;
  }
}
