/*
 * Butter Knife binding for StatisticsActivity: the constructors look up the menu, list, title and
 * back views by id in a source view and assign them to the activity's fields, failing if one is
 * missing or of the wrong type. unbind clears them again.
 */
package com.drarovio.publish.ui.feast.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.StatisticsMenuView;
import com.drarovio.publish.common.view.SwipeRecyclerView;

public class StatisticsActivity_ViewBinding implements Unbinder {
    private StatisticsActivity target;

    public StatisticsActivity_ViewBinding(StatisticsActivity target) {
        // Without an explicit source, the views are searched in the window's decor view, so the
        // content layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public StatisticsActivity_ViewBinding(StatisticsActivity target, View source) {
        this.target = target;

        target.statisticsMenuView = Utils.findRequiredViewAsType(source, R.id.statisticsMenuView, "field 'statisticsMenuView'", StatisticsMenuView.class);
        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        StatisticsActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statisticsMenuView = null;
        target.swipeRecyclerView = null;
        target.txtTitle = null;
        target.btnBack = null;
    }
}
