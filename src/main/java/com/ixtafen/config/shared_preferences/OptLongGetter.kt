/*
 * Reads a long with fallback 0, called by optLong only for present keys.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object OptLongGetter : (SharedPreferences, String) -> Long {

    override fun invoke(prefs: SharedPreferences, key: String): Long {
        return prefs.getLong(key, 0L)
    }

}
