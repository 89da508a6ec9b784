/*
 * Reads a float, falling back to 0; optFloat uses it only for present keys.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

internal object OptFloatGetter : (SharedPreferences, String) -> Float {

    override fun invoke(prefs: SharedPreferences, key: String): Float {
        return prefs.getFloat(key, 0f)
    }

}
