/*
 * Binds the guide detail screen's views to the @BindView fields of GuideDetailActivity by resource
 * id and releases them on unbind. Each id and view class used here must stay consistent with the
 * annotation on the corresponding field. Construction must follow the layout being set, and unbind
 * may be called only once.
 */
package com.drarovio.publish.ui.feast.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.ColorRecyclerView;
import com.drarovio.publish.common.view.ColorTextView;
import com.drarovio.publish.common.view.FormTextView;

public class GuideDetailActivity_ViewBinding implements Unbinder {
  private GuideDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the lookup covers the whole activity.
   */
  public GuideDetailActivity_ViewBinding(GuideDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideDetailActivity_ViewBinding(GuideDetailActivity target, View source) {
    this.target = target;

    // When an id is missing or a view's class differs, the lookup throws IllegalStateException
    // with the quoted field name in its message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mGuiderName = Utils.findRequiredViewAsType(source, R.id.guide_guiderName, "field 'mGuiderName'", FormTextView.class);
    target.mGuiderPhone = Utils.findRequiredViewAsType(source, R.id.guide_guiderPhone, "field 'mGuiderPhone'", FormTextView.class);
    target.mGuiderTime = Utils.findRequiredViewAsType(source, R.id.guide_guiderTime, "field 'mGuiderTime'", TextView.class);
    target.mVillagetown = Utils.findRequiredViewAsType(source, R.id.guide_villagetown, "field 'mVillagetown'", ColorTextView.class);
    target.mHostName = Utils.findRequiredViewAsType(source, R.id.guide_hostName, "field 'mHostName'", ColorTextView.class);
    target.mHostPhone = Utils.findRequiredViewAsType(source, R.id.guide_hostPhone, "field 'mHostPhone'", ColorTextView.class);
    target.mHostAddress = Utils.findRequiredViewAsType(source, R.id.guide_hostAddress, "field 'mHostAddress'", ColorTextView.class);
    target.mChefName = Utils.findRequiredViewAsType(source, R.id.guide_chefName, "field 'mChefName'", ColorTextView.class);
    target.mChefPhone = Utils.findRequiredViewAsType(source, R.id.guide_chefPhone, "field 'mChefPhone'", ColorTextView.class);
    target.mAdviceRv = Utils.findRequiredViewAsType(source, R.id.guide_adviceRv, "field 'mAdviceRv'", ColorRecyclerView.class);
    target.mAttachmentRv = Utils.findRequiredViewAsType(source, R.id.guide_attachmentRv, "field 'mAttachmentRv'", ColorRecyclerView.class);
  }

  @Override
  public void unbind() {
    GuideDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null marks the binding as spent, so any later unbind throws at the check
    // above.
    this.target = null;

    // Drops the activity's view references so the views are not kept alive past unbind.
    target.btnBack = null;
    target.txtTitle = null;
    target.mGuiderName = null;
    target.mGuiderPhone = null;
    target.mGuiderTime = null;
    target.mVillagetown = null;
    target.mHostName = null;
    target.mHostPhone = null;
    target.mHostAddress = null;
    target.mChefName = null;
    target.mChefPhone = null;
    target.mAdviceRv = null;
    target.mAttachmentRv = null;
  }
}
