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
        assertEquals(1, screen.findViewById<android.widget.ViewAnimator>(R.id.container).displayedChild)
        screen.onClick(screen.findViewById(R.id.year2))
        host.idle(500)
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
        assertTrue(UserAgent.getInstance(main).getSubscribeItem().startsWith("yearly:"))
        assertEquals(listOf("token-yearly"), BillingClient.acknowledged)
        assertTrue(host.runUntil(2000) { host.top is MainActivity })
    }

    @Test
    fun noAdsBoughtStopsAds() {
        val main = host.toMain()
        main.launchBuyNoAd()
        host.idle(500)
        assertFalse(UserAgent.getInstance(main).isNoAd())
        BillingClient.grantForTest(BillingActivity.SKU_NOADS, BillingClient.ProductType.INAPP)
        main.launchBuyNoAd()
        host.idle(500)
        assertTrue(UserAgent.getInstance(main).isNoAd())
        AppConfig.lastShowInterstitialTime = 0
        main.showInterstitialIfAvailable()
        host.idle(100)
        assertTrue(host.top is MainActivity)
    }

    @Test
    fun channelPacksAddHintsAndCountTowardsNoAds() {
        val main = host.toMain()
        main.onCheckPay("7")
        assertEquals(83, defaultPreferences(main).getInt("hints", 0))
        assertFalse(UserAgent.getInstance(main).isNoAd())
        main.onCheckPay("9")
        assertTrue(UserAgent.getInstance(main).isNoAd())
        main.onCheckPay("1")
        assertTrue(UserAgent.getInstance(main).isSubscribe())
    }
}
