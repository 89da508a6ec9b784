/*
 * Creates an interstitial, a rewarded and a banner ad from the AppLovin MAX SDK as soon as the
 * class is constructed, and starts loading each one. The two full-screen ads share the same reload
 * policy: they reload after being hidden or after failing to show, and they retry failed loads
 * with growing delays posted on handler. Rewards and the banner height are passed out through
 * SDKAgent.
 */
package com.ralvodex.sdk

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdkUtils

import java.util.concurrent.TimeUnit
import kotlin.math.pow

class ApplovinMaxAd(var activity: Activity) {
    lateinit var interstitialAd: MaxInterstitialAd
    lateinit var rewardedAd: MaxRewardedAd
    var adView: MaxAdView
    /**
     * Handler() binds to the constructing thread's looper, so the class must be built on a thread
     * that has one, such as the main thread; the retries run there.
     */
    var handler = Handler()

    init {
        // The listener reads interstitialAd through the property, which is set once apply returns;
        // callbacks arrive after that.
        interstitialAd = MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity).apply {
            setListener(object :MaxAdListener{
                // Each listener keeps its own failure count, held as a Double so it can feed
                // coerceAtMost and pow directly.
                private var retryCount = 0.0
                override fun onAdDisplayed(maxAd: MaxAd) {

                }

                override fun onAdClicked(maxAd: MaxAd) {

                }

                override fun onAdHidden(maxAd: MaxAd) {
                    // Reloads right after the ad closes so that the next one is ready.
                    interstitialAd.loadAd()
                }

                override fun onAdLoadFailed(adUnitId: String, errorCode: Int) {
                    // retry with exponential backoff, capped at 2^6 seconds
                    retryCount++
                    val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(6.0.coerceAtMost(retryCount)).toLong())
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            interstitialAd.loadAd()
                        }
                    }, delayMillis)
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, errorCode: Int) {
                    interstitialAd.loadAd()
                }

                override fun onAdLoaded(maxAd: MaxAd) {
                    // A successful load resets the backoff, so the next failure waits 2 s again.
                    retryCount = 0.0
                }

            })
            loadAd()
        }

        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity).apply {
            setListener(object :MaxRewardedAdListener{
                private var retryCount = 0.0
                override fun onRewardedVideoStarted(maxAd: MaxAd) {

                }

                override fun onRewardedVideoCompleted(maxAd: MaxAd) {

                }

                override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                    // The reward is forwarded with a null argument; if no listener is registered,
                    // the safe call skips it.
                    SDKAgent.adListeners?.onRewarded(null)
                }

                override fun onAdDisplayed(maxAd: MaxAd) {

                }

                override fun onAdClicked(maxAd: MaxAd) {

                }

                override fun onAdHidden(maxAd: MaxAd) {
                    rewardedAd.loadAd()
                }

                override fun onAdLoadFailed(adUnitId: String, errorCode: Int) {
                    // retry with exponential backoff, capped at 2^6 seconds
                    retryCount ++
                    val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(6.0.coerceAtMost(retryCount)).toLong())
                    handler.postDelayed(object : Runnable {
                        override fun run() {
                            rewardedAd.loadAd()
                        }
                    }, delayMillis)
                }

                override fun onAdDisplayFailed(maxAd: MaxAd, errorCode: Int) {
                    rewardedAd.loadAd()
                }

                override fun onAdLoaded(maxAd: MaxAd) {
                    retryCount = 0.0
                }
            })
            loadAd()
        }

        adView = MaxAdView("YOUR_BANNER_AD_UNIT_ID", activity).apply {
            val adFormat = MaxAdFormat.BANNER
            val adaptiveSize = adFormat.getAdaptiveSize(activity)
            // The adaptive height in dp is stored for other code to use, then converted to pixels
            // for the layout height.
            SDKAgent.bannerHeightInDp = adaptiveSize.getHeight()

            val heightPx = AppLovinSdkUtils.dpToPx(activity, SDKAgent.bannerHeightInDp)

            val width = ViewGroup.LayoutParams.MATCH_PARENT
            // Full width, pinned to the bottom center when the parent is a FrameLayout.
            layoutParams = FrameLayout.LayoutParams(width, heightPx).apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            setBackgroundColor(Color.WHITE)
            // Asks the SDK for an adaptive banner, matching the adaptive height computed above.
            setExtraParameter("adaptive_banner", "true")
            loadAd()
        }
    }
}
