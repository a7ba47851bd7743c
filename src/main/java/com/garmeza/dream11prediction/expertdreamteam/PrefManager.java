/*
 * Wraps one private SharedPreferences file so every screen reads settings through getString. The
 * file name is public so other code can write to the same file.
 */
package com.garmeza.dream11prediction.expertdreamteam;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's settings (the ad preferences) from one SharedPreferences file. A key that was
 * never written reads as "".
 */
public class PrefManager {
    public static final String PREF_NAME = "expert_dream_team";
    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // The "" default lets callers compare with equals without a null check.
        return pref.getString(key, "");
    }
}
