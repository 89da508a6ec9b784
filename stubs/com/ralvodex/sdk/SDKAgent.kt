/*
 * Stand-in for the SDK base classes (com.ralvodex.sdk): the application base starts the
 * com.ixtafen.sdkx stand-in, and SDKAgent hands online parameters on to it.
 */
package com.ralvodex.sdk

import android.app.Application
import com.ixtafen.sdkx.sdkX

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        sdkX.init(this)
    }
}

object SDKAgent {
    const val PAGE_PAUSE = "pause"

    @JvmStatic
    fun getOnlineParam(key: String): String = sdkX.getOnlineParam(key)
}
