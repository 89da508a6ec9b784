/*
 * Stand-in for the ad SDK's hot-splash controller (splash.SplashAdController): a return from the
 * background shows a splash ad through the com.ixtafen.sdkx stand-in.
 */
package splash

import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads

object SplashAdController {
    /** How often each hook was reached. */
    var firstBackgrounds = 0
    var returns = 0

    @JvmStatic
    fun onFirstBackground() {
        firstBackgrounds++
    }

    @JvmStatic
    fun onReturnFromBackground() {
        returns++
        if (ads.hasAd(AdType.SPLASH)) ads.showAd(AdType.SPLASH)
    }
}
