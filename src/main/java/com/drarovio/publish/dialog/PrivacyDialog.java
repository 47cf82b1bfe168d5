/*
 * A non-cancelable dialog fragment built on BaseDialogFragment. It supplies the layout, turns off
 * back-press cancelling in initData, wires the policy link and both buttons in bindListener, and
 * sizes the window in setParams. Each button dismisses first, then calls the listener from
 * setDialogListener, if one was set.
 */
package com.drarovio.publish.dialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.drarovio.publish.R;
import com.drarovio.publish.common.base.BaseDialogFragment;
import com.drarovio.publish.common.callback.OnDialogClickListener;
import com.drarovio.publish.common.keeper.ConfigKeeper;
import com.drarovio.publish.common.utils.JumpUtils;
import com.drarovio.publish.ui.news.WebviewActivity;

/**
 * Asks for consent to the privacy policy before anything starts: left declines, right agrees.
 * The policy opens from the link when the server has named its URL.
 */
public class PrivacyDialog extends BaseDialogFragment {

    @BindView(R.id.dialog_privacy_policy)
    TextView txtPolicy;
    @BindView(R.id.dialog_left)
    Button btnLeft;
    @BindView(R.id.dialog_right)
    Button btnRight;

    private OnDialogClickListener mListener;

    public static PrivacyDialog newInstance() {
        return new PrivacyDialog();
    }

    public void setDialogListener(OnDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy;
    }

    @Override
    public void initData() {
        setCancelable(false);
    }

    @Override
    public void bindListener() {
        txtPolicy.setOnClickListener(v -> {
            // The URL is read from ConfigKeeper at click time, so a value stored after the dialog
            // opened is still used. A null or empty value makes the click do nothing.
            String url = new ConfigKeeper(mContext).getPrivacyUrl();
            if (url == null || url.isEmpty()) return;
            Bundle bundle = new Bundle();
            // WebviewActivity receives the URL under the key "Html".
            bundle.putString("Html", url);
            JumpUtils.toSpecActivity(mContext, WebviewActivity.class, bundle);
        });
        btnLeft.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onLeftClick();
        });
        btnRight.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onRightClick();
        });
    }

    @Override
    public int getAnimations() {
        return 0;
    }

    @Override
    public int getStyle() {
        return 0;
    }

    @Override
    public void setParams() {
        // The width is 85% of the screen width in pixels and the height wraps the content. For
        // example, a 1080 px wide screen gives a 918 px wide dialog.
        mWindow.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
