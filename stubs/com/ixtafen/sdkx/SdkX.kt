/*
 * Stand-in for the maker's ad and analytics SDK (com.ixtafen.sdkx), which no registry serves.
 * A plain ad network that always has every ad type ready: an interstitial or video opens
 * AdActivity, a placeholder screen, and closing it fires the listener's callbacks on the main
 * thread as a real ad activity would. Events are logged and kept in [sdkX.events]; online
 * parameters are empty, so the app's defaults apply. Only the members the app calls.
 */
package com.ixtafen.sdkx

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

enum class AdType { BANNER, INTERSTITIAL, VIDEO, SPLASH, NATIVE }

enum class EventEndPoint { ADJUST, YF }

enum class LaunchAction { POLICY, DONE }

class Revenue(val value: Any, val currencyCode: String)

class Ad(val type: AdType, val networkName: String, val revenue: Revenue?)

interface AdListener {
    fun onAdShown(ad: Ad)
    fun onAdRevenue(ad: Ad)
    fun onAdRewarded(ad: Ad)
    fun onAdFailedToLoad(ad: Ad, e: Exception)
    fun onAdFailedToShow(ad: Ad, e: Exception)
    fun onAdClosed(ad: Ad)
    fun onAdClicked(ad: Ad)
}

private const val TAG = "sdkx"
private const val NETWORK = "placeholder"
private val main = Handler(Looper.getMainLooper())

object sdkX {
    /** Every tracked event, oldest first: (end point, name, params). */
    val events = mutableListOf<Triple<EventEndPoint, String, Map<String, *>?>>()

    @Volatile
    internal var currentActivity: Activity? = null
    private var initialized = false

    /** Follows the resumed activity and announces the SDK once the first one is up. */
    internal fun init(application: Application) {
        initialized = false
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
                if (!initialized) {
                    initialized = true
                    main.post {
                        application.sendBroadcast(Intent("APPLOVIN_INITIALIZED").setPackage(application.packageName))
                    }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun trackEvent(endPoint: EventEndPoint, name: String, params: Map<String, *>?) {
        Log.i(TAG, "event $endPoint $name $params")
        synchronized(events) { events.add(Triple(endPoint, name, params?.toMap())) }
    }

    /** The launch sequence: nothing to accept here, so it reports success. */
    fun launchFlow(activity: Activity, callback: (LaunchAction, Boolean) -> Unit) {
        main.post { callback(LaunchAction.DONE, true) }
    }

    fun getOnlineParam(key: String): String = ""

    fun showTerms(activity: Activity) = open(activity, "com.ixtafen.colorbynumber.TermsActivity")

    fun showPrivatePolicy(activity: Activity) = open(activity, "com.ixtafen.colorbynumber.PrivateActivity")

    fun showFeedback() {
        val activity = currentActivity ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no mail app")
        }
    }

    fun showAdCard(params: Map<String, Any>) {
        Log.i(TAG, "ad card $params")
    }

    private fun open(activity: Activity, name: String) {
        activity.startActivity(Intent().setClassName(activity, name))
    }
}

object ads {
    internal var listener: AdListener? = null

    @Volatile
    internal var bannerShown = false

    fun hasAd(type: AdType): Boolean = true

    fun showAd(type: AdType) {
        if (type == AdType.BANNER) {
            bannerShown = true
            return
        }
        val activity = sdkX.currentActivity ?: return
        activity.startActivity(Intent(activity, AdActivity::class.java).putExtra("type", type.name))
    }

    fun hideBanner() {
        bannerShown = false
    }

    internal fun bannerHeight(): Int =
        if (bannerShown) (50 * Resources.getSystem().displayMetrics.density).toInt() else 0
}

/** The placeholder ad: shown, then closed by its button or Back. */
class AdActivity : Activity() {
    private lateinit var ad: Ad

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ad = Ad(AdType.valueOf(intent.getStringExtra("type") ?: AdType.INTERSTITIAL.name), NETWORK, Revenue(0.01, "USD"))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(this@AdActivity).apply { text = "Ad (${ad.type.name.lowercase()})" })
            addView(Button(this@AdActivity).apply {
                id = android.R.id.closeButton
                text = "Close"
                setOnClickListener { finish() }
            })
        })
        main.post {
            ads.listener?.onAdShown(ad)
            ads.listener?.onAdRevenue(ad)
        }
    }

    override fun finish() {
        super.finish()
        main.post {
            if (ad.type == AdType.VIDEO) ads.listener?.onAdRewarded(ad)
            ads.listener?.onAdClosed(ad)
        }
    }
}
