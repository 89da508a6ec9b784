/*
 * Serves as the completion callback for one step of a launch sequence run by SdkX.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity
import com.ixtafen.sdkx.LaunchAction

internal class SdkSequenceStep(
    private val sequence: List<Pair<(AppCompatActivity, (Boolean) -> Unit) -> Unit, LaunchAction>>,
    private val index: Int,
    private val activity: AppCompatActivity,
    private val callback: (LaunchAction, Boolean)->Unit
) : (Boolean) -> Unit {
    /**
     * True moves on to index + 1 through SdkX.runSequence. False stops and reports this step's
     * LaunchAction with false; for example, step 2 returning false reports sequence[2].second.
     */
    override fun invoke(isSkip: Boolean) {
        if (isSkip) {
            SdkX.runSequence(sequence, index + 1, activity, callback)
        } else {
            callback(sequence[index].second, false)
        }
    }
}
