package com.ixtafen.colorbynumber

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.ixtafen.colorbynumber.data.AppDatabase
import contentserver.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The host's part: the content stand-in for the whole JVM, a fresh app state per run, and an
 * activity stack that starts, resumes and finishes the app's activities as Android would.
 */
class Host {
    val stack = ArrayList<ActivityController<out Activity>>()

    /** Intents for other apps (store, share targets, mail), in the order they were sent. */
    val external = ArrayList<Intent>()

    val top: Activity? get() = stack.lastOrNull()?.get()

    init {
        server.available = true
        AppDatabase.destroyInstance()
        for ((cls, field) in listOf(RemoteDataSource::class.java to "instance", UserAgent::class.java to "userAgent")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        AppConfig.isFirstShowCmp = false
        AppConfig.isReady = false
        // The host's media player knows the app's own sounds and video.
        val app = RuntimeEnvironment.getApplication()
        for (field in R.raw::class.java.fields) {
            val uri = "android.resource://${app.packageName}/${field.getInt(null)}"
            for (source in listOf(DataSource.toDataSource(uri), DataSource.toDataSource(app, Uri.parse(uri)))) {
                ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(1000, 0))
            }
        }
    }

    /** Starts the launcher activity. */
    fun launch() = start(Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name))

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()) =
        start(intent.setClassName(RuntimeEnvironment.getApplication(), cls.name))

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent) {
        val name = intent.component!!.className
        val existing = stack.indexOfFirst { it.get().javaClass.name == name }
        val previous = stack.lastOrNull()
        if (existing >= 0 && name == MainActivity::class.java.name) {
            // singleTask: the activities above it finish and it gets the intent
            while (stack.size > existing + 1) stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack[existing].newIntent(intent).restart().resume()
            return
        }
        previous?.pause()
        stack.add(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup())
        previous?.stop()
    }

    /** Follows the activities the app starts and finishes until nothing changes. */
    fun settle() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity
            if (next != null) {
                if (next.component?.packageName == RuntimeEnvironment.getApplication().packageName) start(next) else external.add(next)
                continue
            }
            val finished = stack.indexOfLast { it.get().isFinishing }
            if (finished < 0) return
            val wasTop = finished == stack.size - 1
            stack.removeAt(finished).pause().stop().destroy()
            if (wasTop) stack.lastOrNull()?.restart()?.resume()
        }
    }

    /** Runs the main looper, its clock keeping pace with real time, following the activities, until done() or the time is up. */
    fun runUntil(timeoutMs: Long = 20000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle(20)
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Runs the main looper and its clock for ms. */
    fun idle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        settle()
    }

    /** Lets ms of real time pass, for the app's worker threads, with the main looper keeping pace. */
    fun pass(ms: Long) {
        runUntil(ms) { false }
    }

    /** Back, as the key press. */
    fun back() {
        top?.onBackPressed()
        idle(0)
    }

    companion object {
        val server: ContentServer by lazy {
            ContentServer(File("stubs/content")).start().also { System.setProperty("colorbynumber.content.host", it.host) }
        }
    }
}
