/*
 * Reads an int with fallback 0, called by optInt only for present keys.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object OptIntGetter : (SharedPreferences, String) -> Int {

    override fun invoke(prefs: SharedPreferences, key: String): Int {
        return prefs.getInt(key, 0)
    }

}
