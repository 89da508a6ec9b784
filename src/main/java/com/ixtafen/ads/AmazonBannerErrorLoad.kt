/*
 * Attaches an Amazon ad error to the MAX banner view under the amazon_ad_error extra, then starts
 * the banner load.
 */
package com.ixtafen.ads

import com.amazon.device.ads.AdError
import com.applovin.mediation.ads.MaxAdView

internal class AmazonBannerErrorLoad(
    private val view: MaxAdView,
    private val error: AdError
) : () -> Unit {
    override fun invoke() {
        view.setLocalExtraParameter("amazon_ad_error", error)
        view.loadAd()
    }
}
