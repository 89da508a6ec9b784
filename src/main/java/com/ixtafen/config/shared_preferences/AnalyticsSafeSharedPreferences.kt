/*
 * Wraps SharedPreferences so that a typed read of a missing key, or of a value stored with another
 * type, does not reach the caller as an exception. The getX methods return the caller's default in
 * those cases, while the optX methods return null. Each typed method hands a small getter object
 * to one of two generic helpers. Each helper checks contains before calling its getter and catches
 * what the getter throws.
 */
package com.ixtafen.config.shared_preferences

import android.content.SharedPreferences

class AnalyticsSafeSharedPreferences(private var instance: SharedPreferences) {

    fun edit(): SharedPreferences.Editor = instance.edit()

    fun contains(key: String) = instance.contains(key)

    fun getBoolean(key: String, defValue: Boolean) = getValue(key, defValue, BooleanGetter)

    fun getFloat(key: String, defValue: Float) = getValue(key, defValue, FloatGetter)

    fun getInt(key: String, defValue: Int) = getValue(key, defValue, IntGetter)

    fun getLong(key: String, defValue: Long) = getValue(key, defValue, LongGetter)

    fun getString(key: String, defValue: String) = getValue(key, defValue, StringGetter)

    /**
     * Example: if the key holds a String, getInt(key, 5) throws inside IntGetter, the catch leaves
     * value at 5, and 5 is returned. A missing key also returns 5 without the getter being called.
     */
    fun <T> getValue(key: String, defValue: T, call: (SharedPreferences, String, T) -> T): T {
        var value: T = defValue
        if (instance.contains(key)) {
            try {
                value = call(instance, key, defValue)
            } catch (e: Exception) {
                // stored value has another type; fall back to the default
            }
        }
        return value
    }

    fun optBoolean(key: String) = optValue(key, OptBooleanGetter)

    fun optFloat(key: String) = optValue(key, OptFloatGetter)

    fun optInt(key: String) = optValue(key, OptIntGetter)

    fun optLong(key: String) = optValue(key, OptLongGetter)

    fun optString(key: String) = optValue(key, OptStringGetter)

    /**
     * Null means either the key is absent or the stored type differs from the requested one.
     */
    fun <T> optValue(key: String, call: (SharedPreferences, String) -> T): T? {
        var result: T? = null
        if (instance.contains(key)) {
            try {
                result = call(instance, key)
            } catch (e: Exception) {
                // stored value has another type; report it as missing
            }
        }
        return result
    }

}
