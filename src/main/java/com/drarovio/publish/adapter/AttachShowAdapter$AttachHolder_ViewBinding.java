/*
 * ButterKnife binding for AttachShowAdapter.AttachHolder. It assigns the attachment image and the
 * remove button found by id in the item view, failing if either is missing. unbind nulls both
 * fields and drops the stored holder, so a second unbind throws IllegalStateException.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class AttachShowAdapter$AttachHolder_ViewBinding implements Unbinder {
  private AttachShowAdapter.AttachHolder target;

  public AttachShowAdapter$AttachHolder_ViewBinding(AttachShowAdapter.AttachHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.attach_img, "field 'img'", ImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.attach_remove, "field 'remove'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AttachShowAdapter.AttachHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.remove = null;
  }
}
