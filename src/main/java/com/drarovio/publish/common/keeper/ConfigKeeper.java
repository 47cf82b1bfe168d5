/*
 * Stores the privacy-consent flag and the privacy policy URL in the private "config"
 * SharedPreferences file, so both survive restarts.
 */
package com.drarovio.publish.common.keeper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept across launches: the privacy consent and the privacy policy's URL.
 */
public class ConfigKeeper {

    private static final String KEY_AGREE_PRIVACY = "agree_privacy";
    private static final String KEY_PRIVACY_URL = "privacy_url";

    private final SharedPreferences preferences;

    public ConfigKeeper(Context context) {
        preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public boolean isAgreePrivacy() {
        // This reads false until agreePrivacy has run once; nothing in this class resets it.
        return preferences.getBoolean(KEY_AGREE_PRIVACY, false);
    }

    public void agreePrivacy() {
        // apply writes to disk in the background, but a later read through these preferences sees
        // the new value at once.
        preferences.edit().putBoolean(KEY_AGREE_PRIVACY, true).apply();
    }

    public String getPrivacyUrl() {
        // This is null until setPrivacyUrl has stored a URL.
        return preferences.getString(KEY_PRIVACY_URL, null);
    }

    public void setPrivacyUrl(String url) {
        preferences.edit().putString(KEY_PRIVACY_URL, url).apply();
    }
}
