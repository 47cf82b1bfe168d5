package com.drarovio.publish.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarovio.publish.R;

import java.util.List;

/**
 * Label plus a drop-down choice, configured from ColorSpinnerView XML attributes. The first entry
 * is chosen when the entries are attached.
 */
public class ColorSpinnerView extends LinearLayout {
	private Context mContext;

	private TextView titleView;
	private Spinner spinner;

	public ColorSpinnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;

		initViews();
		initData(attrs);
	}

	private void initViews() {
		inflate(mContext, R.layout.define_colorspinner_layout, this);
		titleView = (TextView) findViewById(R.id.title);
		spinner = (Spinner) findViewById(R.id.spinner);
	}

	private void initData(AttributeSet attrs) {
		// Attributes are read by position in the styleable array: [0] title background, [1] red
		// star, [2] title, [3] title colour.
		TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ColorSpinnerView);
		int backgroundColor = array.getColor(0, 0xffff0000);
		boolean hasStar = array.getBoolean(1, false);
		String title = array.getString(2);
		int textColor = array.getColor(3, ContextCompat.getColor(mContext, R.color.Midgray));
		array.recycle();

		titleView.setBackgroundColor(backgroundColor);
		if (TextUtils.isEmpty(title))
			title = "";

		if (hasStar) {
			SpannableString span = new SpannableString("*" + title);
			span.setSpan(new ForegroundColorSpan(0xffff0000), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleView.setText(span);
		} else {
			titleView.setText(title);
		}
		titleView.setTextColor(textColor);
	}

	/**
	 * Shows these entries, in this order; position i of the listener is entry i.
	 */
	public void attachDataSource(List<String> list) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.item_colorspinner, list);
		adapter.setDropDownViewResource(R.layout.item_colorspinner_dropdown);
		spinner.setAdapter(adapter);
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		spinner.setOnItemSelectedListener(listener);
	}

	/**
	 * The chosen entry, or "" when there is none.
	 */
	public String getText() {
		Object item = spinner.getSelectedItem();
		return item == null ? "" : item.toString();
	}
}
