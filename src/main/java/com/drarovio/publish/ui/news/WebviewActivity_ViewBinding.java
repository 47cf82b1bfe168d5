/*
 * Wires WebviewActivity's title, back button, progress bar and WebView to their views by resource
 * ID, and clears them on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType throws if an ID is missing or has the wrong type. Calling unbind a second
 * time throws IllegalStateException, because target is already null.
 */
package com.drarovio.publish.ui.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  public WebviewActivity_ViewBinding(WebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.mBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the activity is no longer referenced and any repeat
    // call fails the check above.
    this.target = null;

    target.btnBack = null;
    target.txtTitle = null;
    target.mBar = null;
    target.mWebView = null;
  }
}
