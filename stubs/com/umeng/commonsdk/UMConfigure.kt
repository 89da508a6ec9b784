/* Stand-in for Umeng's analytics set-up (com.umeng.commonsdk), which no registry serves: it logs. */
package com.umeng.commonsdk

import android.content.Context
import android.util.Log

object UMConfigure {
    private var logEnabled = false

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    @JvmStatic
    fun init(context: Context, deviceType: Int, pushSecret: String?) {
        if (logEnabled) Log.i("umeng", "init ${context.packageName} $deviceType")
    }
}
