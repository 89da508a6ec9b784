/*
 * Sets up the application process at startup. It skips all setup in the LeakCanary analyzer
 * process and, on API 28 and above, in a process whose name ends in "tdWeb", where it only sets a
 * WebView data-directory suffix. In the main process it initializes Fresco, loads the language
 * JSON from assets into langJson, wires ad tracking and Umeng, and registers a process-wide
 * lifecycle observer. The ad callbacks share one params map and turn ad events into tracking
 * events and local broadcasts. A rewarded ad unlocks the work whose id is in pendingUnlockWorkId.
 */
package com.ixtafen.colorbynumber

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDex
import com.ixtafen.ads.HotSplashLifecycleObserver
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.nativead.NativeAd
import com.ixtafen.sdkx.AdListener
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX
import com.ixtafen.sdkx_java.Ads
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader
import com.squareup.leakcanary.LeakCanary
import com.umeng.commonsdk.UMConfigure
import com.ralvodex.sdk.BaseApplication
import org.json.JSONObject

open class App : BaseApplication() {

    /**
     * Nullable, so it can hold a third, unset state besides true and false; nothing in this class
     * assigns it.
     */
    var isShopInitSucceed: Boolean? = null
    var isShopAvailable = false

    /**
     * Matches the current pid against the running app processes and returns an empty string when
     * no entry matches, which onCreate treats as not the web process.
     */
    private fun getProcessName(context: Context): String {
        val pid = android.os.Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return ""
    }


    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
        android.support.multidex.MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // The leak analyzer runs in its own process that also creates App, so returning here keeps
        // every SDK from starting there.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return
        }
        // setDataDirectorySuffix exists only from API 28 and must run before any WebView is used
        // in that process.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = getProcessName(this)
            if (processName.endsWith("tdWeb")) {
                // The web process only needs its own WebView data directory
                WebView.setDataDirectorySuffix("tdWeb")
                return
            }
        }
        initFresco()
        // use closes the asset stream even if parsing fails; malformed JSON throws out of onCreate
        // and skips the ad, Umeng and observer setup below.
        assets.open("data/lang.json").use {
            val json = it.bufferedReader().readText()
            langJson = JSONObject(json)
        }
        initAdSdk()
        initUmeng()
        NativeAd.setGlobalVariable("ixtafenAppId", "YOUR_IXTAFEN_APP_ID")
        // Attached to the process lifecycle, so the observer sees the whole app moving to and from
        // the foreground, not single activities.
        ProcessLifecycleOwner.get().lifecycle.addObserver(HotSplashLifecycleObserver())
    }

    private fun initAdSdk() {
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
            // Package prefixes of ad network activities; a resumed activity whose class name
            // starts with any of them is stored in currentAdActivity.
            val allAdPackage = arrayOf("com.google.android",

                    "com.ironsource.sdk",
                    "com.facebook.ads",
                    "com.applovin",
                    "com.vungle",
                    "com.ew.sdk",
                    "com.unity3d")

            override fun onActivityResumed(activity: Activity) {
                val clsName = activity::class.java.name

                for (ad in allAdPackage) {
                    if (clsName.startsWith(ad)) {
                        currentAdActivity = activity
                    }
                }
            }

            // Clears the reference only when the destroyed activity is the stored one, so
            // destroying an ordinary activity leaves it intact.
            override fun onActivityDestroyed(activity: Activity) {
                if (activity == currentAdActivity) {
                    currentAdActivity = null
                }
            }
        })
        // One map is reused by every callback below, and each handler clears it before filling it,
        // so no keys carry over from an earlier event.
        val params = HashMap<String, Any>()
        Ads.setAdListener(object : AdListener {
            override fun onAdShown(ad: com.ixtafen.sdkx.Ad) {
                // Ad types other than these five end the callback without tracking.
                val adType = when (ad.type) {
                    AdType.BANNER -> "banner"
                    AdType.INTERSTITIAL -> "interstitial"
                    AdType.VIDEO -> "video"
                    AdType.SPLASH -> "splash"
                    AdType.NATIVE -> "native"
                    else -> return
                }
                params.clear()
                params["ad_type"] = adType
                params["ad_provider"] = ad.networkName
                // Banners always report "unknown"; other types use AppConfig.adId, or "unknown"
                // when it is null.
                params["ad_id"] = if (ad.type == AdType.BANNER) "unknown" else AppConfig.adId ?: "unknown"
                MyTrackEvent.TrackEvent("ad_show", params)
            }

            override fun onAdRevenue(ad: com.ixtafen.sdkx.Ad) {
                // Ads without revenue data are not tracked at all.
                val revenue = ad.revenue ?: return
                val adType = when (ad.type) {
                    AdType.BANNER -> "banner"
                    AdType.INTERSTITIAL -> "interstitial"
                    AdType.VIDEO -> "video"
                    AdType.SPLASH -> "splash"
                    AdType.NATIVE -> "native"
                    else -> return
                }
                params.clear()
                params["ad_type"] = adType
                params["ad_provider"] = ad.networkName
                params["revenue"] = revenue.value
                params["ad_currency"] = revenue.currencyCode
                params["ad_id"] = if (ad.type == AdType.BANNER) "unknown" else AppConfig.adId ?: "unknown"
                MyTrackEvent.TrackEvent("ad_revenue", params)
            }

            override fun onAdRewarded(ad: com.ixtafen.sdkx.Ad) {
                // Read once, so the broadcast below still carries the id after pendingUnlockWorkId
                // is reset to -1.
                val workId = pendingUnlockWorkId
                // Only a positive id unlocks a work: accessFlag 0 and a fresh updatedAt are saved
                // through the DAO, then the pending id is reset so a later reward does not unlock
                // it again.
                if (pendingUnlockWorkId > 0) {
                    val work = AppDatabase.getInstance(this@App).workDao().findById(workId)
                    work.accessFlag = 0
                    work.updatedAt = System.currentTimeMillis()
                    AppDatabase.getInstance(this@App).workDao().update(work)
                    pendingUnlockWorkId = -1
                    sdkX.trackEvent(EventEndPoint.ADJUST, "tbb4gh", null)
                }
                // Sent on every reward, even when nothing was pending; the extra then carries that
                // non-positive id.
                LocalBroadcastManager.getInstance(this@App)
                        .sendBroadcast(Intent("ACTION_AD_REWARD").putExtra("EXTRA_WORK_ID", workId))
                if (ad.type == AdType.VIDEO) {
                    params.clear()
                    params["ad_type"] = "video"
                    params["ad_provider"] = ad.networkName
                    params["ad_id"] = if (ad.type == AdType.BANNER) "unknown" else AppConfig.adId ?: "unknown"
                    MyTrackEvent.TrackEvent("ad_ok", params)
                }
            }

            override fun onAdFailedToLoad(ad: com.ixtafen.sdkx.Ad, e: Exception) {
                // Load and show failures send the same action with no extras, so receivers cannot
                // tell them apart.
                LocalBroadcastManager.getInstance(this@App).sendBroadcast(Intent("ACTION_AD_ERROR"))
            }

            override fun onAdFailedToShow(ad: com.ixtafen.sdkx.Ad, e: Exception) {
                LocalBroadcastManager.getInstance(this@App).sendBroadcast(Intent("ACTION_AD_ERROR"))
            }

            override fun onAdClosed(ad: com.ixtafen.sdkx.Ad) {
                if (ad.type == AdType.INTERSTITIAL) {
                    // Only interstitial closes record the time, in milliseconds.
                    AppConfig.lastShowInterstitialTime = System.currentTimeMillis()
                }
            }

            override fun onAdClicked(ad: com.ixtafen.sdkx.Ad) {
            }
        })
    }

    private fun strictMode() {

    }

    private fun initFresco() {
        val builder = ImagePipelineConfig.newBuilder(this)
        Fresco.initialize(this, builder.build())
        try {
            ImagePipelineNativeLoader.load()
        } catch (e: UnsatisfiedLinkError) {
            // Native pipeline library unavailable: re-initialize with native code disabled and Java memory
            Fresco.shutDown()
            builder.experiment().setNativeCodeDisabled(true)
            builder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            Fresco.initialize(this, builder.build())
            e.printStackTrace()
        }
    }

    private fun initUmeng() {
        // Logging is switched off before init, so init runs without logging too.
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(this, 1, null)
    }

}
