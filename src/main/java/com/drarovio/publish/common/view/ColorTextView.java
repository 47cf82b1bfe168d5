package com.drarovio.publish.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarovio.publish.R;

/**
 * Label plus read-only value, configured from ColorTextView XML attributes. Forms make it
 * clickable to open a picker, and show the picked value in it.
 */
public class ColorTextView extends LinearLayout {
	private Context mContext;

	private TextView titleView;
	private TextView contentView;

	public ColorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		initViews();
		initData(attrs);
	}

	private void initViews() {
		inflate(mContext, R.layout.define_colortext_layout, this);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
	}

	private void initData(AttributeSet attrs) {
		// Attributes are read by position in the styleable array: [0] title background, [1] hint,
		// [2] red star, [3] title, [4] title colour.
		TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ColorTextView);
		int backgroundColor = array.getColor(0, 0xffff0000);
		String hint = array.getString(1);
		boolean hasStar = array.getBoolean(2, false);
		String title = array.getString(3);
		int textColor = array.getColor(4, ContextCompat.getColor(mContext, R.color.Midgray));
		array.recycle();

		titleView.setBackgroundColor(backgroundColor);
		if (TextUtils.isEmpty(title))
			title = "";

		if (hasStar) {
			SpannableString span = new SpannableString("*" + title);
			// Only the leading asterisk is red. The title keeps textColor.
			span.setSpan(new ForegroundColorSpan(0xffff0000), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(span);
		} else {
			titleView.setText(title);
		}
		titleView.setTextColor(textColor);

		if (hint != null)
			contentView.setHint(hint);
	}

	public void setText(String content) {
		contentView.setText(content);
	}

	/**
	 * The shown value, trimmed; empty until a value is set (the hint does not count).
	 */
	public String getText() {
		return contentView.getText().toString().trim();
	}
}
