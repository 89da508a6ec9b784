/*
 * These Robolectric tests drive the app's ad flows through a shared Host helper: a rewarded video
 * that unlocks a locked work, a hint video whose show failure resets the waiting screen, and a
 * page-switch interstitial. The tests open screens via host, click views and dialogs or call
 * activity methods, and wait with host.idle. They then check the activity stack, database rows,
 * preferences and the analytics events kept in sdkX.events.
 */
package com.ixtafen.colorbynumber

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.sdkx.Ad
import com.ixtafen.sdkx.AdActivity
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.ads
import com.ixtafen.sdkx.sdkX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdsTest {
    private val host = Host()

    /**
     * Copies sdkX.events while holding its lock, so assertions read a fixed snapshot instead of
     * the live list.
     */
    private fun events() = synchronized(sdkX.events) { sdkX.events.toList() }

    @Test
    fun aRewardedVideoUnlocksTheLockedWorkAndOpensIt() {
        val main = host.toMain()
        val rewards = ArrayList<Long>()
        // Collects the work id of every ACTION_AD_REWARD broadcast. A 0 would mean the extra was
        // missing.
        LocalBroadcastManager.getInstance(main).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { rewards.add(intent.getLongExtra("EXTRA_WORK_ID", 0)) }
        }, IntentFilter("ACTION_AD_REWARD"))
        val dao = AppDatabase.getInstance(main).workDao()
        val locked = host.lockedWork()
        host.cell(host.homeList(main), locked).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.watchAd).performClick()
        host.idle(100)
        assertTrue(host.top is AdActivity)
        host.top!!.finish()
        // Closing the ad must lead to a ColorActivity opening for the unlocked work, so the test
        // waits until one appears in the stack.
        assertTrue(host.runUntil { host.stack.any { it.get() is ColorActivity } })
        val work = dao.findByNameNoLimit(locked).single()
        // accessFlag 0 marks the work as no longer locked, and exactly one reward broadcast
        // carried its id. pendingUnlockWorkId back at -1 means no unlock is left waiting.
        assertEquals(0, work.accessFlag)
        assertEquals(listOf(work.id), rewards)
        assertEquals(-1L, pendingUnlockWorkId)
        val names = events().map { it.second }
        assertTrue(names.containsAll(listOf("ad_call", "ad_show", "ad_revenue", "ad_ok", "tbb4gh")))
        assertEquals("video", events().last { it.second == "ad_ok" }.third!!["ad_type"])
    }

    @Test
    fun aHintVideoRewardsAndAnAdErrorClearsTheWaitingState() {
        // With zero hints, tapping the hint button offers the video dialog instead of spending a
        // hint.
        defaultPreferences(RuntimeEnvironment.getApplication()).edit().putInt("hints", 0).apply()
        val color = host.openWork("flower_1")
        assertEquals("the banner slot", View.VISIBLE, color.binding.adPlaceHolder.visibility)
        color.onClick(color.binding.hint)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.watchAd).performClick()
        host.idle(100)
        assertEquals(View.VISIBLE, color.binding.progress.visibility)
        // Reports a show failure through the listener the app registered. Both the progress
        // indicator and the touch interception must clear.
        ads.listener!!.onAdFailedToShow(Ad(AdType.VIDEO, "placeholder", null), Exception("no fill"))
        host.idle(100)
        assertEquals(View.GONE, color.binding.progress.visibility)
        assertTrue(!color.binding.interceptLayout.intercept)
        // the video that BaseActivity.showVideo opened still rewards when it closes: one more hint
        host.top!!.finish()
        assertTrue(host.runUntil { host.top is ColorActivity })
        host.idle(500)
        // Hints started at 0, so the reward from the closed video makes the count exactly 1.
        assertEquals("1", color.binding.hintCount.text.toString())
    }

    @Test
    fun anInterstitialOnAPageSwitchIsTrackedAndStamped() {
        val main = host.toMain()
        // Zeroing the last show time removes any interval wait, so the interstitial can show at
        // once.
        AppConfig.lastShowInterstitialTime = 0
        main.showInterstitialIfAvailable()
        host.idle(100)
        assertTrue(host.top is AdActivity)
        val shown = events().last { it.second == "ad_show" }
        assertEquals("interstitial" to "PageSwitch", shown.third!!["ad_type"] to shown.third!!["ad_id"])
        host.top!!.finish()
        host.idle(100)
        // Closing the ad stamps lastShowInterstitialTime with the current time; the 5 s margin
        // allows for test delays.
        assertTrue(System.currentTimeMillis() - AppConfig.lastShowInterstitialTime < 5000)
        assertTrue(events().any { it.first == EventEndPoint.YF && it.second == "ad_call" && it.third!!["flags"] == "has_ad" })
    }
}
