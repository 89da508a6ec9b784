/*
 * Stand-in for the Java facade of the maker's ad and analytics SDK (com.ixtafen.sdkx_java):
 * static forms that hand on to the com.ixtafen.sdkx stand-in.
 */
package com.ixtafen.sdkx_java

import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.ads
import com.ixtafen.sdkx.sdkX

object Ads {
    @JvmStatic
    fun setAdListener(listener: AdListener) {
        ads.listener = listener
    }

    /** The banner's height in px, 0 while no banner shows. */
    @JvmStatic
    fun getBannerHeight(): Int = ads.bannerHeight()

    @JvmStatic
    fun hideBanner() = ads.hideBanner()
}

object SdkX {
    @JvmStatic
    fun trackEvent(endPoint: EventEndPoint, name: String, params: Map<String, Any?>?) = sdkX.trackEvent(endPoint, name, params)

    @JvmStatic
    fun showFeedback() = sdkX.showFeedback()

    @JvmStatic
    fun showAdCard(params: HashMap<String, Any>) = sdkX.showAdCard(params)
}
