/*
 * Adapts SdkX.skipAction to the launch-sequence step function type, passing the activity and
 * callback through to the held receiver.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity

internal class SdkSkipActionRef(private val receiver: SdkX) : (AppCompatActivity, (Boolean)-> Unit) -> Unit {
    override fun invoke(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        receiver.skipAction(activity, callback)
    }
}
