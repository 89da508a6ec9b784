/*
 * Checks when AppConfig.updateRate raises the rate prompt and which counters it writes to
 * SharedPreferences. Each test sets AppConfig's static counters by hand, calls updateRate with a
 * time and a duration, then reads isShowRateDialog and the stored values back. The first test
 * covers the opening prompt and the second the later tiers, which are counted in days.
 */
package com.ixtafen.colorbynumber

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** AppConfig.updateRate: when the rate prompt is due, and what it stores. */
@RunWith(RobolectricTestRunner::class)
class RateRulesTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // AppConfig's counters are static and outlive a test, so each test starts them from zero
        // here.
        AppConfig.ShowRateDialogCount = 0
        AppConfig.isShowRateDialog = false
        AppConfig.rateStarCount = 0
        AppConfig.allTime = 0
        AppConfig.allDay = 0
        AppConfig.saveCount = 0
    }

    /**
     * A -1 default tells a key that was never written apart from one stored as zero.
     */
    private fun stored(key: String) = SharedPreferencesUtil.getSharePreferValue(activity, key, -1)

    @Test
    fun firstPromptNeedsThreeSavesAndFourMinutes() {
        AppConfig.saveCount = 3
        val now = System.currentTimeMillis()
        AppConfig.updateRate(activity, now, 100_000)
        assertFalse(AppConfig.isShowRateDialog)
        assertEquals(100, stored("allTime"))

        AppConfig.allDay = 5
        // Together with the 100 seconds already stored this makes 240, the four minutes the prompt
        // waits for.
        AppConfig.updateRate(activity, now, 140_000)
        assertTrue(AppConfig.isShowRateDialog)
        assertEquals(1, stored("ShowRateDialogCount"))
        assertEquals(5, stored("allTime"))
    }

    @Test
    fun laterTiersCountDaysFromTheFirstPrompt() {
        // allTime 5 stands for the day of the first prompt: allDay 7 is 5 + 2, and allDay 12 below
        // is 5 + 7.
        AppConfig.ShowRateDialogCount = 1
        AppConfig.allTime = 5
        AppConfig.saveCount = 11
        AppConfig.allDay = 7
        AppConfig.rateStarCount = 2
        AppConfig.updateRate(activity, 0, 0)
        assertFalse("the +2 tier waits for an unrated user", AppConfig.isShowRateDialog)

        AppConfig.rateStarCount = 0
        AppConfig.updateRate(activity, 0, 0)
        assertTrue(AppConfig.isShowRateDialog)
        assertEquals(2, stored("ShowRateDialogCount"))

        AppConfig.isShowRateDialog = false
        AppConfig.updateRate(activity, 0, 0)
        assertFalse("each tier fires once", AppConfig.isShowRateDialog)

        AppConfig.allDay = 12
        AppConfig.rateStarCount = 3
        AppConfig.updateRate(activity, 0, 0)
        assertTrue("the +7 tier accepts up to 3 stars", AppConfig.isShowRateDialog)
        assertEquals(4, stored("ShowRateDialogCount"))
    }
}
