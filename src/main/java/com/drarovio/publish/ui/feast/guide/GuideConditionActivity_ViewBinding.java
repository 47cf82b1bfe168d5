/*
 * Looks up the condition screen's views by resource id and stores each one in the matching field
 * of GuideConditionActivity, then clears those fields again on unbind. The constructors fill every
 * field at once, so the activity's layout must already be set when a binding is created, and
 * unbind is meant to run a single time afterwards.
 */
package com.drarovio.publish.ui.feast.guide;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.ColorEditView;
import com.drarovio.publish.common.view.ColorSpinnerView;
import com.drarovio.publish.common.view.ColorTextView;

public class GuideConditionActivity_ViewBinding implements Unbinder {
  /**
   * Held only to tell whether the bindings are still live; null means unbind has already run.
   */
  private GuideConditionActivity target;

  /**
   * Searches the whole window, with the decor view as the root, so any view in the activity's
   * content can be found.
   */
  public GuideConditionActivity_ViewBinding(GuideConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideConditionActivity_ViewBinding(GuideConditionActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from the
    // layout or the view has a different class. A layout edit that drops or retypes one of these
    // views therefore fails at bind time rather than later.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mAssistantName = Utils.findRequiredViewAsType(source, R.id.check_assistantName, "field 'mAssistantName'", ColorTextView.class);
    target.mGuideContent = Utils.findRequiredViewAsType(source, R.id.check_content, "field 'mGuideContent'", ColorSpinnerView.class);
    target.mOptionHistory = Utils.findRequiredViewAsType(source, R.id.option_history, "field 'mOptionHistory'", RadioButton.class);
    target.mOptionInput = Utils.findRequiredViewAsType(source, R.id.option_input, "field 'mOptionInput'", RadioButton.class);
    target.mHistory = Utils.findRequiredViewAsType(source, R.id.check_history, "field 'mHistory'", ColorTextView.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'mInputLayout'", LinearLayout.class);
    target.mVillageTown = Utils.findRequiredViewAsType(source, R.id.check_villagetown, "field 'mVillageTown'", ColorTextView.class);
    target.mHostAddress = Utils.findRequiredViewAsType(source, R.id.check_hostAddress, "field 'mHostAddress'", ColorEditView.class);
    target.mHostName = Utils.findRequiredViewAsType(source, R.id.check_hostName, "field 'mHostName'", ColorEditView.class);
    target.mHostPhone = Utils.findRequiredViewAsType(source, R.id.check_hostPhone, "field 'mHostPhone'", ColorEditView.class);
    target.mChefName = Utils.findRequiredViewAsType(source, R.id.check_chef, "field 'mChefName'", ColorTextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.check_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    GuideConditionActivity target = this.target;
    // A second unbind fails loudly instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the activity's references to the views, so they can be garbage-collected
    // while the activity object is still reachable.
    target.btnBack = null;
    target.txtTitle = null;
    target.mAssistantName = null;
    target.mGuideContent = null;
    target.mOptionHistory = null;
    target.mOptionInput = null;
    target.mHistory = null;
    target.mInputLayout = null;
    target.mVillageTown = null;
    target.mHostAddress = null;
    target.mHostName = null;
    target.mHostPhone = null;
    target.mChefName = null;
    target.btnSubmit = null;
  }
}
