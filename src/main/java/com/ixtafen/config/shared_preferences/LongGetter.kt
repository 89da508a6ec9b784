/*
 * Reads a long from SharedPreferences with the caller's default; getLong passes it to getValue.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object LongGetter : (SharedPreferences, String, Long) -> Long {

    override fun invoke(prefs: SharedPreferences, key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

}
