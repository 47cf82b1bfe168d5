/*
 * ButterKnife binding for AttachSelectAdapter.AttachHolder. It looks up the attachment image and
 * its remove button by id in the item view and fails if either is missing. unbind clears both
 * fields and the stored holder, and a second call throws IllegalStateException.
 */
package com.drarovio.publish.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class AttachSelectAdapter$AttachHolder_ViewBinding implements Unbinder {
  private AttachSelectAdapter.AttachHolder target;

  public AttachSelectAdapter$AttachHolder_ViewBinding(AttachSelectAdapter.AttachHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.attach_img, "field 'img'", ImageView.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.attach_remove, "field 'remove'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AttachSelectAdapter.AttachHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.remove = null;
  }
}
