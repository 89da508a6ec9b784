/*
 * Reads a string with the caller's default, replacing a null result with that default too.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object StringGetter : (SharedPreferences, String, String) -> String {

    override fun invoke(prefs: SharedPreferences, key: String, defValue: String): String {
        return prefs.getString(key, defValue) ?: defValue
    }

}
