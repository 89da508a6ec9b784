/*
 * These Robolectric tests cover purchases and the offers that lead to them, against a
 * BillingClient whose store results are set with grantForTest and cleared with resetForTest after
 * each test. A test usually clicks a buy control once before any grant to show that nothing is
 * granted, then grants the product and clicks again. It then checks UserAgent's subscribe or
 * no-ads state, the stored preferences and which activity is on top. Host supplies the launched
 * activities, the activity stack and the waits between steps.
 */
package com.ixtafen.colorbynumber

import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BillingTest {
    private val host = Host()

    @After
    fun unpaid() = BillingClient.resetForTest()

    /**
     * Opens SubscribeActivity from main, waits until it is the top activity and gives its page
     * half a second to settle. The cast relies on that wait having succeeded.
     */
    private fun subscribeScreen(main: MainActivity): SubscribeActivity {
        SubscribeActivity.show(main)
        assertTrue(host.runUntil { host.top is SubscribeActivity })
        host.idle(500)
        return host.top as SubscribeActivity
    }

    @Test
    fun aPlanStaysUnpaidUntilTheStoreGrantsIt() {
        val main = host.toMain()
        var screen = subscribeScreen(main)
        // Opened directly, the screen shows container child 1. The timed popup shows child 0, and
        // a user with hasTrial set sees child 2.
        assertEquals(1, screen.findViewById<android.widget.ViewAnimator>(R.id.container).displayedChild)
        screen.onClick(screen.findViewById(R.id.year2))
        host.idle(500)
        // Without a grant the purchase does not complete: there is no subscription and the screen
        // stays open.
        assertFalse(UserAgent.getInstance(main).isSubscribe())
        assertFalse(screen.isFinishing)
        screen.finish()
        host.idle(100)
        screen = subscribeScreen(main)
        assertEquals("$29.99", screen.findViewById<android.widget.TextView>(R.id.year_price2).text.toString())

        BillingClient.grantForTest("yearly", BillingClient.ProductType.SUBS)
        screen.onClick(screen.findViewById(R.id.year2))
        host.idle(500)
        assertTrue(UserAgent.getInstance(main).isSubscribe())
        // A granted yearly purchase is recorded as an item starting with "yearly:". Its token is
        // acknowledged exactly once, and MainActivity is back on top within two seconds.
        assertTrue(UserAgent.getInstance(main).getSubscribeItem().startsWith("yearly:"))
        assertEquals(listOf("token-yearly"), BillingClient.acknowledged)
        assertTrue(host.runUntil(2000) { host.top is MainActivity })
    }

    @Test
    fun noAdsBoughtFromTheSettingsBoxStopsAdsAndHidesIt() {
        val main = host.toMain()
        // Selecting the settings tab builds the page that holds the no-ads box.
        main.binding.bottomNavigationView.selectedItemId = R.id.setting
        host.idle(500)
        val box = main.findViewById<android.view.View>(R.id.noAdContainer)
        box.performClick()
        host.idle(500)
        assertFalse(UserAgent.getInstance(main).isNoAd())
        assertEquals(android.view.View.VISIBLE, box.visibility)
        BillingClient.grantForTest(BillingActivity.SKU_NOADS, BillingClient.ProductType.INAPP)
        box.performClick()
        host.idle(500)
        assertTrue(UserAgent.getInstance(main).isNoAd())
        assertEquals(android.view.View.GONE, box.visibility)
        // With the interval cleared, a no-ads user still gets no AdActivity, so MainActivity stays
        // on top.
        AppConfig.lastShowInterstitialTime = 0
        main.showInterstitialIfAvailable()
        host.idle(100)
        assertTrue(host.top is MainActivity)
    }

    @Test
    fun channelPacksAddHintsAndCountTowardsNoAds() {
        val main = host.toMain()
        // After channel code "7" the hint count reads 83 and no-ads is still off. Code "9" then
        // turns no-ads on, and code "1" turns on the subscription.
        main.onCheckPay("7")
        assertEquals(83, defaultPreferences(main).getInt("hints", 0))
        assertFalse(UserAgent.getInstance(main).isNoAd())
        main.onCheckPay("9")
        assertTrue(UserAgent.getInstance(main).isNoAd())
        main.onCheckPay("1")
        assertTrue(UserAgent.getInstance(main).isSubscribe())
    }

    @Test
    fun theTrialPopupComesAtTheNext24HourStepAndThePagesFollowTheTrial() {
        var main = host.toMain()
        host.idle(1500)
        assertTrue("the first check only stamps the time", host.top is MainActivity)
        // Setting lastShowTime 25 hours back puts it one hour past the 24-hour step, so the
        // relaunch below must show the popup.
        defaultPreferences(main).edit().putLong("lastShowTime", System.currentTimeMillis() - 25 * 3600000L)
            .putLong("firstLaunchTime", System.currentTimeMillis()).apply()
        // The check runs when MainActivity starts, so the test finishes it and launches a new one.
        main.finish()
        host.idle(100)
        main = host.toMain()
        assertTrue(host.runUntil(3000) { host.top is SubscribeActivity })
        assertEquals(0, host.top!!.findViewById<android.widget.ViewAnimator>(R.id.container).displayedChild)
        host.top!!.finish()
        host.idle(100)
        // a subscriber returning after a trial sees the returning page
        defaultPreferences(main).edit().putBoolean("hasTrial", true).apply()
        assertEquals(2, subscribeScreen(main).findViewById<android.widget.ViewAnimator>(R.id.container).displayedChild)
    }

    @Test
    fun aSubscriptionOpensLockedWorksAndUnlocksPremiumUntilItLapses() {
        // Granting before launch means MainActivity's start-up already finds the subscription.
        BillingClient.grantForTest("yearly", BillingClient.ProductType.SUBS)
        var main = host.toMain()
        assertTrue(UserAgent.getInstance(main).isSubscribe())
        // Home, built again, has no offer banners
        main.binding.bottomNavigationView.selectedItemId = R.id.gallery
        host.idle(300)
        main.binding.bottomNavigationView.selectedItemId = R.id.home
        host.idle(500)
        val inner = host.banners(main.findViewById(R.id.recyclerView))
        assertTrue((0 until inner.itemCount).none { inner.getItemViewType(it) in listOf(R.layout.item_banner_unlock_all, R.layout.item_banner_remove_ads) })
        AppConfig.lastShowInterstitialTime = 0
        main.showInterstitialIfAvailable()
        host.idle(100)
        assertTrue(host.top is MainActivity)
        main.binding.bottomNavigationView.selectedItemId = R.id.setting
        host.idle(500)
        assertEquals(android.view.View.GONE, main.findViewById<android.view.View>(R.id.clickOverlay).visibility)
        // Picking high stores an export size of 2048 and the switch stores true. After the lapse,
        // the next start must put them back to 1024 and false.
        main.findViewById<android.widget.RadioButton>(R.id.high).performClick()
        main.findViewById<android.widget.CompoundButton>(R.id.removeWatermark).isChecked = true
        val settings = systemPreferences(main)
        assertEquals(2048, settings.getInt(main.getString(R.string.key_export_size), 0))
        assertTrue(settings.getBoolean(main.getString(R.string.key_remove_watermark), false))
        val locked = host.lockedWork()
        val color = host.openWork(locked)
        assertEquals("no banner slot", android.view.View.GONE, color.binding.adPlaceHolder.visibility)
        // the subscription lapses: the next start finds no purchase and resets the premium settings
        BillingClient.resetForTest()
        // Closing both screens and launching MainActivity again gives the start on which the
        // missing purchase is noticed.
        color.finish()
        host.idle(100)
        host.top!!.finish()
        host.idle(100)
        main = host.toMain()
        assertFalse(UserAgent.getInstance(main).isSubscribe())
        assertEquals(1024, settings.getInt(main.getString(R.string.key_export_size), 0))
        assertFalse(settings.getBoolean(main.getString(R.string.key_remove_watermark), true))
    }

    @Test
    fun theNoAdsOfferFollowsASecondCompletionAfterAnInterstitial() {
        val main = host.toMain()
        AppConfig.lastShowInterstitialTime = 0
        main.showInterstitialIfAvailable()
        host.idle(100)
        host.top!!.finish()
        host.idle(100)
        // After the interstitial, each of two rounds colours all of flower_1, goes back to
        // MainActivity and waits 1.5 s. The no-ads offer is expected after the second completion.
        for (round in 1..2) {
            host.colourAll(host.openWork("flower_1"))
            host.back()
            assertTrue(host.runUntil { host.top is MainActivity })
            host.idle(1500)
        }
        // The offer is the last showing dialog that has an action view, and that view's label is
        // the no-ads price.
        val offer = org.robolectric.shadows.ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<android.view.View>(R.id.action) != null }
        val action = offer.findViewById<android.widget.TextView>(R.id.action)
        assertEquals("$4.99", action.text.toString())
        BillingClient.grantForTest(BillingActivity.SKU_NOADS, BillingClient.ProductType.INAPP)
        action.performClick()
        host.idle(500)
        assertTrue(UserAgent.getInstance(main).isNoAd())
    }

    @Test
    fun theSaleDialogComesAtALaterStepWhileANextWorkIsPending() {
        // the stand-in catalogue with one more Nature work, dated in 2100
        val content = java.nio.file.Files.createTempDirectory("content").toFile()
        // Copies the catalogue into a temp dir and adds nature_3 to the first category.
        // online.json.zip is rewritten with a single entry holding the edited JSON.
        java.io.File("stubs/content").copyRecursively(content)
        val file = java.io.File(content, "online.json.zip")
        val catalogue = java.util.zip.ZipFile(file).use { z -> org.json.JSONObject(z.getInputStream(z.getEntry("online.json")).reader().readText()) }
        catalogue.getJSONArray("categories").getJSONObject(0).getJSONArray("pics")
            .put(org.json.JSONObject().put("name", "nature_3").put("createdAt", 4102444800000L).put("updatedAt", 4102444800000L))
        java.util.zip.ZipOutputStream(file.outputStream()).use { it.putNextEntry(java.util.zip.ZipEntry("online.json")); it.write(catalogue.toString().toByteArray()) }
        // Host.server serves from this dir until the finally block points it back at
        // stubs/content.
        Host.server.dir = content
        try {
            var main = host.toMain()
            // nature_3's createdAt lies in the future, so it is the pending next work the sale
            // logic looks for.
            assertTrue(RemoteDataSource.nextAvailable())
            assertEquals("nature_3", RemoteDataSource.nextAvailableWork().name)
            // firstLaunchTime is set 72 hours back. lastShowTime is also reset 25 hours back
            // before each relaunch, so a popup is due on every start.
            defaultPreferences(main).edit().putLong("firstLaunchTime", System.currentTimeMillis() - 72 * 3600000L).apply()
            // the sale is drawn at three steps in ten; the other steps offer the trial
            var sale: android.app.Dialog? = null
            // Each step clears the whole stack, relaunches, and stops once a showing dialog has
            // newPrice. At three in ten per step, missing all 40 steps has a chance of about
            // 0.7^40, roughly 6 in 10 million.
            for (step in 1..40) {
                defaultPreferences(main).edit().putLong("lastShowTime", System.currentTimeMillis() - 25 * 3600000L).apply()
                while (host.stack.isNotEmpty()) { host.top!!.finish(); host.idle(100) }
                main = host.toMain()
                assertTrue(host.runUntil(3000) { host.top is SubscribeActivity || org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(R.id.newPrice) != null })
                sale = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<android.view.View>(R.id.newPrice) != null }
                if (sale != null) break
            }
            // Buy starts the sale plan; granted, it subscribes
            BillingClient.grantForTest(BillingActivity.SKU_YEAR_SALE, BillingClient.ProductType.SUBS)
            // The sale dialog's action buys SKU_YEAR_SALE. The recorded item starting with
            // "yearly2:" shows that this plan was bought, not plain yearly.
            sale!!.findViewById<android.view.View>(R.id.action).performClick()
            host.idle(500)
            assertFalse(sale.isShowing)
            assertTrue(UserAgent.getInstance(main).getSubscribeItem().startsWith("yearly2:"))
        } finally {
            Host.server.dir = java.io.File("stubs/content")
        }
    }
}
