/*
 * Compound view that inflates a layout holding one TextView and one ImageView into this
 * LinearLayout, then fills them from the TextDrawableView attributes given in XML. The constructor
 * inflates before it reads attributes, because the attribute step writes into the two child views
 * that are only found after inflation. The public setters and getText then act directly on those
 * children.
 */
package com.drarovio.publish.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovio.publish.R;

/**
 * @Description: 文字＋Drawable的布局
 */
public class TextDrawableView extends LinearLayout {

    private Context mContext;
    private TextView mTV;
    private ImageView mIV;


    public TextDrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
        initViews();
        initData(attrs);
    }

    private void initViews() {
        inflate(mContext, R.layout.define_textdrawable_layout, this);

        mTV = findViewById(R.id.tv);
        mIV = findViewById(R.id.iv);

    }

    private void initData(AttributeSet attrs) {
        //获取属性并设置默认值
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.TextDrawableView);
        // The text is read from position 1 and the drawable from position 0 of the styled
        // attributes; these positions follow the order of the attributes in
        // R.styleable.TextDrawableView, so reordering them there swaps which value lands where.
        String tv = ta.getString(1);
        if (tv != null) {
            setText(tv);
        }
        Drawable iv = ta.getDrawable(0);
        if (iv != null) {
            mIV.setImageDrawable(iv);
        }
        ta.recycle(); //最后需要释放

    }

    /**
     * 设置文本内容
     *
     * @param text
     */
    public void setText(String text) {
        mTV.setText(text);
    }

    public void setText(int resid) {
        mTV.setText(resid);
    }

    public void setTextColor(int color) {
        mTV.setTextColor(color);
    }


    /**
     * 设置图片
     *
     * @param id 图片id
     */
    public void setImage(int id) {
        mIV.setImageResource(id);
    }


    public String getText() {
        // Returns the shown text with leading and trailing whitespace removed, so the result can
        // differ from the string passed to setText.
        return mTV.getText().toString().trim();
    }

}
