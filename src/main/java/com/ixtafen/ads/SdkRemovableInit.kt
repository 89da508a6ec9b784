/*
 * Passes the application to SdkX.initRemovableComponent when invoked.
 */
package com.ixtafen.ads

import android.app.Application

internal class SdkRemovableInit(private val application: Application) : () -> Unit {
    override fun invoke() {
        SdkX.initRemovableComponent(application)
    }
}
