/*
 * Binds the card, title, subtitle and icon views of a feast menu tile to
 * FeastMainAdapter.ViewHolder, and unbind clears them. The card is kept as itemRoot because
 * FeastMainAdapter replaces its layout params on each bind to size and space the tile.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class FeastMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeastMainAdapter.ViewHolder target;

  public FeastMainAdapter$ViewHolder_ViewBinding(FeastMainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_cardview, "field 'itemRoot'", CardView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemSubtitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'itemSubtitle'", TextView.class);
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.item_icon, "field 'itemIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Unbind clears target before the views, so a second call throws IllegalStateException.
    FeastMainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemRoot = null;
    target.itemTitle = null;
    target.itemSubtitle = null;
    target.itemIcon = null;
  }
}
