package com.ixtafen.colorbynumber

import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.workDataDir
import com.ixtafen.nopaint.ColorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
    private val red = 0xFFE53935.toInt()

    private fun ColorActivity.view() = binding.colorView.findViewById<ColorView>(R.id._colorView)

    /** A tap at a point of the index, through the view's matrix, as a finger would. */
    private fun ColorActivity.tap(x: Float, y: Float) {
        val p = floatArrayOf(x, y).also { view().imageMatrix.mapPoints(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, action, p[0], p[1], 0))
        }
        host.idle(1500)
    }

    private fun ColorActivity.pixel(x: Int, y: Int) = view().color.getPixel(x, y)

    @Test
    fun openingAWorkDownloadsItsArchiveAndShowsIt() {
        val color = host.openWork("flower_1")
        val work = AppDatabase.getInstance(color).workDao().findByNameNoLimit("flower_1").single()
        assertEquals("zip:/flower_1.csv", work.configUri)
        assertTrue(File(workDataDir(color), "flower_1").isFile)
        Uri.parse(work.indexUri).openStream(color).cipher().use { assertTrue(it.readBytes().isNotEmpty()) }
        assertEquals(3, color.binding.recyclerView.adapter!!.itemCount)
        assertEquals(256, color.view().color.width)
    }

    @Test
    fun aTapFillsExactlyItsRegionWithTheNumbersColour() {
        val color = host.openWork("flower_1")
        val yellowBefore = color.pixel(192, 64)
        color.tap(192f, 64f)
        assertEquals("another number's region stays", yellowBefore, color.pixel(192, 64))
        color.tap(64f, 64f)
        assertEquals(red, color.pixel(64, 64))
        assertEquals(red, color.pixel(4, 4))
        assertNotEquals("the line between regions stays", red, color.pixel(128, 64))
        assertNotEquals("region 4 is still to do", red, color.pixel(192, 192))
        assertEquals("25%", color.binding.percent.text.toString())
    }

    @Test
    fun fillAllCompletesTheNumberAndAHintSpendsOne() {
        val color = host.openWork("flower_1")
        color.onClick(color.findViewById(R.id.fillAll))
        host.idle(1500)
        assertEquals(red, color.pixel(192, 192))
        assertEquals(red, color.pixel(64, 64))
        val hints = color.binding.hintCount.text.toString().toInt()
        color.binding.colorView.updateCurrentNumber(2)
        color.onClick(color.binding.hint)
        host.idle(1500)
        assertEquals((hints - 1).toString(), color.binding.hintCount.text.toString())
    }

    @Test
    fun progressIsSavedAndRestored() {
        var color = host.openWork("flower_1")
        color.tap(64f, 64f)
        color.onBackPressed()
        assertTrue(host.runUntil { host.top is MainActivity })
        val work = AppDatabase.getInstance(color).workDao().findByNameNoLimit("flower_1").single()
        assertEquals("1", work.operateOrder)
        assertTrue(File(work.snapshotPath!!).isFile)
        color = host.openWork("flower_1")
        assertEquals(red, color.pixel(64, 64))
        assertEquals(listOf(0x100), color.binding.colorView.getOperateOrder())
    }
}
