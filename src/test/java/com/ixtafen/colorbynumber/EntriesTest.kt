package com.ixtafen.colorbynumber

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.ixtafen.sdkx.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import splash.SplashAdController

/** Screens and handlers that nothing in the app starts, each from its own entry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EntriesTest {
    private val host = Host()

    @Test
    fun aReturnFromTheBackgroundReachesTheHotSplashOnce() {
        host.toMain()
        // the process's lifecycle, as ProcessLifecycleOwner reports it when the app leaves and comes back
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        val first = SplashAdController.firstBackgrounds
        val returns = SplashAdController.returns
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        for (round in 1..2) {
            process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            host.idle(100)
            assertEquals(first + 1, SplashAdController.firstBackgrounds)
            assertEquals(returns + round, SplashAdController.returns)
            assertTrue(host.top is AdActivity)
            host.top!!.finish()
            host.idle(100)
        }
    }

    @Test
    fun moreOpensThePageItsExtraNames() {
        host.toMain()
        MoreActivity.show(host.top!!, "Shapes")
        assertTrue(host.runUntil { host.top is MoreActivity })
        host.idle(500)
        val pager = host.top!!.findViewById<ViewPager>(R.id.viewPager)
        assertEquals("Shapes", pager.adapter!!.getPageTitle(pager.currentItem).toString())
    }

    @Test
    fun themesListsThemesThatOpenTheirScreen() {
        host.toMain()
        host.start(ThemesActivity::class.java, Intent())
        host.idle(500)
        val list = host.top!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(host.runUntil { host.top is ThemeActivity })
    }

    @Test
    fun theInstallReceiverTakesTheUnavailableBranchWithoutAStore() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        com.ixtafen.nativead.InstallReceiver().onReceive(app, Intent("com.android.vending.INSTALL_REFERRER"))
        host.idle(500)
        assertEquals(null, app.getSharedPreferences("install_referrer", 0).getString("referrer", null))
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("nativead").any { it.msg.startsWith("Unable to connect") || it.msg.contains("not supported") || it.msg.contains("Exception") })
    }

    @Test
    fun theArtistScreenStartsAndCloses() {
        host.toMain()
        host.start(ArtistActivity::class.java)
        host.top!!.findViewById<android.view.View>(R.id.back).performClick()
        host.idle(100)
        assertTrue(host.top is MainActivity)
    }
}
