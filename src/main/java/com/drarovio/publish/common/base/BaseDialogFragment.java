/*
 * Base dialog that inflates a subclass layout, binds it with ButterKnife, then calls initData and
 * bindListener once the view exists. Style and window animations come from subclass getters, where
 * zero keeps the default. setParams runs in onStart, after the dialog window is available. show
 * wraps the framework call so that an IllegalStateException is swallowed instead of thrown.
 */
package com.drarovio.publish.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder mUnBinder;

    public Context mContext;

    protected Activity mActivity;
    protected Dialog mDialog;

    protected Window mWindow;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A non-zero theme is applied together with STYLE_NO_FRAME.
        if (getStyle() != 0)
            setStyle(STYLE_NO_FRAME, getStyle());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getAnimations() != 0)
            getDialog().getWindow().setWindowAnimations(getAnimations());

        View view = inflater.inflate(getLayoutId(), container, false);

        mUnBinder = ButterKnife.bind(this, view);
        mContext = getActivity();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
        bindListener();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog and its window are read here, after super.onStart, so that setParams adjusts
        // a window that exists.
        mDialog = getDialog();
        mWindow = mDialog.getWindow();

        setParams();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mUnBinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public void bindListener() { }

    public abstract int getAnimations();

    public abstract int getStyle();

    public abstract void setParams();

    //显示dialog
    public void show(FragmentManager manager) {
        // The current time in milliseconds serves as the tag, so two shows within the same
        // millisecond share one tag.
        show(manager, String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try {
            // Failures such as showing after the host has saved its state are dropped, which
            // leaves the dialog unshown and reports no error to the caller.
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }
}
