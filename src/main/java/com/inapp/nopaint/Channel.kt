package com.inapp.nopaint

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.ixtafen.colorbynumber.UserAgent

/** The total spent on hint packs at which ads go away, in the units of UserAgent.addConsume. */
const val noAdAmount = 100

/** What the user has spent on hint packs so far: UserAgent's consume total. */
val payAmount: Int
    get() = UserAgent.consumeTotal()

/** This build shows ads. */
fun isIncludeAd() = true

/** Whether the gift and limit offers say that a pack takes ads away. */
fun showAdTip() = isIncludeAd()

/** The distribution channel. */
fun umengChannel() = "google"

/** Opens the store page the intent names; without a store app, the store's web page. */
fun gotoMarket(activity: Activity, intent: Intent) {
    try {
        activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        activity.startActivity(Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
    }
}

/**
 * Redemption codes are checked by the channel's server, which this Google Play build has none of:
 * every code is refused, on the main thread.
 */
fun useRedemptionCode(code: String, onSuccess: (String) -> Unit, onFailure: (String?) -> Unit) {
    Handler(Looper.getMainLooper()).post { onFailure(null) }
}

/** The channel's leisure-games page: the store's casual-games listing. */
fun leisureGameSubject(activity: Activity) {
    gotoMarket(activity, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/category/GAME_CASUAL")))
}
