/*
 * Checks three paths of the app's content data against the local content server: a first catalogue
 * import, a later refresh, and a launch over a version-one database. The tests share
 * `Host.server`, which serves `stubs/content` for the whole JVM. The refresh test points it at an
 * edited copy, so the `@After` step points it back. Tests that read works call `fetch()` first,
 * which blocks until the source counts down its latch and at least 12 works are stored.
 */
package com.ixtafen.colorbynumber

import android.database.sqlite.SQLiteDatabase
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.WorkDao
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DataTest {
    private val host = Host()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each use asks `AppDatabase.getInstance` again and
     * uses whatever instance it returns at that moment.
     */
    private val works: WorkDao get() = AppDatabase.getInstance(app).workDao()

    @After
    fun serveTheUsualContent() {
        // Runs after every test, so a test that follows the refresh test does not see the edited
        // catalogue with its extra `nature_3` picture.
        Host.server.dir = File("stubs/content")
    }

    private fun fetch() {
        val latch = CountDownLatch(1)
        RemoteDataSource.get(app).fetch(latch)
        // The 10-second bound makes a latch that never opens fail the test instead of hanging it.
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        assertTrue("the works are stored when the latch opens", works.getAll().size >= 12)
    }

    @Test
    fun theImportFollowsTheCatalogueRules() {
        fetch()
        val flowers = works.getAll().filter { it.theme == "Flowers" }.sortedBy { it.name }
        // Sorted by name, the four Flowers works must carry access flags 0, 0, 2 and 1 in that
        // order.
        assertEquals(listOf(0, 0, 2, 1), flowers.map { it.accessFlag })
        assertTrue(flowers.all { it.themeOrCategoryKey == "flowers" && it.configUri!!.startsWith(Host.server.host) })
        assertEquals("Featured", works.findByNameNoLimit("shape_1").single().category)
        assertEquals("Shapes", works.findByNameNoLimit("shape_2").single().category)
        // Every work that has a category must have access flag 2, whatever its theme.
        assertTrue(works.getAll().filter { it.category != null }.all { it.accessFlag == 2 })
        val theme = AppDatabase.getInstance(app).themeDao().getThemes().first { it.name == "Flowers" }
        assertTrue(theme.themeUri.endsWith("flowers-large.webp?alt=media"))
    }

    @Test
    fun aRefreshAddsOnlyWhatIsNew() {
        fetch()
        // the server's catalogue gains a newest picture in Nature
        val dir = File(app.cacheDir, "content").apply { File("stubs/content").copyRecursively(this) }
        // Only the first entry of the zip is read, and it is parsed as the whole catalogue.
        val catalogue = ZipInputStream(File(dir, "online.json.zip").inputStream()).use { it.nextEntry; JSONObject(it.bufferedReader().readText()) }
        val pics = catalogue.getJSONArray("categories").getJSONObject(0).getJSONArray("pics")
        // Round-tripping through `toString` clones the first picture, so renaming the clone to
        // `nature_3` leaves the original entry in `pics` intact.
        val newest = JSONObject(pics.getJSONObject(0).toString()).put("name", "nature_3")
        // Rebuilds category 0's list with the clone first and the old pictures after it, which
        // makes `nature_3` the newest.
        catalogue.getJSONArray("categories").getJSONObject(0).put("pics", org.json.JSONArray().put(newest).apply { for (i in 0 until pics.length()) put(pics.get(i)) })
        ZipOutputStream(File(dir, "online.json.zip").outputStream()).use { it.putNextEntry(ZipEntry("online.json")); it.write(catalogue.toString().toByteArray()) }
        Host.server.dir = dir
        // The initial `fetch()` already made one request for `online.json.zip`, so round 1 waits
        // for 2 requests and round 2 waits for 3.
        for (round in 1..2) {
            val source = RemoteDataSource.get(app)
            source.fetch()
            assertTrue(host.runUntil(5000) { Host.server.requests.count { it == "online.json.zip" } >= 1 + round })
            host.pass(1000)
            // at a checkpoint with no next work the new works are merged all the same
            source.mergeUpdateNext()
            host.pass(1000)
        }
        // After two refresh rounds `nature_3` is stored exactly once, so the second merge must not
        // add a duplicate of it.
        assertEquals(13, works.getAll().size)
        assertEquals(1, works.findByNameNoLimit("nature_3").size)
    }

    @Test
    fun anUpgradeMigratesAVersionOneDatabaseAndRenames() {
        // Creates the file at the path the app uses for its database, named `db`, before any app
        // code opens it.
        val file = app.getDatabasePath("db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `Work` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `theme` TEXT, `category` TEXT, `thumbUri` TEXT, `artUri` TEXT, `indexUri` TEXT, `configUri` TEXT, `snapshotPath` TEXT, `paintPath` TEXT, `operateOrder` TEXT, `changeColors` TEXT, `doneColors` TEXT, `showInMyWorkOnly` INTEGER NOT NULL, `liked` INTEGER NOT NULL, `accessFlag` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `onlineUpdatedAt` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `Theme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `isCategory` INTEGER NOT NULL, `themeUri` TEXT NOT NULL, `thumbUri` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
            db.execSQL("INSERT INTO Theme (name, isCategory, themeUri, thumbUri, createdAt, updatedAt) VALUES ('flowers', 0, 'asset:///flowers-large.webp', 'asset:///flowers.webp', 1, 1)")
            db.execSQL("INSERT INTO Work (name, theme, thumbUri, configUri, showInMyWorkOnly, liked, accessFlag, createdAt, updatedAt, onlineUpdatedAt) VALUES ('flower_1', 'flowers', 'asset:///flower_1.webp', 'asset:///flower_1.zip', 0, 1, 0, 1, 1, 0)")
            // Stamps the schema version as 1, so opening the database afterwards starts from
            // version one.
            db.version = 1
        }
        // Records assets as already initialised and the previous version as 1; after launch the
        // test expects `preVersion` to read 49.
        defaultPreferences(app).edit().putBoolean("initAssets", true).putInt("preVersion", 1).apply()
        host.launch()
        assertTrue(host.runUntil { host.top is MainActivity })
        val work = works.findByNameNoLimit("flower_1").single()
        // The migrated row keeps its old key in `themeOrCategoryKey` and gains the display name
        // `Flowers` as its theme.
        assertEquals("Flowers" to "flowers", work.theme to work.themeOrCategoryKey)
        assertTrue(work.liked)
        assertEquals(Host.server.host + "flower_1.webp?alt=media", work.thumbUri)
        val theme = AppDatabase.getInstance(app).themeDao().getAll().first { it.keyName == "flowers" }
        assertEquals("Flowers", theme.name)
        assertEquals(49, defaultPreferences(app).getInt("preVersion", 0))
    }
}
