/*
 * Creates the Firebase Analytics instance in SdkX only when the google_app_id string resource
 * passes isValid; otherwise the stored instance is left as it was.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics

internal class SdkFirebaseInit(private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        if (StringResourceValueReader(activity).getString("google_app_id").takeIf { it.isValid() } != null)
            SdkX.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
    }
}
