/*
 * Ties ads to the lifecycle events of the owner it observes. On create it may show a banner and,
 * unless notShowComebackAd is set, an interstitial if one is loaded, logging whether one was
 * ready. On destroy it hides the banner.
 */
package com.ixtafen.colorbynumber

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads

class AdComponent(private val activity: BaseActivity, private val banner: Boolean = false, private val interstitial: Boolean = false) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        if (banner) {
            ads.showAd(AdType.BANNER)
        }

        // When notShowComebackAd is true the whole block is skipped, including the preference
        // write below.
        if (interstitial && !notShowComebackAd) {
            if (ads.hasAd(AdType.INTERSTITIAL)) {
                AppConfig.event("has_ad", "interstitial")
                ads.showAd(AdType.INTERSTITIAL)
            } else {
                AppConfig.event("no_ad", "interstitial")
            }
            // The preference is set to false whether or not an interstitial was actually shown.
            activity.setPrefChecked(activity.getString(R.string.key_has_show_interstitial), false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (banner) {
            ads.hideBanner()
        }
    }

}
