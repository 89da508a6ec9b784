/*
 * An abstract base activity that decides when interstitial and video ads are shown and reports
 * page start and end to analytics. The companion flags are shared by every activity in the
 * process. onCreate restores from preferences whether an interstitial was ever shown, and
 * showInterstitial saves that fact once. onResume uses showComebackAd or showAd to pick which
 * interstitial path runs, and it refreshes interstitialAdInterval from an online parameter.
 */
package com.ixtafen.colorbynumber

import android.content.ComponentCallbacks2
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads
import com.inapp.nopaint.BasicActivity
import com.umeng.analytics.MobclickAgent
import com.ralvodex.sdk.SDKAgent

abstract class BaseActivity : BasicActivity() {

    /**
     * These flags live in the companion, so one activity can set showAd or showComebackAd and the
     * next activity to resume acts on it.
     */
    companion object {
        var adjustShow = false
        var showComebackAd = false
        var showAd = false
        var hasCheckInterstitialShow = false
    }

    private val handler = Handler()

    /**
     * The ad lifecycle observer is attached only for users who are not subscribed.
     */
    protected fun addAdComponent(hasBanner: Boolean, exitOnDestroy: Boolean) {
        if (!UserAgent.getInstance(this).isSubscribe) {
            lifecycle.addObserver(AdComponent(this, hasBanner))
        }
    }

    protected fun hasInterstitial(page: String = SDKAgent.PAGE_PAUSE): Boolean {
        // The result stays false unless the block inside safeRun reaches the assignment.
        var available = false
        safeRun {
            available = ads.hasAd(AdType.INTERSTITIAL)
        }
        return available
    }

    protected fun hasVideo(page: String =SDKAgent.PAGE_PAUSE): Boolean {
        var available = false
        safeRun {
            available = ads.hasAd(AdType.VIDEO)
        }
        return available
    }

    /**
     * Before showing, it logs has_ad or no_ad and stores page in AppConfig.adId.
     */
    protected fun showInterstitial(page: String =SDKAgent.PAGE_PAUSE) {
        notShowComebackAd = false
        safeRun {
            if (ads.hasAd(AdType.INTERSTITIAL)) {
                AppConfig.event("has_ad", "interstitial")
                AppConfig.adId = page
                ads.showAd(AdType.INTERSTITIAL)
            } else {
                AppConfig.event("no_ad", "interstitial")
            }
            // Remember once that an interstitial has been shown
            if (!hasCheckInterstitialShow) {
                // Once this key is saved, onCreate in later launches restores the flag as true and
                // this write is skipped.
                this@BaseActivity.setPrefChecked(getString(R.string.key_has_show_interstitial))
                hasCheckInterstitialShow = true
            }
        }
    }

    protected fun showVideo(page: String =SDKAgent.PAGE_PAUSE): Boolean{
        var isShowSuccess = false
        safeRun {
            if (ads.hasAd(AdType.VIDEO)) {
                AppConfig.event("has_ad", "video")
                AppConfig.adId = page
                ads.showAd(AdType.VIDEO)
            } else {
                AppConfig.event("no_ad", "video")
            }
            // This becomes true whenever the block reaches this line, even if no video was
            // available. The call below then clears pending handler callbacks.
            isShowSuccess = true
            stopIdleAction()
        }
        return isShowSuccess
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preferences are read only while the flag is false; once it is true in this process, it
        // is not read again.
        if (!hasCheckInterstitialShow) {
            hasCheckInterstitialShow = defaultPreferences(this)
                    .getBoolean(getString(R.string.key_has_show_interstitial), false)
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.name)
        MobclickAgent.onPause(this)
        adjustShow = false
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.name)
        MobclickAgent.onResume(this)
        val onlineInterval = SDKAgent.getOnlineParam("interstitial_ad")
        // A blank value is skipped. For example, " 45 " parses to 45, while "abc" leaves the
        // interval unchanged.
        if (!TextUtils.isEmpty(onlineInterval)) {
            interstitialAdInterval = onlineInterval.trim().toLongOrNull() ?: interstitialAdInterval
        }
        // The comeback path takes precedence and clears only its own flag, so showAd stays set
        // until a resume takes the else branch.
        if (showComebackAd) {
            showComebackAd = false
            if (!UserAgent.getInstance(this).isNoAd) {
                if (hasInterstitial()) {
                    showInterstitial()
                    adjustShow = true
                }
            }
        } else if (showAd) {
            showInterstitialIfAvailable()
            showAd = false
        }
        resetIdleAction()
    }

    open fun onClick(view: View) {
        if (view.id == R.id.back || view.id == R.id.close) {
            onBackPressed()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // When the UI is hidden, notShowComebackAd is set to true.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            notShowComebackAd = true
        }
    }

    override fun onStop() {
        super.onStop()
        stopIdleAction()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        resetIdleAction()
    }

    private fun resetIdleAction() {

    }

    internal fun stopIdleAction() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun idleActionTimeout(activity: BaseActivity) {
        if(!UserAgent.getInstance(activity).isNoAd){
            activity.showInterstitial("noaction")
        }
    }

    internal fun showInterstitialIfAvailable() {
        // For example, if the last interstitial was shown 20000 ms ago, the 30000 ms check fails
        // and nothing is shown. The timestamp is updated only after a show.
        if (interstitialAdInterval > 0
                && System.currentTimeMillis() - AppConfig.lastShowInterstitialTime > 30000L
                && hasInterstitial(SDKAgent.PAGE_PAUSE)
                && !UserAgent.getInstance(this).isNoAd
                && !AppConfig.isShowRateDialog) {
            showInterstitial("PageSwitch")
            AppConfig.lastShowInterstitialTime = System.currentTimeMillis()
        }
    }
}
