/*
 * Labelled text field built from a title TextView and an EditText. The constructor inflates both
 * views and then styles them from the ColorEditView XML attributes, and the public methods work
 * only on the edit text.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarovio.publish.R;

public class ColorEditView extends LinearLayout {
	private Context mContext;

	private TextView titleView;
	private EditText contentView;

	public ColorEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		initViews();
		initData(attrs);
	}

	private void initViews() {
		inflate(mContext, R.layout.define_coloredit_layout, this);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (EditText) findViewById(R.id.content);
	}

	private void initData(AttributeSet attrs) {
		TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ColorEditView);
		// Attributes are read by position in the styleable array: a title background colour that
		// defaults to opaque red, a star flag, the title, a title colour that defaults to the
		// Midgray resource, and a string that selects the input type.
		int backgroundColor = array.getColor(0, 0xffff0000);
		boolean hasStar = array.getBoolean(2, false);
		String title = array.getString(3);
		int textColor = array.getColor(4, ContextCompat.getColor(mContext, R.color.Midgray));
		String hint = array.getString(1);
		array.recycle();

		titleView.setBackgroundColor(backgroundColor);
		if (TextUtils.isEmpty(title))
			title = "";

		// With the star flag set, the title gets a leading asterisk and only that first character
		// is coloured red, e.g. Name becomes *Name.
		if (hasStar) {
			SpannableString span = new SpannableString("*" + title);
			span.setSpan(new ForegroundColorSpan(0xffff0000), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(span);
		} else {
			titleView.setText(title);
		}

		titleView.setTextColor(textColor);

		// A missing string gives plain text; number, phone, password and text map to their input
		// types, and any other value leaves the layout's input type unchanged.
		if (hint == null)
			contentView.setInputType(InputType.TYPE_CLASS_TEXT);
		else if (hint.equals("number"))
			contentView.setInputType(InputType.TYPE_CLASS_NUMBER);
		else if (hint.equals("phone"))
			contentView.setInputType(InputType.TYPE_CLASS_PHONE);
		else if (hint.equals("password"))
			contentView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		else if (hint.equals("text"))
			contentView.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	public void setText(String content) {
		contentView.setText(content);
	}

	public void setSelection() {
		// The cursor moves to the length of the trimmed text; e.g. for "ab " it lands at 2, before
		// the trailing space.
		contentView.setSelection(getText().length());
	}

	/**
	 * Content is returned with leading and trailing whitespace removed.
	 */
	public String getText() {
		return contentView.getText().toString().trim();
	}
}
