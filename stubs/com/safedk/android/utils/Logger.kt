/* Stand-in for the SafeDK instrumentation logger (com.safedk.android.utils.Logger) that an ad build plug-in left in the code. */
package com.safedk.android.utils

import android.util.Log

object Logger {
    @JvmStatic
    fun d(msg: String) = Log.d("SafeDK", msg)
}
