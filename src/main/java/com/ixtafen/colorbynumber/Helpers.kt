package com.ixtafen.colorbynumber

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.preference.PreferenceManager
import android.util.Log
import androidx.core.content.edit
import org.json.JSONObject
import java.util.Locale

private const val TAG = "colorbynumber"

/** Language table from assets/data/lang.json and the catalogue's language file. */
var langJson: JSONObject? = null

/** The last resumed activity of an ad network, until it is destroyed. */
var currentAdActivity: Activity? = null

/** The work waiting for a rewarded video to unlock it, -1 when none. */
var pendingUnlockWorkId = -1L

/** Set on the first launch ever. */
var isFirstLaunch = false

/** Online "interstitial_ad": page-switch interstitials show while it is positive. */
var interstitialAdInterval = 30L

/** Set while the app's UI is hidden, cleared before an interstitial shows. */
var notShowComebackAd = false

/** The name of a work whose like changed elsewhere; lists refresh its cell. */
var mayLikeWorkName = ""

/** A subscription just started: open screens drop their locks. */
var notifySubscribe = false
var notifyHomeSubscribe = false

/** One-shot requests that the colouring screen leaves for MainActivity's next resume. */
var showBuyNoAds = false
var showGift = false
var showLimit = false
var showBackInterstitialVideo = false
var showRate = false

/** The app's own store: hints, offers, the price cache, launch stamps. */
fun defaultPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences("${context.packageName}_app", Context.MODE_PRIVATE)

@JvmName("defaultPreferencesOf")
fun Context.defaultPreferences() = defaultPreferences(this)

/** The settings store, the one that SettingActivity's preference screen writes. */
fun systemPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

@JvmName("systemPreferencesOf")
fun Context?.systemPreferences() = systemPreferences(this!!)

fun setPrefChecked(context: Context, key: String, value: Boolean = true) =
    defaultPreferences(context).edit { putBoolean(key, value) }

@JvmName("setPrefCheckedOf")
fun Context.setPrefChecked(key: String, value: Boolean = true) = setPrefChecked(this, key, value)

/** Runs action the first time ever for key, at once. */
fun runFirstTime(context: Context, key: String, action: () -> Unit) {
    val preferences = defaultPreferences(context)
    if (!preferences.getBoolean("first_$key", false)) {
        preferences.edit { putBoolean("first_$key", true) }
        action()
    }
}

fun logi(msg: String) = Log.i(TAG, msg)

fun logw(msg: String) = Log.w(TAG, msg)

fun loge(msg: String) = Log.e(TAG, msg)

@JvmName("logiOf")
fun String.logi() = logi(this)

/** Runs block; an exception is logged, not thrown. */
fun safeRun(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        Log.w(TAG, "safeRun", e)
    }
}

fun isNetworkConnected(context: Context) =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

fun createToGooglePlayIntent(context: Context) =
    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))

fun Context.memoInfo() = ActivityManager.MemoryInfo().also {
    (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
}

fun lowMemory(activity: Activity) =
    (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice || activity.memoInfo().lowMemory

fun isFinishOrDestroyed(activity: Activity) = activity.isFinishing || activity.isDestroyed

@JvmName("isFinishOrDestroyedOf")
fun Activity.isFinishOrDestroyed() = isFinishOrDestroyed(this)

/** A theme or category name in the device's language: langJson holds {"<language>": {"<name>": "<text>"}}. */
fun toLocal(name: String): String =
    langJson?.optJSONObject(Locale.getDefault().language)?.optString(name)?.takeIf { it.isNotEmpty() } ?: name

@JvmName("toLocalOf")
fun String.toLocal() = toLocal(this)

fun Context.isTablet() = resources.configuration.smallestScreenWidthDp >= 600
