/* Stand-in for Adjust's attribution SDK (com.adjust.sdk), which no registry serves: it logs events. */
package com.adjust.sdk

import android.util.Log

class AdjustEvent(val token: String)

object Adjust {
    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        Log.i("adjust", "event ${event.token}")
    }
}
