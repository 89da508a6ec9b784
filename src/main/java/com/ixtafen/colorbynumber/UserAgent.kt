/*
 * Keeps the app's ad-free and subscription state in private shared preferences, with every key and
 * string value Base64-encoded through encrypt and read back through decrypt. Both flags are loaded
 * once, when the single instance is built, and cached in fields. The setters write only when a
 * value changes. A subscription implies ad-free, and a running consume count turns ad-free on once
 * it reaches noAdAmount.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.inapp.nopaint.noAdAmount
import java.util.Calendar
import java.util.Date

class UserAgent private constructor(context: Context) {

    var preferences: SharedPreferences = context.getSharedPreferences(".a", Context.MODE_PRIVATE)
    private var subscribe = decrypt(preferences.getString(encrypt("sub"), encrypt("false"))).toBoolean()
    /**
     * Subscribed users skip reading the stored noAd value and start as ad-free.
     */
    private var noAd = if (subscribe) { true } else {
        val s = decrypt(preferences.getString(encrypt("noAd"), encrypt("false")))
        logi("noAd " + s)
        s.toBoolean()
    }

    private val consume
        get() = preferences.getInt(encrypt("consume"), 0)

    fun addConsume(add: Int) {
        val new = consume + add
        preferences.edit().apply {
            putInt(encrypt("consume"), new)
            apply()
        }
        // Example: if noAdAmount were 10, consume 8 plus 3 gives 11 and turns ad-free on; setNoAd
        // writes nothing if it was already on.
        if (new >= noAdAmount) setNoAd(true)
    }

    fun decrypt(s: String?) = Base64.decode(s, Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP).toString(Charsets.UTF_8)

    fun encrypt(s: String) = Base64.encodeToString(s.toByteArray(Charsets.UTF_8), Base64.NO_PADDING or Base64.URL_SAFE or Base64.NO_WRAP)

    fun getSubscribeExpireDate(): Date {
        // The item is stored as "sku:millis"; with none saved, the current date is returned.
        val split = getSubscribeItem().takeIf { it.isNotEmpty() }?.split(":")
            ?: return Date()
        return Calendar.getInstance().apply {
            timeInMillis = split[1].toLong()
            // The sku prefix picks the period, so a month sku bought at time T expires one
            // calendar month after T; an unmatched sku returns the purchase time itself.
            when {
                split[0].startsWith("week") -> add(Calendar.WEEK_OF_YEAR, 1)
                split[0].startsWith("month") -> add(Calendar.MONTH, 1)
                split[0].startsWith("year") -> add(Calendar.YEAR, 1)
            }
        }.time
    }

    fun getSubscribeItem() = decrypt(preferences.getString(encrypt("subscribeItem"), ""))

    fun isNoAd() = noAd || subscribe

    /** The property forms of the flags, for the callers that use them. */
    var isNoAd: Boolean
        @JvmName("noAdFlag") get() = isNoAd()
        @JvmName("noAdFlag") set(value) = setNoAd(value)
    var isSubscribe: Boolean
        @JvmName("subscribeFlag") get() = isSubscribe()
        @JvmName("subscribeFlag") set(value) = setSubscribe(value)
    var subscribeItem: String
        @JvmName("subscribeItemValue") get() = getSubscribeItem()
        @JvmName("subscribeItemValue") set(value) = setSubscribeItem(value)

    fun isSubscribe() = subscribe

    fun setNoAd(noAd: Boolean) {
        if (this.noAd != noAd) {
            this.noAd = noAd
            preferences.edit().putString(encrypt("noAd"), encrypt(noAd.toString())).apply()
        }
    }

    fun setSubscribe(subscribe: Boolean) {
        if (this.subscribe != subscribe) {
            this.subscribe = subscribe
            preferences.edit().putString(encrypt("sub"), encrypt(subscribe.toString())).apply()
        }
    }

    fun setSubscribeItem(sku: String) {
        // Server time is preferred; a zero or negative reply falls back to the device clock.
        val time = RemoteDataSource.serverTime().let { if (it <= 0) System.currentTimeMillis() else it }
        preferences.edit().putString(encrypt("subscribeItem"), encrypt("$sku:$time")).apply()
    }

    companion object {
        private lateinit var userAgent: UserAgent

        /** The consume total, 0 before any UserAgent was made. */
        fun consumeTotal() = if (::userAgent.isInitialized) userAgent.consume else 0

        fun getInstance(context: Context): UserAgent {
            // Built from the first context passed; later contexts are ignored.
            if (!::userAgent.isInitialized) userAgent = UserAgent(context)
            return userAgent
        }
    }
}
