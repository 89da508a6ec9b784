package com.ixtafen.colorbynumber

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.ixtafen.colorbynumber.data.AppDatabase
import contentserver.ContentServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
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
        // The host's media player plays every source (the app's own sounds and video) as one second of media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // A phone always has the system's share chooser.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(
            Intent.createChooser(Intent(Intent.ACTION_SEND), null), android.content.pm.ResolveInfo())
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
            while (stack.size > existing + 1) remove(stack.size - 1)
            stack[existing].newIntent(intent).restart().resume()
            return
        }
        previous?.pause()
        // its window shows and takes focus
        stack.add(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().windowFocusChanged(true))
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
            remove(finished)
            if (wasTop) stack.lastOrNull()?.restart()?.resume()
        }
    }

    /** Destroys an activity; only the top one is still resumed, the others were paused and stopped when the next came over them. */
    private fun remove(index: Int) {
        val activity = stack.removeAt(index)
        if (index == stack.size) activity.pause().stop()
        activity.destroy()
    }

    /** The Home key, then the app again: the top activity pauses and stops, a second passes, it restarts and resumes. */
    fun home() {
        stack.last().pause().stop()
        idle(1000)
        stack.last().restart().resume()
        idle(0)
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

    /** Launches the app and waits for Home. */
    fun toMain(): MainActivity {
        launch()
        check(runUntil { top is MainActivity }) { "MainActivity did not open" }
        idle(1000)
        return top as MainActivity
    }

    /** The cell of a work in a list of works, scrolled into view. */
    fun cell(list: androidx.recyclerview.widget.RecyclerView, name: String): View {
        @Suppress("UNCHECKED_CAST")
        val works = BaseWorkAdapter::class.java.getDeclaredMethod("getData").invoke(works(list)) as List<com.ixtafen.colorbynumber.data.Work>
        val position = works.indexOfFirst { it.name == name }
        list.scrollToPosition(position)
        idle(100)
        return checkNotNull(list.findViewHolderForAdapterPosition(position)) { "no cell $name at $position of ${works.map { it.name }}, ${list.childCount} shown, ${list.height} high" }.itemView
    }

    private fun works(list: androidx.recyclerview.widget.RecyclerView): Any? =
        list.adapter.let { if (it is com.ixtafen.nativead.NativeAdWrapAdapter<*>) it.adapter else it }

    /** The banners behind a carousel's endless adapter. */
    fun banners(carousel: androidx.recyclerview.widget.RecyclerView): androidx.recyclerview.widget.RecyclerView.Adapter<*> = carousel.adapter.let {
        if (it is CyclicAdapter<*>) CyclicAdapter::class.java.getDeclaredField("inner").apply { isAccessible = true }.get(it) as androidx.recyclerview.widget.RecyclerView.Adapter<*> else it!!
    }

    /** The Home tab's "All" list. */
    fun homeList(main: MainActivity): androidx.recyclerview.widget.RecyclerView {
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        pager.currentItem = 0
        idle(100)
        return (0 until pager.childCount).map { pager.getChildAt(it) }.filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
            .first { works(it) is BaseWorkAdapter<*> }
    }

    /** Opens a work as the lists do, past the first visit's ad and tutorial, until it has loaded. */
    fun openWork(name: String): ColorActivity {
        val main = if (top is MainActivity) top as MainActivity else toMain()
        ColorActivity.show(main, com.ixtafen.colorbynumber.data.AppDatabase.getInstance(main).workDao().findByNameNoLimit(name).single())
        check(runUntil(60000) { stack.any { it.get() is ColorActivity } }) { "ColorActivity did not open" }
        runUntil(3000) { top is com.ixtafen.sdkx.AdActivity || top is TutorialActivity }
        while (top !is ColorActivity) { top!!.finish(); idle(300) }
        val color = top as ColorActivity
        check(runUntil(60000) { color.binding.colorView.inited }) { "the work did not load" }
        idle(1000)
        return color
    }

    /** Draws the top screen once, as the display would. */
    fun draw() {
        val view = top!!.window.decorView
        view.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)))
    }

    /** The name of a Home work that is locked behind a video or a subscription. */
    fun lockedWork() = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).workDao().getAll()
        .first { it.category != null && it.accessFlag == 2 && !RemoteDataSource.isLimitFree(it) }.name

    /** Fills every number of an open work with its fill-all button, number by number. */
    fun colourAll(color: ColorActivity) {
        for (number in 1..color.binding.recyclerView.adapter!!.itemCount) {
            color.binding.colorView.updateCurrentNumber(number)
            color.onClick(color.findViewById(R.id.fillAll))
            idle(1500)
        }
    }

    /** The referrer the store holds for this install; none until [referrer] is called. */
    private var installReferrer: String? = null

    /**
     * The store, once it has a referrer for this install: the store's package at a version the
     * referrer client takes, its referrer service bound to a local answer, then its INSTALL_REFERRER
     * broadcast to the app.
     */
    fun referrer(referrer: String) {
        val app = RuntimeEnvironment.getApplication()
        if (installReferrer == null) {
            val store = android.content.pm.PackageInfo().apply { packageName = "com.android.vending"; longVersionCode = 80837300 }
            shadowOf(app.packageManager).installPackage(store)
            val service = android.content.ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
            val bind = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service)
            shadowOf(app.packageManager).addResolveInfoForIntent(bind, android.content.pm.ResolveInfo().apply {
                serviceInfo = android.content.pm.ServiceInfo().apply { packageName = service.packageName; name = service.className }
            })
            val now = System.currentTimeMillis() / 1000
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                object : com.google.android.finsky.externalreferrer.IGetInstallReferrerService.Stub() {
                    override fun c(request: android.os.Bundle?) = android.os.Bundle().apply {
                        putString("install_referrer", installReferrer)
                        putLong("referrer_click_timestamp_seconds", now - 60)
                        putLong("install_begin_timestamp_seconds", now - 30)
                    }
                })
        }
        installReferrer = referrer
        app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.packageName).putExtra("referrer", referrer))
        idle(0)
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
