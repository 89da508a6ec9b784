/*
 * Drives the app's main screens under Robolectric with native graphics, through the shared Host
 * helper. Host starts screens, idles the main looper and polls with runUntil, and it keeps the
 * stack of open activities and the intents sent out of the app. Most tests start from
 * host.toMain() and act on views by id. They then check the screen on top, the work records in
 * AppDatabase, the stored preferences or the files under workDataDir. Waits use runUntil where the
 * app finishes work asynchronously, such as loading images, opening screens or clearing the cache.
 */
package com.ixtafen.colorbynumber

import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.workDataDir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own Host.
     */
    private val host = Host()

    @Test
    fun homeShowsTheFeaturedBannerAndTakesTapsAfterADismissedDialog() {
        val main = host.toMain()
        // the carousel's auto-scroll leaves no thread behind when it stops and starts again
        fun pools() = Thread.getAllStackTraces().keys.count { it.name.startsWith("pool-") }
        // Threads named pool- come from the standard Executors thread factory; the count after
        // three trips to Home must not exceed the count before.
        val pools = pools()
        repeat(3) { host.home() }
        host.pass(500)
        assertTrue(pools() <= pools)
        val thumbnail = host.homeList(main).getChildAt(0).findViewById<com.facebook.drawee.view.SimpleDraweeView>(R.id.im)
        assertTrue("the first work shows its thumbnail", host.runUntil { thumbnail.hierarchy.hasImage() })
        val banners = main.findViewById<RecyclerView>(R.id.recyclerView)
        val inner = host.banners(banners)
        // The carousel wraps an inner adapter, and at least one of its items must use the featured
        // layout.
        assertTrue((0 until inner.itemCount).any { inner.getItemViewType(it) == R.layout.item_banner_featured })
        val dao = AppDatabase.getInstance(main).workDao()
        val locked = host.lockedWork()
        host.cell(host.homeList(main), locked).performClick()
        // Tapping a locked work brings up a dialog; cancelling it must leave the list still taking
        // taps, which the next click on a free work checks.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().cancel()
        host.idle(100)
        // A free work is one with a category that RemoteDataSource.isLimitFree accepts.
        val free = dao.getAll().first { it.category != null && RemoteDataSource.isLimitFree(it) }.name
        host.cell(host.homeList(main), free).performClick()
        // The whole stack is searched, not only the top, so the test passes whatever opens above
        // the colouring screen.
        assertTrue(host.runUntil { host.stack.any { it.get() is ColorActivity } })
    }

    @Test
    fun theThemeTabOpensTheThemeScreenWithItsWorks() {
        val main = host.toMain()
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = 1
        host.idle(500)
        // The theme page is found because its wrapped adapter is not a BaseWorkAdapter, not by its
        // child index in the ViewPager.
        val themes = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }
            .first { (it.adapter as com.ixtafen.nativead.NativeAdWrapAdapter<*>).adapter !is BaseWorkAdapter<*> }
        themes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(host.runUntil { host.top is ThemeActivity })
        host.idle(500)
        val theme = host.top!!
        val name = theme.findViewById<TextView>(R.id.name).text.toString()
        assertTrue(name == "Flowers" || name == "Animals")
        assertEquals(4, theme.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        theme.findViewById<android.view.View>(R.id.subscribe).performClick()
        assertTrue(host.runUntil(2000) { host.top is SubscribeActivity })
        host.top!!.finish()
        host.idle(100)
        // The plans screen is finished first, so back acts on the theme screen itself.
        host.back()
        assertTrue(host.stack.none { it.get() is ThemeActivity })
        // back on Home, the interstitial that leaving the theme asks for
        assertTrue(host.top is com.ixtafen.sdkx.AdActivity)
    }

    @Test
    fun theHomeBannersLeadToTheirOffers() {
        val main = host.toMain()
        val carousel = main.findViewById<RecyclerView>(R.id.recyclerView)
        val inner = host.banners(carousel)
        fun banner(layout: Int): android.view.View {
            val first = (carousel.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()
            // The carousel's positions repeat the inner list every inner.itemCount, so this picks
            // the wanted layout within the current cycle: with 3 inner items, first at 302 and the
            // layout at index 1, it gives 302 - 2 + 1 = 301.
            val position = first - first % inner.itemCount + (0 until inner.itemCount).first { inner.getItemViewType(it) == layout }
            carousel.scrollToPosition(position)
            host.idle(100)
            return carousel.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // Each banner's screen is finished before the next one, so the carousel is back on top
        // when the next banner is looked up.
        for ((layout, screen) in listOf(R.layout.item_banner_unlock_all to SubscribeActivity::class.java, R.layout.item_banner_new_theme to ThemeActivity::class.java)) {
            banner(layout).performClick()
            assertTrue(screen.simpleName, host.runUntil(2000) { screen.isInstance(host.top) })
            host.top!!.finish()
            host.idle(100)
        }
        // The test billing client grants the no-ads product so the purchase goes through, and it
        // is reset afterwards so later tests do not inherit the grant.
        com.android.billingclient.api.BillingClient.grantForTest(BillingActivity.SKU_NOADS, com.android.billingclient.api.BillingClient.ProductType.INAPP)
        banner(R.layout.item_banner_remove_ads).performClick()
        host.idle(500)
        com.android.billingclient.api.BillingClient.resetForTest()
        assertTrue(UserAgent.getInstance(main).isNoAd())
    }

    @Test
    fun galleryListsMyWorksAndLikedWorks() {
        val main = host.toMain()
        // A long press likes shape_2, which the Liked page and the liked flag show later.
        host.cell(host.homeList(main), "shape_2").performLongClick()
        host.idle(500)
        main.binding.bottomNavigationView.selectedItemId = R.id.gallery
        host.idle(1000)
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val lists = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }
        // View type 1000 is the page's empty placeholder item.
        assertEquals("My works starts empty", 1000, lists[0].adapter!!.getItemViewType(0))
        host.openWork("flower_1").onClick(host.top!!.findViewById(R.id.fillAll))
        host.idle(1500)
        host.back()
        // Leaving the colouring screen goes through an interstitial AdActivity, which must be
        // finished before Main is back on top.
        assertTrue(host.runUntil { host.top is com.ixtafen.sdkx.AdActivity })
        host.top!!.finish()
        assertTrue(host.runUntil { host.top is MainActivity })
        host.idle(1000)
        assertEquals(listOf(1, 1), lists.map { it.adapter!!.itemCount })
        assertTrue(lists[0].findViewHolderForAdapterPosition(0)!!.itemViewType != 1000)
        val dao = AppDatabase.getInstance(main).workDao()
        assertTrue(dao.findByNameNoLimit("shape_2").single().liked)
        assertFalse(dao.findByNameNoLimit("flower_1").single().operateOrder.isNullOrEmpty())
        // a long press on a liked work removes it from Liked
        lists[1].findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The Liked page refreshes asynchronously, so runUntil waits for it to fall back to the
        // placeholder.
        assertTrue(host.runUntil(3000) { lists[1].adapter!!.getItemViewType(0) == 1000 })
        assertFalse(dao.findByNameNoLimit("shape_2").single().liked)
    }

    @Test
    fun settingsStoreTheExportSizeLockHighAndClearTheCache() {
        host.openWork("flower_1")
        host.back()
        assertTrue(host.runUntil { host.top is MainActivity })
        val main = host.top as MainActivity
        main.binding.bottomNavigationView.selectedItemId = R.id.setting
        host.idle(500)
        main.findViewById<android.widget.RadioButton>(R.id.low).performClick()
        // Low stores an export size of 640 straight away.
        assertEquals(640, systemPreferences(main).getInt(main.getString(R.string.key_export_size), 0))
        val high = main.findViewById<android.widget.RadioButton>(R.id.high)
        // A bare ACTION_DOWN is sent instead of a click; that touch alone opens the plans screen,
        // as the High size is locked.
        high.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(host.runUntil(2000) { host.top is SubscribeActivity })
        host.top!!.finish()
        host.idle(100)
        // Opening flower_1 earlier left its archive in workDataDir for the cache clear to remove.
        assertTrue(File(workDataDir(main), "flower_1").exists())
        main.findViewById<TextView>(R.id.clearCache).performClick()
        assertTrue(host.runUntil(5000) { ShadowToast.getTextOfLatestToast() == main.getString(R.string.clear_complete) })
        assertFalse(File(workDataDir(main), "flower_1").exists())
        // After clearing, the work's configUri points at a remote http address again.
        assertTrue(AppDatabase.getInstance(main).workDao().findByNameNoLimit("flower_1").single().configUri!!.startsWith("http"))
    }

    @Test
    fun tutorialStepsThroughToPlayAndThePagesShowTheBundledHtml() {
        host.toMain()
        host.start(TutorialActivity::class.java)
        val tutorial = host.top as TutorialActivity
        val next = tutorial.findViewById<android.widget.Button>(R.id.next)
        // Each of the three steps shows its numbered title, and after the third step the button
        // reads Play now.
        for (step in 1..3) {
            assertEquals(tutorial.getString(R.string.format_step, step), tutorial.findViewById<TextView>(R.id.stepTitle).text.toString())
            tutorial.onClick(next)
            host.idle(2000)
        }
        assertEquals(tutorial.getString(R.string.play_now), next.text.toString())
        tutorial.onClick(next)
        host.idle(500)
        assertTrue(host.top is MainActivity)
        for ((screen, page) in listOf(TermsActivity::class.java to "termsofservice.html", PrivateActivity::class.java to "privacypolicy.html")) {
            host.start(screen)
            val web = host.top!!.findViewById<android.webkit.WebView>(R.id.webView)
            // Both pages load bundled HTML from the app's assets.
            assertEquals("file:///android_asset/html/$page", org.robolectric.Shadows.shadowOf(web).lastLoadedUrl)
            host.back()
        }
    }
}
