/*
 * Activates the Firebase remote config when invoked and passes the activation result to an
 * InitSuccessCallback built for the same platform and notifier.
 */
package com.ixtafen.config.platform

import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal class ActivateCallback(
        private val config: FirebaseRemoteConfig,
        private val platform: FirebasePlatform,
        private val listener: AnalyticsChangeNotifier<OnParamsLoadedListener>):
        (Any?) -> Unit {
    override fun invoke(aVoid: Any?) {
        // The argument is only cast and then ignored; a non-null value that is not Void throws
        // ClassCastException.
        activateAndListen(aVoid as Void?)
    }

    private fun activateAndListen(aVoid: Void?) {
        val callback = InitSuccessCallback(platform, listener)
        config.activate().addOnSuccessListener{activated -> invokeCallback(callback, activated) }
    }
    private fun invokeCallback(callback: (Any?) -> Unit, result: Any?) {
        callback(result)
    }
}
