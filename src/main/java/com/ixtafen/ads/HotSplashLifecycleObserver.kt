/*
 * Forwards a lifecycle owner's stop and resume events to SplashAdController, reporting the first
 * stop and each resume that follows a stop.
 */
package com.ixtafen.ads

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import splash.SplashAdController

class HotSplashLifecycleObserver : LifecycleEventObserver {
    /**
     * Set on every stop and cleared on the next resume, so a resume with no prior stop, such as
     * the first one, reports nothing.
     */
    private var wasInBackground = false
    /**
     * Never reset, so onFirstBackground fires once per observer instance.
     */
    private var hasBackgroundedOnce = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> {
                wasInBackground = true
                // Only the very first trip to the background is reported
                if (!hasBackgroundedOnce) {
                    hasBackgroundedOnce = true
                    SplashAdController.onFirstBackground()
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                if (wasInBackground) {
                    wasInBackground = false
                    SplashAdController.onReturnFromBackground()
                }
            }

            else -> Unit
        }
    }
}
