/*
 * Lets fragments that implement OnBackInterface take the back key before their activity or parent
 * fragment does.
 */
package com.drarovio.publish.common.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.drarovio.publish.common.callback.OnBackInterface;

import java.util.List;

/**
 * Offers the back key to the visible fragments first (deepest last added first).
 */
public class OnBackUtils {

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks the list backwards so the last added fragment is asked first; the first visible
        // one whose onBackPressed returns true ends the walk, and false means the caller should
        // handle back itself. Only one level is searched; a fragment may call
        // handleBackPress(this) for its children.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child instanceof OnBackInterface && child.isVisible()
                    && ((OnBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
