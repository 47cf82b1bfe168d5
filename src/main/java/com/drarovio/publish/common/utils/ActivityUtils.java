package com.drarovio.publish.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one multi-step job (the guidance check), so that its last step can close them all.
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Screens the user has already left are dropped, so the list holds only open steps.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing() || activities.get(i).isDestroyed()) activities.remove(i);
        }
        if (!activities.contains(activity)) activities.add(activity);
    }

    /**
     * Finishes every screen added and forgets them.
     */
    public static void finishActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
