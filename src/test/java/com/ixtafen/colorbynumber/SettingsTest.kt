/*
 * Exercises the Setting tab of MainActivity, the separate SettingActivity, the empty Gallery pages
 * and the dialog that a started work opens on Home. Tests reach their screen through Host and act
 * on views by id. They then check what landed in the system or default preferences, the toast
 * shown, the dialog on top, or the intents recorded in host.external for screens outside the app.
 * The last test colours works and returns to Home through the interstitial, then waits for the
 * snapshot to be saved before tapping the work.
 */
package com.ixtafen.colorbynumber

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ixtafen.colorbynumber.data.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Setting tab, SettingActivity, the Gallery tab and the work dialog. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    private val host = Host()

    /**
     * Opens Main and switches its bottom navigation to the Setting tab, idling so the tab's page
     * is laid out before any lookup by id.
     */
    private fun settingTab(): MainActivity {
        val main = host.toMain()
        main.binding.bottomNavigationView.selectedItemId = R.id.setting
        host.idle(500)
        return main
    }

    private fun MainActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // The idle lets work posted by the click, such as a new activity or dialog, run before the
        // caller checks it.
        host.idle(300)
    }

    @Test
    fun theSwitchesAndCustomTextStoreWhatTheOtherScreensRead() {
        val main = settingTab()
        // Setting isChecked runs the switches' change listeners, which store the values read back
        // below.
        main.findViewById<CompoundButton>(R.id.slideColor).isChecked = false
        main.findViewById<CompoundButton>(R.id.vibrate).isChecked = false
        val settings = systemPreferences(main)
        // The defaults passed are true, so false can only come from a stored value.
        assertFalse(settings.getBoolean(main.getString(R.string.key_slide_color), true))
        assertFalse(settings.getBoolean(main.getString(R.string.key_vibration), true))
        main.findViewById<TextView>(R.id.customText).text = "Anna"
        assertEquals("Anna", main.findViewById<TextView>(R.id.sampleText).text.toString())
        // The custom text lands in the default preferences, while the switches go to
        // systemPreferences.
        assertEquals("Anna", defaultPreferences(main).getString(main.getString(R.string.key_custom_text), null))
        // the watermark is for subscribers: the switch springs back and the plans open
        val watermark = main.findViewById<CompoundButton>(R.id.removeWatermark)
        watermark.isChecked = true
        assertFalse(watermark.isChecked)
        assertFalse(settings.getBoolean(main.getString(R.string.key_remove_watermark), false))
        assertTrue(host.runUntil(2000) { host.top is SubscribeActivity })
    }

    @Test
    fun theSettingActionsOpenTheirScreensAndDialogs() {
        val main = settingTab()
        assertEquals("$4.99", main.findViewById<TextView>(R.id.noAdPrice).text.toString())
        main.click(R.id.restore)
        assertEquals(main.getString(R.string.restore_complete), ShadowToast.getTextOfLatestToast())
        main.click(R.id.rate)
        // The rate dialog's action sends a view intent out of the app, which host.external
        // records.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.action).performClick()
        host.idle(100)
        assertEquals(Intent.ACTION_VIEW, host.external.last().action)
        main.click(R.id.feedback)
        assertEquals(Intent.ACTION_SENDTO, host.external.last().action)
        main.click(R.id.leisure)
        assertEquals(Intent.ACTION_VIEW, host.external.last().action)
        main.click(R.id.rights)
        // The rights dialog shows the same membership text as the Setting tab.
        assertEquals(main.findViewById<TextView>(R.id.membership).text, ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.membership).text)
        ShadowDialog.getLatestDialog().dismiss()
        // Each entry opens its screen, which is finished before the next click so that host.top is
        // the new screen each time.
        for ((id, screen) in listOf(R.id.renew to SubscribeActivity::class.java, R.id.tutorial to TutorialActivity::class.java,
                R.id.policy to PrivateActivity::class.java, R.id.terms to TermsActivity::class.java, R.id.about to AboutActivity::class.java)) {
            main.click(id)
            assertTrue(screen.simpleName, screen.isInstance(host.top))
            if (screen == AboutActivity::class.java) {
                // About's first content view is a TextView starting with the app name.
                assertTrue((host.top!!.window.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0).let { it as TextView }.text.startsWith(main.getString(R.string.app_name)))
            }
            host.top!!.finish()
            host.idle(100)
        }
    }

    @Test
    fun aRedeemCodeIsRefusedWithAShakeAndTheHelpOpens() {
        val main = settingTab()
        main.click(R.id.cdk)
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<TextView>(R.id.input)
        input.text = "GIFT2024"
        dialog.findViewById<View>(R.id.button).performClick()
        host.idle(0)
        // A refused code keeps the dialog open and starts one animation on the input field.
        assertTrue(dialog.isShowing)
        assertEquals("the input shook", 1, org.robolectric.Shadows.shadowOf(input).animations.size)
        dialog.findViewById<View>(R.id.qa).performClick()
        host.idle(100)
        val help = ShadowDialog.getLatestDialog()
        // The help opens as a second dialog while the redeem dialog stays.
        assertTrue(help !== dialog && help.isShowing)
        assertTrue(help.findViewById<TextView>(R.id.a1).text.contains(main.getString(R.string.app_name)))
    }

    @Test
    fun theGalleryShowsEmptyPagesAndItsSettingsScreenWorks() {
        val main = host.toMain()
        main.binding.bottomNavigationView.selectedItemId = R.id.gallery
        host.idle(1000)
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val pages = (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }
        assertEquals(listOf(1, 1), pages.map { it.adapter!!.itemCount })
        // Both pages hold a single item, the empty placeholder of view type 1000.
        assertEquals(listOf(1000, 1000), pages.map { it.adapter!!.getItemViewType(0) })
        main.click(R.id.setting)
        assertTrue(host.top is SettingActivity)
        val list = host.top!!.findViewById<ListView>(android.R.id.list)
        host.idle(300)
        // Finds the list index of the preference whose key matches the given string resource.
        fun item(key: Int) = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.preference.Preference).key == main.getString(key) }
        assertFalse("watermark is for subscribers", (list.adapter.getItem(item(R.string.key_remove_watermark)) as android.preference.Preference).isEnabled)
        // Clicks go through the ListView so that each preference's own click handling runs.
        list.performItemClick(null, item(R.string.key_restore_purchase), 0)
        assertEquals(main.getString(R.string.restore_complete), ShadowToast.getTextOfLatestToast())
        list.performItemClick(null, item(R.string.key_hd_mode), 0)
        // One click on HD mode turns it on from the default of false.
        assertTrue(systemPreferences(main).getBoolean(main.getString(R.string.key_hd_mode), false))
        list.performItemClick(null, item(R.string.key_tutorial), 0)
        host.idle(100)
        assertTrue(host.top is TutorialActivity)
    }

    /** The work dialog, above any prompt that the return to Home brought up. */
    private fun workDialog() = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.continue_1) != null }

    @Test
    fun aStartedWorkOffersContinueCopyAndShareWhenComplete() {
        val main = host.toMain()
        val color = host.openWork("shape_2")
        color.onClick(color.findViewById(R.id.fillAll))
        host.idle(1500)
        host.back()
        assertTrue(host.runUntil { host.top is com.ixtafen.sdkx.AdActivity })
        host.top!!.finish()
        assertTrue(host.runUntil { host.top is MainActivity })
        val works = AppDatabase.getInstance(main).workDao()
        // The snapshot is saved after the return to Home, so the test waits for snapshotPath
        // before tapping the work.
        assertTrue(host.runUntil { works.findByNameNoLimit("shape_2").single().snapshotPath != null })
        host.idle(500)
        val progress = works.findByNameNoLimit("shape_2").single().operateOrder
        host.cell(host.homeList(main), "shape_2").performClick()
        var dialog = workDialog()
        // An unfinished work offers no share.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.share).visibility)
        dialog.findViewById<View>(R.id.new_1).performClick()
        assertTrue(host.runUntil { host.top is ColorActivity })
        // The new-copy button adds exactly one record shown in My works only, and it carries the
        // same operateOrder as the original.
        assertEquals("the copy keeps the progress", listOf(progress), works.getAll().filter { it.showInMyWorkOnly }.map { it.operateOrder })
        host.top!!.finish()
        host.idle(1500)
        // a finished work offers its share
        host.colourAll(host.openWork("shape_1"))
        host.back()
        assertTrue(host.runUntil { host.top is MainActivity })
        assertTrue(host.runUntil { works.findByNameNoLimit("shape_1").single().snapshotPath != null })
        host.idle(500)
        host.cell(host.homeList(main), "shape_1").performClick()
        dialog = workDialog()
        // A completed work's dialog shows share, which opens ShareActivity.
        dialog.findViewById<View>(R.id.share).performClick()
        assertTrue(host.runUntil { host.top is ShareActivity })
    }
}
