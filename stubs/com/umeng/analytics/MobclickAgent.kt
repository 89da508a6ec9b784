/* Stand-in for Umeng's page analytics (com.umeng.analytics), which no registry serves: it logs. */
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    @JvmStatic
    fun onPageStart(page: String) = Log.d("umeng", "page start $page")

    @JvmStatic
    fun onPageEnd(page: String) = Log.d("umeng", "page end $page")

    @JvmStatic
    fun onResume(context: Context) = Log.d("umeng", "resume $context")

    @JvmStatic
    fun onPause(context: Context) = Log.d("umeng", "pause $context")
}
