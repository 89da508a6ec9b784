/*
 * Wraps the receiver's skipAction as a launch-sequence step function, passing the activity and
 * completion callback through unchanged.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity

internal class SdkSkipActionRefFourth(private val receiver: SdkX) : (AppCompatActivity, (Boolean)-> Unit) -> Unit {
    override fun invoke(activity: AppCompatActivity, callback: (Boolean) -> Unit) {
        receiver.skipAction(activity, callback)
    }
}
