/*
 * Reads a boolean, falling back to false; optValue calls it only once contains succeeds.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object OptBooleanGetter : (SharedPreferences, String) -> Boolean {

    override fun invoke(prefs: SharedPreferences, key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

}
