/*
 * Attaches the Amazon bid response to the MAX banner under amazon_ad_response, then loads, so the
 * extra is already set when loading starts.
 */
package com.ixtafen.ads

import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxAdView

internal class AmazonBannerResponseLoad(
    private val view: MaxAdView,
    private val response: DTBAdResponse
) : () -> Unit {
    override fun invoke() {
        view.setLocalExtraParameter("amazon_ad_response", response)
        view.loadAd()
    }
}
