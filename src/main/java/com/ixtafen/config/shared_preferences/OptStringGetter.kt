/*
 * Reads a string for optString; its result stays nullable, matching SharedPreferences.getString.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object OptStringGetter : (SharedPreferences, String) -> String? {

    override fun invoke(prefs: SharedPreferences, key: String): String? {
        return prefs.getString(key, "")
    }

}
