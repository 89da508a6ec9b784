/*
 * Reads a boolean from SharedPreferences with the caller's default, for getBoolean to pass to
 * getValue.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object BooleanGetter : (SharedPreferences, String, Boolean) -> Boolean {

    override fun invoke(prefs: SharedPreferences, key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

}
