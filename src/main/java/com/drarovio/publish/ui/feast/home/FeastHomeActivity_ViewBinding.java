/*
 * Binds the views of FeastHomeActivity's layout into its fields by id, and clears them again. The
 * one-argument constructor looks views up under the activity window's decor view. The two-argument
 * constructor takes any root view. Each lookup throws if the id is missing or the view has another
 * type. unbind must follow one of the constructors and may run only once.
 */
package com.drarovio.publish.ui.feast.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class FeastHomeActivity_ViewBinding implements Unbinder {
  private FeastHomeActivity target;

  @UiThread
  public FeastHomeActivity_ViewBinding(FeastHomeActivity target) {
    // The decor view is the window's top view, so every view set by setContentView can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeastHomeActivity_ViewBinding(FeastHomeActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.feast_login, "field 'mLoginLayout'", LinearLayout.class);
    target.mLoginPhone = Utils.findRequiredViewAsType(source, R.id.feast_login_phone, "field 'mLoginPhone'", EditText.class);
    target.mLoginPassword = Utils.findRequiredViewAsType(source, R.id.feast_login_password, "field 'mLoginPassword'", EditText.class);
    target.mLoginSubmit = Utils.findRequiredViewAsType(source, R.id.feast_login_submit, "field 'mLoginSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeastHomeActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.mRecyclerView = null;
    target.mLoginLayout = null;
    target.mLoginPhone = null;
    target.mLoginPassword = null;
    target.mLoginSubmit = null;
  }
}
