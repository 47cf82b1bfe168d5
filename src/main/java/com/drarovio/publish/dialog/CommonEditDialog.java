package com.drarovio.publish.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.callback.OnDialogClickListener;
import com.drarovio.publish.common.utils.DisplayUtils;

/**
 * A titled text input with cancel (left) and confirm (right). Confirm hands the typed text, trimmed
 * and possibly empty, to onRightClick as args[0]; both buttons close the dialog.
 */
public class CommonEditDialog extends Dialog {

    private final Context mContext;
    private int mTitleRes;
    private String mText;
    private OnDialogClickListener mListener;

    private TextView mTitle;
    private EditText mEdit;
    private Button mCancel;
    private Button mConfirm;

    public CommonEditDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Must run before show().
     */
    public void init(int titleRes, OnDialogClickListener listener) {
        init(titleRes, "", listener);
    }

    /**
     * Same as init(titleRes, listener), with the input filled with text (null counts as empty).
     */
    public void init(int titleRes, String text, OnDialogClickListener listener) {
        this.mTitleRes = titleRes;
        this.mText = text == null ? "" : text;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_edit);

        mTitle = findViewById(R.id.dialog_title);
        mEdit = findViewById(R.id.dialog_edit);
        mCancel = findViewById(R.id.dialog_cancel);
        mConfirm = findViewById(R.id.dialog_confirm);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Four fifths of the screen width.
        lp.width = DisplayUtils.getScreenW() * 4 / 5;
        window.setAttributes(lp);

        mTitle.setText(mTitleRes);
        mEdit.setText(mText);
        mEdit.setSelection(mEdit.getText().length());

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) mListener.onLeftClick();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) mListener.onRightClick(mEdit.getText().toString().trim());
            }
        });
    }
}
