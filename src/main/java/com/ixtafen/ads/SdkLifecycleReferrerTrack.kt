/*
 * Sends a referrer string to the default Adjust instance, then records through the observer that
 * tracking happened, in that order.
 */
package com.ixtafen.ads

import android.app.Activity
import com.adjust.sdk.Adjust

internal class SdkLifecycleReferrerTrack(
    private val referrer: String,
    private val activity: Activity,
    private val observer: SdkLifecycleObserver
) : () -> Unit {
    override fun invoke() {
        Adjust.getDefaultInstance().sendReferrer(referrer, activity)
        observer.setHasTracked(activity)
    }
}
