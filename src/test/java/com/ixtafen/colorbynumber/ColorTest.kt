/*
 * These Robolectric tests cover the colouring screen on flower_1: filling by tap, long-press drag,
 * fill-all, hint and auto, plus zoom, pan and fit. They also check saving and restoring progress
 * and the palette, tint, texture and sound dialogs. Touches are built as MotionEvents at index
 * coordinates mapped through the colour view's current imageMatrix, so points stay on the same
 * regions however the view is zoomed or panned. Results are read back from the colour bitmap's
 * pixels. host.idle after each step gives fills and animations time to finish.
 */
package com.ixtafen.colorbynumber

import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.sdkx.AdActivity
import org.robolectric.shadows.ShadowDialog
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.workDataDir
import com.ixtafen.nopaint.ColorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** flower_1: four regions on a 256-pixel index, numbers 1 (regions 1 and 4, red), 2 (yellow), 3 (green). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColorTest {
    private val host = Host()
    /**
     * This is number 1's colour with full alpha, so it compares directly with values from
     * getPixel.
     */
    private val red = 0xFFE53935.toInt()

    private fun ColorActivity.view() = binding.colorView.findViewById<ColorView>(R.id._colorView)

    /** A tap at a point of the index, through the view's matrix, as a finger would. */
    private fun ColorActivity.tap(x: Float, y: Float) {
        // mapPoints converts the index point to view coordinates in place, using the current zoom
        // and pan.
        val p = floatArrayOf(x, y).also { view().imageMatrix.mapPoints(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events share downTime t and eventTime t + 40, a short tap; the 1.5 s idle lets
            // the fill animation finish.
            view().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, action, p[0], p[1], 0))
        }
        host.idle(1500)
    }

    private fun ColorActivity.pixel(x: Int, y: Int) = view().color.getPixel(x, y)

    @Test
    fun openingAWorkDownloadsItsArchiveAndShowsIt() {
        val color = host.openWork("flower_1")
        val work = AppDatabase.getInstance(color).workDao().findByNameNoLimit("flower_1").single()
        // The config is read from inside the work's archive, which now sits in the work data dir
        // under the work's name.
        assertEquals("zip:/flower_1.csv", work.configUri)
        assertTrue(File(workDataDir(color), "flower_1").isFile)
        assertNull("the set-up archive is no longer temporary", color.tempFile)
        // The stored index must decode through cipher() to a non-empty stream.
        Uri.parse(work.indexUri).openStream(color).cipher().use { assertTrue(it.readBytes().isNotEmpty()) }
        assertEquals(3, color.binding.recyclerView.adapter!!.itemCount)
        // Three numbers give three palette items, and the colour bitmap has the index's width of
        // 256.
        assertEquals(256, color.view().color.width)
    }

    @Test
    fun aTapFillsExactlyItsRegionWithTheNumbersColour() {
        val color = host.openWork("flower_1")
        // Number 1 is selected at start, so tapping number 2's region leaves its pixel unchanged.
        val yellowBefore = color.pixel(192, 64)
        color.tap(192f, 64f)
        assertEquals("another number's region stays", yellowBefore, color.pixel(192, 64))
        color.tap(64f, 64f)
        assertEquals(red, color.pixel(64, 64))
        // (4,4) is also in region 1, so the whole region fills, not just the tapped point.
        // (128,64) lies on the line between regions.
        assertEquals(red, color.pixel(4, 4))
        assertNotEquals("the line between regions stays", red, color.pixel(128, 64))
        assertNotEquals("region 4 is still to do", red, color.pixel(192, 192))
        // One of four regions filled reads as 25%.
        assertEquals("25%", color.binding.percent.text.toString())
        // x = -10 is left of the index and x = 300 is right of its 256-pixel width. Neither fill
        // nor canFill may accept them.
        assertFalse("a point beside the picture fills nothing", color.view().colorFiller.fill(-10f, 300f) || color.view().colorFiller.canFill(300f, 10f))
        // a recolour of a number with nothing filled keeps the earlier fill unsaved
        color.binding.colorView.updateCurrentNumber(2)
        color.view().updateColor(red)
        assertTrue(color.view().modified)
    }

    @Test
    fun withoutTheFillAnimationATapPaintsAndTheLastRegionCompletesTheNumber() {
        val color = host.openWork("flower_1")
        // With animateFill off, regions are painted at once. Filling region 4 after region 1
        // completes number 1, which the adapter then lists in doneColors.
        color.view().animateFill = false
        color.tap(64f, 64f)
        color.tap(192f, 192f)
        assertEquals(red, color.pixel(192, 192))
        assertTrue(color.adapter!!.doneColors.contains(red))
    }

    /** The layout's busy state ends with the gesture, also when it takes the touches itself. */
    @Test
    fun anInterceptedTapEndsTheBusyState() {
        val color = host.openWork("flower_1")
        val layout = color.binding.interceptLayout
        layout.intercept = true
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, 100f, 0))
        }
        assertFalse(layout.busy)
    }

    @Test
    fun aFailedLoadDeletesTheArchiveOfACycledWork() {
        val main = host.toMain()
        val dao = AppDatabase.getInstance(main).workDao()
        // This makes a copy of flower_1 with a cleared id and the name flower_1^1. Loading it uses
        // the archive file named flower_1.
        val cycled = dao.findByNameNoLimit("flower_1").single().apply { id = null; name = "flower_1^1" }
        dao.insertAll(listOf(cycled))
        // Text that is not a zip makes the load fail. The test then waits up to 10 s for the
        // archive to be deleted.
        val archive = File(workDataDir(main), "flower_1").apply { parentFile!!.mkdirs(); writeText("not a zip") }
        ColorActivity.show(main, dao.findByNameNoLimit("flower_1^1").single())
        assertTrue(host.runUntil(10000) { !archive.exists() })
    }

    @Test
    fun fillAllCompletesTheNumberAndAHintSpendsOne() {
        val color = host.openWork("flower_1")
        // fillAll fills every region of the selected number 1, so both red regions change.
        color.onClick(color.findViewById(R.id.fillAll))
        host.idle(1500)
        assertEquals(red, color.pixel(192, 192))
        assertEquals(red, color.pixel(64, 64))
        val hints = color.binding.hintCount.text.toString().toInt()
        // The hint is used on number 2, and the shown count must drop by exactly one.
        color.binding.colorView.updateCurrentNumber(2)
        color.onClick(color.binding.hint)
        host.idle(1500)
        assertEquals((hints - 1).toString(), color.binding.hintCount.text.toString())
        // the hint's ad badge stops tracing when it is stopped
        var frames = 0
        val badge = AdHintDrawable().apply { setBounds(0, 0, 200, 60) }
        badge.callback = object : android.graphics.drawable.Drawable.Callback {
            override fun invalidateDrawable(who: android.graphics.drawable.Drawable) { frames++ }
            override fun scheduleDrawable(who: android.graphics.drawable.Drawable, what: Runnable, `when`: Long) {}
            override fun unscheduleDrawable(who: android.graphics.drawable.Drawable, what: Runnable) {}
        }
        // Frames are counted only after stop. Any invalidate during the next second would mean the
        // badge is still animating.
        badge.start()
        badge.stop()
        frames = 0
        host.idle(1000)
        assertEquals(0, frames)
    }

    /** The host runs an endless animator's repeat once, so auto fill takes one step here. */
    @Test
    fun autoMovesToTheNextRegionOfTheNumberAndFillsIt() {
        val color = host.openWork("flower_1")
        // One auto step fills region 1 and centres it: the index point (64,64) maps to the view's
        // horizontal middle within 1 px.
        color.onClick(color.findViewById(R.id.auto2))
        host.idle(1500)
        assertEquals(red, color.pixel(64, 64))
        assertEquals("25%", color.binding.percent.text.toString())
        val centre = floatArrayOf(64f, 64f).also { color.view().imageMatrix.mapPoints(it) }
        assertEquals(color.view().width / 2f, centre[0], 1f)
        color.onClick(color.findViewById(R.id.auto2))
    }

    @Test
    fun progressIsSavedAndRestored() {
        var color = host.openWork("flower_1")
        color.tap(64f, 64f)
        color.onBackPressed()
        // the first visit opened the tutorial and no interstitial, so leaving shows one
        assertTrue(host.runUntil { host.top is AdActivity })
        host.top!!.finish()
        assertTrue(host.runUntil { host.top is MainActivity })
        val work = AppDatabase.getInstance(color).workDao().findByNameNoLimit("flower_1").single()
        assertEquals("1", work.operateOrder)
        assertTrue(File(work.snapshotPath!!).isFile)
        color = host.openWork("flower_1")
        assertEquals(red, color.pixel(64, 64))
        assertEquals(listOf(0x100), color.binding.colorView.getOperateOrder())
        // The view keeps region key 0x100 (256). HexTrimmer writes a value in hex without its low
        // byte, so the key is stored as "1". By the same rule, 0x10 gives "0" and 0xFF000100 gives
        // "ff0001".
        assertEquals(listOf("0", "ff0001"), listOf(0x10, 0xFF000100.toInt()).map { HexTrimmer(it).toString() })
    }

    /** A finger's gesture on the colour view: each step is the pointers' index points, ms apart. */
    private fun ColorActivity.gesture(vararg steps: List<Pair<Float, Float>>, holdMs: Long = 0) {
        val t = SystemClock.uptimeMillis()
        // Two pointer ids are prepared; steps with one point use only the first.
        val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun send(action: Int, points: List<Pair<Float, Float>>) {
            val coords = points.map { (x, y) ->
                val p = floatArrayOf(x, y).also { view().imageMatrix.mapPoints(it) }
                MotionEvent.PointerCoords().apply { this.x = p[0]; this.y = p[1]; pressure = 1f; size = 1f }
            }.toTypedArray()
            // Every event keeps the gesture's start t as downTime, while eventTime advances with
            // the idles between steps.
            view().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, points.size, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        send(MotionEvent.ACTION_DOWN, steps.first().take(1))
        // The second finger goes down as ACTION_POINTER_DOWN, with pointer index 1 packed into the
        // action's index bits.
        if (steps.first().size > 1) send(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), steps.first())
        // holdMs keeps the fingers still after going down; 800 ms in the drag test makes it a long
        // press before the moves.
        host.idle(holdMs)
        for (step in steps.drop(1)) {
            send(MotionEvent.ACTION_MOVE, step)
            host.idle(20)
        }
        // The gesture ends in reverse order: the second finger lifts first, then UP for the first.
        if (steps.last().size > 1) send(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), steps.last())
        send(MotionEvent.ACTION_UP, steps.last().take(1))
        host.idle(1500)
    }

    @Test
    fun aLongPressDragFillsTheRegionsItCrossesOfTheNumber() {
        val color = host.openWork("flower_1")
        val yellow = color.pixel(192, 64)
        // from region 1 across number 2's region into region 4
        color.gesture(listOf(64f to 64f), listOf(120f to 64f), listOf(192f to 64f), listOf(192f to 120f), listOf(192f to 192f), holdMs = 800)
        // Only number 1's regions are filled; the yellow region the path crossed keeps its colour.
        assertEquals(red, color.pixel(64, 64))
        assertEquals(red, color.pixel(192, 192))
        assertEquals(yellow, color.pixel(192, 64))
    }

    @Test
    fun pinchZoomsADragPansAndFitScreenRestoresTheView() {
        val color = host.openWork("flower_1")
        val fitted = android.graphics.Matrix(color.view().imageMatrix)
        fun values() = FloatArray(9).also { color.view().imageMatrix.getValues(it) }
        // The fingers' spread grows from 140 to 376 index units. Each step is mapped through the
        // matrix as it stands, and the scale must end above 1.5 times the fitted scale.
        color.gesture(listOf(58f to 128f, 198f to 128f), listOf(20f to 128f, 236f to 128f), listOf(-20f to 128f, 276f to 128f), listOf(-60f to 128f, 316f to 128f))
        val zoomed = values()
        assertTrue(zoomed[0] > FloatArray(9).also { fitted.getValues(it) }[0] * 1.5f)
        // A one-finger upward drag of 50 index units must change the vertical translation.
        color.gesture(listOf(128f to 128f), listOf(128f to 118f), listOf(128f to 98f), listOf(128f to 78f))
        assertNotEquals(zoomed[android.graphics.Matrix.MTRANS_Y], values()[android.graphics.Matrix.MTRANS_Y])
        color.onClick(color.binding.fitScreen)
        host.idle(1000)
        // fitScreen returns within 1 s to exactly the matrix saved when the work opened.
        assertEquals(fitted, color.view().imageMatrix)
    }

    @Test
    fun thePaletteUnlocksWithAVideoAndRecoloursTheNumber() {
        val color = host.openWork("flower_1")
        color.tap(64f, 64f)
        color.onClick(color.binding.palette)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.watch_ad).performClick()
        host.idle(100)
        assertTrue(host.top is AdActivity)
        host.top!!.finish()
        assertTrue(host.runUntil { host.top is ColorActivity })
        host.idle(500)
        // The lowest bit of unlockFlags records the palette unlock for this work.
        assertEquals(1, AppDatabase.getInstance(color).workDao().findByNameNoLimit("flower_1").single().unlockFlags and 1)
        color.onClick(color.binding.palette)
        host.idle(500)
        assertEquals(View.VISIBLE, color.binding.paletteContainer.visibility)
        color.binding.paletteContainer.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.idle(1500)
        val chosen = (color.binding.paletteContainer.adapter as ColorActivity.PaletteAdapter).data[1]
        // Palette entries are compared with full alpha ORed in, since bitmap pixels read back
        // opaque.
        assertEquals(chosen or 0xFF000000.toInt(), color.pixel(64, 64))
    }

    @Test
    fun aFreeTintIsStoredAndALockedTextureLeadsToSubscribe() {
        val color = host.openWork("flower_1")
        // This keeps an immutable copy of the colour bitmap from before the tint, for comparison
        // and for the sample drawing.
        val before = color.view().color.copy(android.graphics.Bitmap.Config.ARGB_8888, false)
        color.onClick(color.findViewById(R.id.hatching))
        host.idle(100)
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RecyclerView>(R.id.colorContainer).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.ok).performClick()
        host.idle(1500)
        assertEquals(1, systemPreferences(color).getInt(color.getString(R.string.key_color_index), 0))
        assertFalse("the unfilled regions show the new tint", before.sameAs(color.view().color))
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888))
        SampleDrawable(color, before, red).apply { setBounds(0, 0, 100, 100) }.draw(canvas)
        assertTrue("the sample leaves the canvas untransformed", canvas.matrix.isIdentity)
        color.onClick(color.findViewById(R.id.hatching))
        host.idle(100)
        dialog = ShadowDialog.getLatestDialog()
        // A locked texture opens SubscribeActivity and leaves the stored texture index at 0.
        dialog.findViewById<RecyclerView>(R.id.textureContainer).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(host.runUntil(2000) { host.top is SubscribeActivity })
        assertEquals(0, systemPreferences(color).getInt(color.getString(R.string.key_texture_index), 0))
    }

    @Test
    fun aFreeTrackPlaysAndALockedOneIsOnlyPreviewed() {
        val color = host.openWork("flower_1")
        color.onClick(color.binding.sound)
        host.idle(100)
        val dialog = ShadowDialog.getLatestDialog()
        val tracks = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        // Track 1 plays and marks the sound button selected. Track 3 only switches the dialog to
        // its preview child, so the stored sound index stays 1.
        tracks.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.idle(500)
        assertTrue(color.binding.sound.isSelected)
        tracks.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        host.idle(500)
        assertEquals(1, dialog.findViewById<android.widget.ViewSwitcher>(R.id.viewSwitcher).displayedChild)
        dialog.dismiss()
        host.idle(500)
        assertEquals(1, systemPreferences(color).getInt(color.getString(R.string.key_sound_index), 0))
    }
}
