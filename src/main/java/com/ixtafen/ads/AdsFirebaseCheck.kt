/*
 * Sets the shared flag to whether the Firebase Analytics class name is non-empty; reaching that
 * check requires the class to load.
 */
package com.ixtafen.ads

import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

internal class AdsFirebaseCheck(private val flag: Ref.BooleanRef) : () -> Unit {
    override fun invoke() {
        flag.element = FirebaseAnalytics::class.java.name.isNotEmpty()
    }
}
