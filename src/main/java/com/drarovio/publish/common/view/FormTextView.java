package com.drarovio.publish.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovio.publish.R;

/**
 * A read-only form line: a fixed label from the XML attribute, then the value set in code.
 */
public class FormTextView extends LinearLayout {
    private Context mContext;

    private TextView titleView;
    private TextView contentView;

    public FormTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        initViews();
        initData(attrs);
    }

    private void initViews() {
        inflate(mContext, R.layout.define_formtext_layout, this);
        titleView = (TextView) findViewById(R.id.form_title);
        contentView = (TextView) findViewById(R.id.form_content);
    }

    private void initData(AttributeSet attrs) {
        // [0] is the label, the only attribute of the FormTextView styleable.
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.FormTextView);
        String title = array.getString(0);
        array.recycle();

        titleView.setText(title == null ? "" : title);
    }

    public void setText(String content) {
        contentView.setText(content);
    }

    public String getText() {
        return contentView.getText().toString();
    }
}
