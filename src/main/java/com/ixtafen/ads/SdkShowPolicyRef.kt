/*
 * Adapts SdkX.showPolicy to the step function type used in launch sequences, passing the activity
 * and callback to the held receiver.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity

internal class SdkShowPolicyRef(private val receiver: SdkX) : (AppCompatActivity, (Boolean)-> Unit) -> Unit {
    override fun invoke(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        receiver.showPolicy(activity, callback)
    }
}
