/*
 * Connects BackupExamineActivity's title text, back button and swipe list fields to their views,
 * and releases them in unbind, which works once per binding.
 */
package com.drarovio.publish.ui.feast.backup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;

/**
 * Binds BackupExamineActivity's views by id. Each lookup throws if the view is missing from
 * the layout or has a different type.
 */
public class BackupExamineActivity_ViewBinding implements Unbinder {
  private BackupExamineActivity target;

  public BackupExamineActivity_ViewBinding(BackupExamineActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public BackupExamineActivity_ViewBinding(BackupExamineActivity target, View source) {
    // Stored only so unbind can reach the activity's fields later.
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    BackupExamineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the null check above and
    // throws.
    this.target = null;

    target.txtTitle = null;
    target.btnBack = null;
    target.swipeRecyclerView = null;
  }
}
