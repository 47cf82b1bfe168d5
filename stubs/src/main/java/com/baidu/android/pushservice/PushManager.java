// Stand-in for the Baidu push SDK (com.baidu.android.pushservice.PushManager), a vendor jar that no
// registry serves: it binds no push channel and opens no connection; it only keeps whether the app has
// started the push work, so that isPushEnabled reports that state.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private static final String PREF = "baidu_push_standin";

    /** Marks push work as started for the given API key (nothing is sent anywhere). */
    public static void startWork(Context context, int loginType, String apiKey) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", true)
                .putString("api_key", apiKey)
                .apply();
    }

    /** Whether startWork has been called in this installation. */
    public static boolean isPushEnabled(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getBoolean("enabled", false);
    }
}
