/*
 * Builds a titled list from XML attributes. The constructor inflates the layout, finds the title
 * and the list, then styles the title, adding a red star when asked. setAdapter wraps the given
 * adapter and hands the wrapper to the list, and setHeaderView goes to that wrapper, so it must
 * follow setAdapter. The other setters pass straight to the inner list.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drarovio.publish.R;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;

/**
 * Label above a list, configured from ColorRecyclerView XML attributes. Like SwipeRecyclerView,
 * it wraps the adapter so that a header view can go above the rows.
 */
public class ColorRecyclerView extends LinearLayout {
	private Context mContext;

	private TextView titleView;
	private RecyclerView recyclerView;
	private SmartRecyclerAdapter smartAdapter;

	public ColorRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		// initViews must run first, because initData writes into titleView, which initViews finds.
		initViews();
		initData(attrs);
	}

	private void initViews() {
		inflate(mContext, R.layout.define_colorrecycler_layout, this);
		titleView = (TextView) findViewById(R.id.title);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
	}

	private void initData(AttributeSet attrs) {
		// Attributes are read by position in the styleable array: [0] title background, [1] red
		// star, [2] title, [3] title colour.
		TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ColorRecyclerView);
		// Unset attributes fall back to an opaque red background, no star, an empty title and the
		// Midgray colour.
		int backgroundColor = array.getColor(0, 0xffff0000);
		boolean hasStar = array.getBoolean(1, false);
		String title = array.getString(2);
		int textColor = array.getColor(3, ContextCompat.getColor(mContext, R.color.Midgray));
		array.recycle();

		titleView.setBackgroundColor(backgroundColor);
		if (TextUtils.isEmpty(title))
			title = "";

		if (hasStar) {
			// The span covers only character 0, so a title "Notes" shows as "*Notes" with just the
			// star red.
			SpannableString span = new SpannableString("*" + title);
			span.setSpan(new ForegroundColorSpan(0xffff0000), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(span);
		} else {
			titleView.setText(title);
		}
		titleView.setTextColor(textColor);
	}

	public void setLayoutManager(RecyclerView.LayoutManager layout) {
		recyclerView.setLayoutManager(layout);
	}

	public void addItemDecoration(RecyclerView.ItemDecoration decor) {
		recyclerView.addItemDecoration(decor);
	}

	/**
	 * Overridden so that nested scrolling is switched on the inner list, not on this layout.
	 */
	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		recyclerView.setNestedScrollingEnabled(enabled);
	}

	public void setAdapter(RecyclerView.Adapter adapter) {
		// Each call makes a new wrapper, so a header set earlier is lost and must be set again.
		smartAdapter = new SmartRecyclerAdapter(adapter);
		recyclerView.setAdapter(smartAdapter);
	}

	public void setHeaderView(View headerView) {
		// Before setAdapter there is no wrapper, and the header is silently dropped.
		if (smartAdapter != null) {
			smartAdapter.setHeaderView(headerView);
		}
	}
}
