/*
 * Base fragment that inflates a subclass layout, binds it with ButterKnife and runs initData and
 * bindListener after the view is created. isActive tracks whether its view is alive, and back
 * presses are answered through OnBackUtils for the OnBackInterface contract.
 */
package com.drarovio.publish.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarovio.publish.common.callback.OnBackInterface;
import com.drarovio.publish.common.utils.OnBackUtils;

public abstract class BaseFragment extends Fragment implements OnBackInterface {

    private Unbinder mUnBinder;

    public boolean isActive = true;

    public Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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

        // isActive turns true only after setup finishes, and it turns false in onDestroyView
        // before the bindings are released.
        isActive = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        isActive = false;
        mUnBinder.unbind();
    }

    public void bindListener() { }

    public abstract int getLayoutId();

    public abstract void initData();

    /**
     * Empty hooks for subclasses to override; nothing in this class calls them.
     */
    public void loadData() {}

    public void loadMoreData(int page) {
    }

    @Override
    public boolean onBackPressed() {
        return OnBackUtils.handleBackPress(this);
    }
}
