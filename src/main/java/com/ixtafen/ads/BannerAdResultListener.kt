/*
 * Reacts to a banner load result. When the shared flag is raised, the result is FAIL and the
 * banner view exists, it reapplies the banner's gravity on the UI thread.
 */
package com.ixtafen.ads

import android.widget.FrameLayout
import com.ixtafen.sdkx.AdResult
import kotlin.jvm.internal.Ref

internal class BannerAdResultListener(
    private val flag: Ref.BooleanRef,
    private val banner: BannerAd
) : (AdResult) -> Unit {
    /**
     * Needs impl to be non-null and to hold FrameLayout params; reassigning layoutParams makes the
     * view apply the changed gravity.
     */
    private fun relayoutBanner(banner: BannerAd) {
        val impl = banner.impl!!
        val params = impl.layoutParams as FrameLayout.LayoutParams
        params.gravity = banner.bannerGravity
        impl.layoutParams = params
    }
    override fun invoke(it: AdResult) {
        if (flag.element) {
            if (it == AdResult.FAIL && banner.impl != null) {
                // Layout params are view state, so the change is posted to the activity's UI
                // thread.
                banner.activity.runOnUiThread {
                    relayoutBanner(banner)
                }
            }
        }
    }
}
