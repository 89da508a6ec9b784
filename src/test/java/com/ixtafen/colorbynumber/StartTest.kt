package com.ixtafen.colorbynumber

import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import com.ixtafen.colorbynumber.data.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun firstLaunchImportsTheCatalogueAndOpensHome() {
        val host = Host()
        host.launch()
        assertTrue("MainActivity opens", host.runUntil { host.top is MainActivity })
        val db = AppDatabase.getInstance(host.top!!)
        assertEquals(listOf("Animals", "Flowers"), db.themeDao().getThemes().map { it.name }.sorted())
        assertEquals(12, db.workDao().getAll().size)
        host.idle(1000)
        val main = host.top as MainActivity
        assertTrue(main.supportFragmentManager.fragments.any { it is Home2Fragment })
    }
}
