/*
 * Reads an int with the caller's default; getInt passes it to getValue.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object IntGetter : (SharedPreferences, String, Int) -> Int {

    override fun invoke(prefs: SharedPreferences, key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

}
