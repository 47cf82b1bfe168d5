/*
 * Binds the seven views of a feast date row to FeastDateAdapter.ViewHolder: the date and meal-time
 * labels, the three meal checkboxes and the two count fields. FeastDateAdapter switches between
 * the checkboxes and the meal-time label depending on whether rows are editable, so the layout
 * must hold both sets. Unbind clears all seven and refuses to run twice.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class FeastDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeastDateAdapter.ViewHolder target;

  /**
   * Only the views are assigned here; the holder's two watcher fields are left for the adapter to
   * manage.
   */
  public FeastDateAdapter$ViewHolder_ViewBinding(FeastDateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.itemMorning = Utils.findRequiredViewAsType(source, R.id.item_morning, "field 'itemMorning'", CheckBox.class);
    target.itemNoon = Utils.findRequiredViewAsType(source, R.id.item_noon, "field 'itemNoon'", CheckBox.class);
    target.itemNight = Utils.findRequiredViewAsType(source, R.id.item_night, "field 'itemNight'", CheckBox.class);
    target.itemMealTimes = Utils.findRequiredViewAsType(source, R.id.item_mealTimes, "field 'itemMealTimes'", TextView.class);
    target.itemDeskCount = Utils.findRequiredViewAsType(source, R.id.item_deskCount, "field 'itemDeskCount'", EditText.class);
    target.itemPeopleCount = Utils.findRequiredViewAsType(source, R.id.item_peopleCount, "field 'itemPeopleCount'", EditText.class);
  }

  @Override
  public void unbind() {
    FeastDateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemDate = null;
    target.itemMorning = null;
    target.itemNoon = null;
    target.itemNight = null;
    target.itemMealTimes = null;
    target.itemDeskCount = null;
    target.itemPeopleCount = null;
  }
}
