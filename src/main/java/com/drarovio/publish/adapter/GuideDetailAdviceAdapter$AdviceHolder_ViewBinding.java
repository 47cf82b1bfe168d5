/*
 * Binds an advice row's title, the nested RecyclerView for its extras and the LinearLayout under
 * item_advice_extras to GuideDetailAdviceAdapter.AdviceHolder, and unbind nulls all three. The
 * nested list and its surrounding layout use separate ids, so each is looked up and typed on its
 * own.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class GuideDetailAdviceAdapter$AdviceHolder_ViewBinding implements Unbinder {
  private GuideDetailAdviceAdapter.AdviceHolder target;

  public GuideDetailAdviceAdapter$AdviceHolder_ViewBinding(
      GuideDetailAdviceAdapter.AdviceHolder target, View source) {
    this.target = target;

    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_advice_title, "field 'itemTitle'", TextView.class);
    target.itemExtrasRv = Utils.findRequiredViewAsType(source, R.id.item_advice_extrasRv, "field 'itemExtrasRv'", RecyclerView.class);
    target.itemExtrasLayout = Utils.findRequiredViewAsType(source, R.id.item_advice_extras, "field 'itemExtrasLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Once target is null, any further unbind throws IllegalStateException before touching the
    // fields.
    GuideDetailAdviceAdapter.AdviceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemExtrasRv = null;
    target.itemExtrasLayout = null;
  }
}
