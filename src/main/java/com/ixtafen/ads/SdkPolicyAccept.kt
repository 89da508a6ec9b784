/*
 * Saves policy acceptance under isAcceptPolicy2 in the activity preferences, then reports true to
 * the callback, so the flag is written before the caller continues.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit

internal class SdkPolicyAccept(
    private val activity: AppCompatActivity,
    private val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        activity.prefs().edit {
            putBoolean("isAcceptPolicy2", true)
        }
        callback(true)
    }
}
