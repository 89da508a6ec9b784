/*
 * Reads a float from SharedPreferences with the caller's default, for getFloat to pass to
 * getValue.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object FloatGetter : (SharedPreferences, String, Float) -> Float {

    override fun invoke(prefs: SharedPreferences, key: String, defValue: Float): Float {
        return prefs.getFloat(key, defValue)
    }

}
