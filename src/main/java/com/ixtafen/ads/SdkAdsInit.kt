/*
 * Defers Ads.init for the given activity until this function is invoked.
 */
package com.ixtafen.ads

import androidx.appcompat.app.AppCompatActivity

internal class SdkAdsInit(private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        Ads.init(activity)
    }
}
