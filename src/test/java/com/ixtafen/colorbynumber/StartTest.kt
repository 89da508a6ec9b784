/*
 * Robolectric tests that start the app through Host and check its first run, its failure paths,
 * its navigation and its rate prompt. Each test launches the app, advances the main looper with
 * idle or runUntil, then inspects the database, dialogs, toasts, fragments or stored preferences.
 * toMain is the shared path to a settled MainActivity. Some tests first change shared state before
 * launching, such as the active network info, Host.server's availability or AppConfig's counters.
 */
package com.ixtafen.colorbynumber

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.RatingBar
import com.ixtafen.colorbynumber.data.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own Host.
     */
    private val host = Host()

    private fun toMain(): MainActivity {
        host.launch()
        // The runUntil result is asserted, so a launch that never reaches MainActivity fails here
        // and not later on a cast.
        assertTrue("MainActivity opens", host.runUntil { host.top is MainActivity })
        host.idle(1000)
        return host.top as MainActivity
    }

    @Test
    fun firstLaunchImportsTheCatalogueAndHomeListsIt() {
        val main = toMain()
        val db = AppDatabase.getInstance(main)
        assertEquals(listOf("Animals", "Flowers"), db.themeDao().getThemes().map { it.name }.sorted())
        assertEquals(12, db.workDao().getAll().size)
        val home = main.supportFragmentManager.fragments.single() as Home2Fragment
        val tabs = home.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        assertEquals(listOf("All", "Theme", "Nature", "Shapes"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun withoutNetworkTheDialogOffersRetry() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetworkInfo
        // The current network info is kept so it can be restored before the retry. Null makes the
        // device look offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        host.launch()
        host.idle(500)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        shadowOf(cm).setActiveNetworkInfo(network)
        dialog.findViewById<View>(R.id.retry).performClick()
        assertTrue(host.runUntil { host.top is MainActivity })
    }

    @Test
    fun aServerThatDoesNotAnswerEndsInBadNetwork() {
        Host.server.available = false
        host.launch()
        assertTrue(host.runUntil(20000) { ShadowDialog.getLatestDialog()?.isShowing == true })
        val message = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(android.R.id.message)
        assertEquals(host.top!!.getString(R.string.bad_network), message.text.toString())
        assertFalse(host.top is MainActivity)
    }

    @Test
    fun aLaterLaunchGoesStraightOn() {
        // The first run is finished and idled away. A second Host then launches while the server
        // does not answer, and reaching MainActivity shows that a later launch does not wait on
        // the server. The request count still grows, so that launch does send requests.
        toMain().finish()
        host.idle(0)
        val requests = Host.server.requests.size
        Host.server.available = false
        val again = Host()
        again.launch()
        assertTrue(again.runUntil(5000) { again.top is MainActivity })
        assertTrue(Host.server.requests.size > requests)
    }

    @Test
    fun tabsSwapFragmentsAndBackTwiceExits() {
        val main = toMain()
        val nav = main.binding.bottomNavigationView
        for ((item, fragment) in listOf(R.id.gallery to GalleryFragment::class, R.id.setting to SettingFragment::class, R.id.home to Home2Fragment::class)) {
            nav.selectedItemId = item
            host.idle(500)
            assertTrue(fragment.isInstance(main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)))
        }
        // The first Back only shows the toast. The second, right after it, finishes the activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        assertEquals(main.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast())
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theRatePromptShowsOnResumeAndStoresTheStars() {
        val main = toMain()
        // With these counters, updateRate makes the prompt due. Leaving AboutActivity with back
        // resumes MainActivity, which shows the prompt.
        AppConfig.saveCount = 3
        AppConfig.ShowRateDialogCount = 0
        AppConfig.updateRate(main, 0, 0)
        host.start(AboutActivity::class.java)
        host.back()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        (findRating(dialog.window!!.decorView)).rating = 4f
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        host.idle(0)
        assertEquals(4, SharedPreferencesUtil.getSharePreferValue(main, "rateStarCount", 0))
    }

    /**
     * Searches depth-first. A leaf that is not a RatingBar fails the cast, and a group where no
     * child has one fails in firstNotNullOf. runCatching in the parent absorbs both, so only the
     * outermost call throws when the tree holds no RatingBar.
     */
    private fun findRating(v: View): RatingBar =
        v as? RatingBar ?: (v as android.view.ViewGroup).let { g -> (0 until g.childCount).firstNotNullOf { runCatching { findRating(g.getChildAt(it)) }.getOrNull() } }
}
