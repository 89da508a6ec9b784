/*
 * Drives screens and receivers directly through a `Host`, each test building its own state from a
 * fresh launch or a direct start. Most tests call `toMain` first. They then start an activity,
 * send a broadcast or click a view. Next they run the looper with `idle` or `runUntil`, which also
 * lets `Host.settle` follow the activities started and finished. Assertions read the top of the
 * host's stack, list adapters, shared preferences or the captured log.
 */
package com.ixtafen.colorbynumber

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixtafen.sdkx.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import splash.SplashAdController
import java.io.File

/** Screens and handlers that nothing in the app starts, each from its own entry. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EntriesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity stack.
     */
    private val host = Host()

    @Test
    fun aReturnFromTheBackgroundReachesTheHotSplashOnce() {
        host.toMain()
        // The counters are static and may already count earlier launches, so the loop checks how
        // far they move from these starting values.
        val first = SplashAdController.firstBackgrounds
        val returns = SplashAdController.returns
        for (round in 1..2) {
            host.home()
            host.idle(100)
            // Across both rounds `firstBackgrounds` rises by one only, while `returns` rises once
            // per round.
            assertEquals(first + 1, SplashAdController.firstBackgrounds)
            assertEquals(returns + round, SplashAdController.returns)
            assertTrue(host.top is AdActivity)
            // Finishing the ad and idling lets `settle` drop it and restart and resume the
            // activity under it.
            host.top!!.finish()
            host.idle(100)
        }
    }

    @Test
    fun moreOpensThePageItsExtraNames() {
        host.toMain()
        // The `Shapes` extra must select the page whose title is `Shapes`.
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
        // The themes list must show exactly two themes.
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(host.runUntil { host.top is ThemeActivity })
    }

    @Test
    fun theInstallReceiverTakesTheUnavailableBranchWithoutAStore() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // `Host.referrer` has not run here, so no store package or referrer service exists.
        com.ixtafen.nativead.InstallReceiver().onReceive(app, Intent("com.android.vending.INSTALL_REFERRER"))
        host.idle(500)
        assertEquals(null, app.getSharedPreferences("install_referrer", 0).getString("referrer", null))
        // Any one of these three log messages under the `nativead` tag counts as the unavailable
        // branch.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("nativead").any { it.msg.startsWith("Unable to connect") || it.msg.contains("not supported") || it.msg.contains("Exception") })
    }

    @Test
    fun theInstallReceiverKeepsTheReferrerTheStoreGives() {
        val prefs = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("install_referrer", 0)
        // The second referrer checks that a later broadcast overwrites the stored value;
        // `Host.referrer` installs the store only on its first call.
        for (referrer in listOf("utm_source=mail&utm_medium=link", "second")) {
            host.referrer(referrer)
            host.idle(500)
            assertEquals(referrer, prefs.getString("referrer", null))
        }
    }

    @Test
    fun theArtistScreenStartsAndCloses() {
        host.toMain()
        host.start(ArtistActivity::class.java)
        // The click finishes the screen, and the idle's `settle` removes it and resumes
        // `MainActivity`.
        host.top!!.findViewById<android.view.View>(R.id.back).performClick()
        host.idle(100)
        assertTrue(host.top is MainActivity)
    }

    @Test
    fun homeFragmentListsItsRowsAndTakesTheSaleBanner() {
        val main = host.toMain()
        val home = HomeFragment()
        // The fragment goes straight into `MainActivity`'s container instead of being reached
        // through its own navigation.
        main.supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, home).commit()
        host.idle(500)
        val rows = home.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // banners, new every day, themes, and one row per category
        assertEquals(5, rows.adapter!!.itemCount)
        // After the `SALE_COUNT_DOWN` broadcast, the first banner must use the prime-sale layout.
        LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("SALE_COUNT_DOWN"))
        host.idle(500)
        // `banners` unwraps the carousel's cyclic adapter, so position 0 is the first real banner.
        val inner = host.banners(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.recyclerView))
        assertEquals(R.layout.item_banner_prime_sale, inner.getItemViewType(0))
        // Position 2 is the themes row, following the row order given above.
        val themes = rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)
        themes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(host.runUntil { host.top is ThemeActivity })
    }

    @Test
    fun theGlBenchLoadsItsTestImagesAndRunsItsKeys() {
        // the A key's test images, at the path the code names
        val dir = File("/sdcard/temp").apply { mkdirs() }
        val images = listOf("20190227-4.webp", "20191029-3-color.webp", "20190227-4.svg").map { File(dir, it) }
        // A 1440-by-1440 bitmap of one solid colour, compressed lossless so its pixels survive the
        // round trip.
        val square = Bitmap.createBitmap(1440, 1440, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(1, 0, 0)) }
        val webp = java.io.ByteArrayOutputStream().also { square.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, 100, it) }.toByteArray()
        // Both webp names get the same bytes; the third file is an SVG holding one square path.
        for (file in images.take(2)) file.writeBytes(webp)
        images[2].writeText("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 10 10'><path d='M1 1H9V9H1Z' stroke='black' fill='none'/></svg>")
        fun tap(surface: View) {
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // Down and up share one down time and land at the centre of the surface, 40 ms
                // apart.
                surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, action, surface.width / 2f, surface.height / 2f, 0))
            }
        }
        // The images sit outside the test's own directories, so they are deleted even when an
        // assertion fails.
        try {
            // before its window has focus nothing is loaded, and a tap misses
            val early = org.robolectric.Robolectric.buildActivity(DebugActivity::class.java).setup()
            tap(early.get().findViewById(R.id.surface))
            assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("contains: false") })
            // Torn down before the focused instance starts, so the two never run at once.
            early.pause().stop().destroy()
            host.start(DebugActivity::class.java)
            val debug = host.top as DebugActivity
            // the window's focus ran A: a tap in the middle of the surface lands on the loaded index
            tap(debug.findViewById(R.id.surface))
            assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("contains: true") })
            // C and B run in turn on the GL thread, after A's renderer set-up
            debug.onKeyDown(KeyEvent.KEYCODE_C, null)
            debug.onKeyDown(KeyEvent.KEYCODE_B, null)
            // Waits up to 10 seconds of real time for a `mem ` log line from the GL thread.
            assertTrue(host.runUntil(10000) { ShadowLog.getLogs().any { it.msg.startsWith("mem ") } })
            debug.onKeyDown(KeyEvent.KEYCODE_R, null)
            host.idle(500)
            // After R, the bench must no longer be the top activity.
            assertTrue(host.top !== debug)
        } finally {
            images.forEach { it.delete() }
        }
    }
}
