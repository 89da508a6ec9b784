/*
 * Opens an install referrer connection for the activity. It hands the client, observer and
 * activity to a SdkLifecycleReferrerListener, which receives the connection result.
 */
package com.ixtafen.ads

import android.app.Activity
import com.android.installreferrer.api.InstallReferrerClient

internal class SdkLifecycleInstallReferrer(
    private val activity: Activity,
    private val observer: SdkLifecycleObserver
) : () -> Unit {
    override fun invoke() {
        val referrerClient = InstallReferrerClient.newBuilder(activity).build()
        referrerClient.startConnection(SdkLifecycleReferrerListener(referrerClient, observer, activity))
    }
}
