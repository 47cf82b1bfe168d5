/*
 * Butter Knife binding for StatisticsDetailActivity: it looks up the title, back button and list
 * views by id and assigns them to the activity's fields. The one-argument constructor searches the
 * window's decor view, and unbind nulls the three fields.
 */
package com.drarovio.publish.ui.feast.statistic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarovio.publish.R;
import com.drarovio.publish.common.view.SwipeRecyclerView;

public class StatisticsDetailActivity_ViewBinding implements Unbinder {
    private StatisticsDetailActivity target;

    public StatisticsDetailActivity_ViewBinding(StatisticsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StatisticsDetailActivity_ViewBinding(StatisticsDetailActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipeRecyclerView, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        StatisticsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call throw instead of clearing
        // the fields twice.
        this.target = null;

        target.txtTitle = null;
        target.btnBack = null;
        target.swipeRecyclerView = null;
    }
}
