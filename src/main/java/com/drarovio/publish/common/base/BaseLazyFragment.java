package com.drarovio.publish.common.base;

/**
 * A fragment that fills its views only when it is first shown (a page of a ViewPager). The
 * subclass sets isPrepared once its views are ready and calls lazyLoad; lazyLoad runs again each
 * time the fragment becomes visible and does its work once, when isPrepared and isVisible hold and
 * isLoaded does not.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    /** The views are bound and set up (set by the subclass in initData). */
    protected boolean isPrepared;
    /** The fragment is the page the user sees. */
    protected boolean isVisible;
    /** lazyLoad has done its work (set by the subclass). */
    protected boolean isLoaded;

    /**
     * Pager adapters that report visibility through the hint (BEHAVIOR_SET_USER_VISIBLE_HINT).
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * Pager adapters that resume only the current page (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),
     * and fragments shown outside a pager.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view is filled again when the fragment comes back.
        isPrepared = false;
        isLoaded = false;
    }

    protected abstract void lazyLoad();
}
