/*
 * Reads and writes the signed-in assistant's id, village level, name, phone and village id in the
 * private "feast_account" SharedPreferences file. Until setAccount runs, the int getters return 0
 * and the String getters return "".
 */
package com.drarovio.publish.common.keeper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in feast assistant, kept across launches.
 */
public class FeastAccount {

    private final SharedPreferences preferences;

    public FeastAccount(Context context) {
        preferences = context.getSharedPreferences("feast_account", Context.MODE_PRIVATE);
    }

    public int getAssisantId() {
        return preferences.getInt("assistant_id", 0);
    }

    public int getVillageLevel() {
        return preferences.getInt("village_level", 0);
    }

    public String getName() {
        return preferences.getString("name", "");
    }

    public String getPhone() {
        return preferences.getString("phone", "");
    }

    public int getVillageId() {
        return preferences.getInt("village_id", 0);
    }

    /** Keeps the assistant that signed in (FeastHomeActivity's sign-in). */
    public void setAccount(int assistantId, int villageLevel, String name, String phone, int villageId) {
        // All five fields are written in one editor and one apply, so they are replaced together.
        // The write reaches disk in the background, but reads see the new values at once.
        preferences.edit().putInt("assistant_id", assistantId).putInt("village_level", villageLevel)
                .putString("name", name).putString("phone", phone).putInt("village_id", villageId).apply();
    }
}
