/*
 * Turns on debug output for the core and ad-card libraries when logging or test mode is on. It
 * then initializes the ad card with the key and the SdkX channel, and marks it inited.
 */
package com.ixtafen.ads

import android.content.Context
import com.ixtafen.ad.card.IxtafenAdCard
import com.ixtafen.lib.core.IxtafenCore

internal class SdkAdCardInit(
    private val context: Context,
    private val key: String
) : () -> Unit {
    override fun invoke() {
        if (isLoggable() || isTest()) {
            IxtafenCore.setDebug(true)
            IxtafenAdCard.setDebug(true)
        }
        IxtafenAdCard.init(context, key, SdkX.channel)
        // Set only after init returns, so a throwing init leaves the flag unchanged.
        SdkX.isAdCardInited = true
        log("IxtafenAdCard inited")
    }

}
