/*
 * Shows a splash animation while it readies app data, then opens MainActivity. On a first run it
 * waits up to 12 seconds for a remote fetch. On later runs it upgrades stored preferences and, for
 * old recorded versions, rewrites the Room database on a worker thread. Navigation goes through
 * doneAction, which whichever finishes last calls: the animation-end listener or the background
 * work, coordinated through assetsInited, migrating and animationEnd. gotoMain starts MainActivity
 * only once AppConfig.isFirstShowCmp is true. Until then it waits for an "APPLOVIN_INITIALIZED"
 * broadcast, whose receiver calls gotoMain again.
 */
package com.ixtafen.colorbynumber

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Theme
import com.ixtafen.colorbynumber.databinding.ActivitySplashBinding
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread
import kotlin.system.exitProcess
import org.json.JSONArray
import org.json.JSONObject

class SplashActivity : BaseActivity() {

    lateinit var binding: ActivitySplashBinding

    /**
     * Preference key that is set after the first successful fetch, so later launches skip
     * initAssets and take the checkVersionChange path.
     */
    val keyInitAssets = "initAssets"
    /**
     * Written from worker threads and read by onAnimationEnd on the main thread. It is true once
     * assets are known to be ready, either from preferences or from a successful fetch.
     */
    val assetsInited = AtomicBoolean()
    /**
     * Set by onAnimationEnd. Background completions read it to decide whether they must call
     * doneAction themselves, because the listener has already passed its check.
     */
    val animationEnd = AtomicBoolean(false)
    /**
     * While true, onAnimationEnd shows the spinner instead of continuing, and the upgrade thread
     * calls doneAction when it ends.
     */
    private val migrating = AtomicBoolean(false)
    private var dialogShowing = false

    private var gotoMainWhenDismiss = false

    /**
     * True between onResume and onStop. The fetch failure path uses it to choose between showing a
     * dialog and finishing quietly.
     */
    var running = false
    /**
     * Set once MainActivity has been started, so the splash finishes when it stops rather than at
     * startActivity.
     */
    private var finishOnStop: Boolean = false

    /**
     * Registered only when isFirstShowCmp was false at onCreate; onDestroy unregisters it.
     */
    private var mReceiver: AppLovinInitReceiver? = null

    /**
     * Assigned in onCreate before any background work or the animation listener can call it. An
     * earlier call would throw UninitializedPropertyAccessException.
     */
    lateinit var doneAction: () -> Unit

    /**
     * Created with the no-argument constructor during construction, so it posts to the main
     * looper. onDestroy clears its pending navigation.
     */
    private val handler = Handler()

    // 根据上次记录的版本号执行升级处理，完成后调用 action
    private fun checkVersionChange(action: () -> Unit) {
        // A missing value reads as 0, which the ranges below treat differently from any stored
        // version.
        val preferences = defaultPreferences(this)
        val preVersion = preferences.getInt("preVersion", 0)
        var needCloud2Remote = false
        // The else-if means only one of these two flags is set. For example, preVersion 2 sets the
        // palette flag and preVersion 5 sets the texture flag.
        if (preVersion < 3){
            defaultPreferences(this).edit {
                putBoolean(getString(R.string.key_palette), true)
            }
            needCloud2Remote = true
        }else if (preVersion < 11){
            defaultPreferences(this).edit {
                putBoolean(getString(R.string.key_texture), true)
            }
            needCloud2Remote = true
        }

        // Starting at 1 excludes 0. For preVersion 10 the texture, new_all_free and hasAllAsset
        // flags are all set, and because 10 < 28 the thread below runs too.
        if (preVersion in 1..14) {
            defaultPreferences(this).edit {
                putBoolean(getString(R.string.key_new_all_free), true)
            }
            needCloud2Remote = true
        }

        if (preVersion in 1..31) {
            defaultPreferences(this).edit {
                putBoolean("hasAllAsset", true)
            }
            needCloud2Remote = true
        }

        // Kotlin lambdas capture the var itself, so the assignment made in the preVersion < 28
        // branch is seen here. preVersion is written only when some step ran, then action runs.
        val finishUpdate = {
            if (needCloud2Remote){
                defaultPreferences(this).edit {
                    putInt("preVersion", 49)
                }
            }

            action()
        }
        if (preVersion < 28){
            needCloud2Remote = true
            // Worker thread: migrate opens and closes its own Room instances before the shared
            // AppDatabase is used below.
            thread {
                migrate(preVersion)

                val appDatabase = AppDatabase.getInstance(this@SplashActivity)
                val workDao = appDatabase.workDao()
                val themeDao = appDatabase.themeDao()
                val allWork = workDao.getAllLocal()
                if (!allWork.isNullOrEmpty()){
                    // Each local work loses its index and art URIs, and its thumb and config URIs
                    // are rebuilt through RemoteDataSource.
                    allWork.forEach { work ->
                        work.indexUri = null
                        work.artUri = null
                        work.thumbUri = RemoteDataSource.localToRemote(work.thumbUri!!)
                        work.configUri = RemoteDataSource.remoteConfigUrl(work)
                    }
                    workDao.updateAll(allWork)
                }
                val allTheme = themeDao.getAllLocal()
                if (!allTheme.isNullOrEmpty()){
                    allTheme.forEach { theme ->
                        theme.themeUri = RemoteDataSource.localToRemote(theme.themeUri)
                        theme.thumbUri = RemoteDataSource.localToRemote(theme.thumbUri)
                    }
                    themeDao.updateAll(allTheme)
                }
                logi("local2Remote ${allWork.size} ${allTheme.size}")
                // In this branch action runs on the worker thread. In the else branch it runs
                // synchronously on the calling thread.
                finishUpdate()
                // Ends the upgrade on the main thread, where onAnimationEnd checks it, so only one
                // of the two calls doneAction.
                runOnUiThread {
                    migrating.set(false)
                    if (animationEnd.get()) {
                        doneAction()
                    }
                }
            }
        }else{
            // No database upgrade is needed, so migrating stays false and onAnimationEnd can
            // continue on its own.
            finishUpdate()
        }
    }

    private fun epochTime(): Long {
        return 1543248000000L
    }

    private fun initAssets(){
        // Runs on a worker thread because the latch wait below blocks for up to 12 seconds.
        thread {
            // Runs on the worker thread. It marks assets ready and writes preVersion, so the next
            // launch's checkVersionChange skips every upgrade step. If the animation has not ended
            // yet, onAnimationEnd calls doneAction instead.
            val success = {
                setPrefChecked(this, keyInitAssets)
                defaultPreferences(this).edit {
                    putInt("preVersion", 49)
                }

                assetsInited.set(true)
                if (animationEnd.get()) {
                    doneAction()
                }
            }

            // In the foreground it hides the spinner and shows a non-cancelable dialog whose only
            // button ends the process. In the background it finishes the activity.
            val failure = fun(){
                safeRun {
                    if (running){
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            AlertDialog.Builder(this)
                                .setMessage(R.string.bad_network)
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.ok) { _, _ ->
                                    exitProcess(1)
                                }.show()
                        }
                    }else{
                        logw("timeout finish")
                        finish()
                    }
                }
            }

            // The latch is handed to fetch, and a count of zero after the wait is treated as
            // success. Any remaining count after 12 seconds counts as failure.
            val latch = CountDownLatch(1)
            RemoteDataSource.get(this).fetch(latch)
            try {
                latch.await(12, TimeUnit.SECONDS)
                if (latch.count > 0) {
                    failure()
                }else{
                    success()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                failure()
            }
        }
    }

    private fun initAssetsIfOk(){
        // Without a network, no fetch is attempted. Retry calls this method again, so each attempt
        // either fetches or shows a new dialog.
        if (isNetworkConnected(this)) {
            initAssets()
        } else {
            val view = layoutInflater.inflate(R.layout.dialog_error_network, null)
            val dialog = AlertDialog.Builder(this, R.style.RateDialog)
                .setView(view)
                .create()
            dialog.setCanceledOnTouchOutside(false)
            // Returning true consumes every key, including Back, so the dialog closes only through
            // its two buttons.
            dialog.setOnKeyListener { _, _, _ -> true }
            view.findViewById<View>(R.id.close).setOnClickListener {
                dialog.dismiss()
                finish()
            }
            view.findViewById<View>(R.id.retry).setOnClickListener {
                dialog.dismiss()
                initAssetsIfOk()
            }
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
            Handler().postDelayed({ dialog.show() }, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The persisted flag decides whether the receiver is needed: once it is true, gotoMain can
        // navigate without waiting for the broadcast.
        AppConfig.isFirstShowCmp =
            SharedPreferencesUtil.getSharePreferValue(this, "isFirstShowCmp", false)

        if (!AppConfig.isFirstShowCmp) {
            mReceiver = AppLovinInitReceiver()
            val filter = IntentFilter()
            filter.addAction("APPLOVIN_INITIALIZED")
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app.
            ContextCompat.registerReceiver(
                this,
                mReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            mReceiver!!.setActivity(this)
        }
        assetsInited.set(defaultPreferences(this).getBoolean(keyInitAssets, false))
        // The navigation delay is 600 ms when assets were already ready at launch and 800 ms on a
        // first run.
        val delay = when {
            assetsInited.get() -> 600L
            else->800L
        }

        // If a dialog is up, navigation is deferred by setting gotoMainWhenDismiss instead of
        // starting MainActivity.
        doneAction = {
            handler.postDelayed({
                if (dialogShowing) {
                    gotoMainWhenDismiss = true
                }else {
                    gotoMain()
                }
            }, delay)
        }

        // Both paths may finish before or after the animation, which is why doneAction is assigned
        // above them.
        if (assetsInited.get()){
            checkVersionChange {
                RemoteDataSource.get(this).fetch()
            }
        }else {
            initAssetsIfOk()
        }

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            // When assets are ready and no upgrade is running, mergeUpdate receives doneAction.
            // Otherwise the spinner shows and the background work calls doneAction later.
            override fun onAnimationEnd(animation: Animator) {
                animationEnd.set(true)
                if (assetsInited.get() && !migrating.get()){
                    val source = RemoteDataSource.get(this@SplashActivity)
                    source.mergeUpdate(doneAction)
                }else{
                    binding.loading.visibility = View.VISIBLE
                }
            }
        })

        // Records the first launch time and sets isFirstLaunch; runFirstTime decides under the key
        // "firstTime" whether this block runs.
        runFirstTime(this, "firstTime") {
            isFirstLaunch = true
            defaultPreferences(this).edit {
                putLong("firstLaunchTime", System.currentTimeMillis())
            }
        }
    }

    private fun migrate(preVersion: Int) {
        // This stays true until the upgrade thread has rewritten the works too, so onAnimationEnd
        // keeps waiting during the schema upgrade and the renaming.
        migrating.set(true)
        // Room chains these migrations by version, so a version-1 database runs all four in order
        // when first accessed.
        val db = Room
            .databaseBuilder(this, AppDatabase::class.java, "db")
            .addMigrations(
                object : Migration(1, 2) {
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL("ALTER TABLE Work ADD COLUMN themeOrCategoryKey TEXT")
                        // SQLite requires a non-null default when adding a NOT NULL column, so
                        // existing rows receive it.
                        database.execSQL("ALTER TABLE Theme ADD COLUMN keyName TEXT NOT NULL default \"\"")
                    }
                })
            .addMigrations(object : Migration(2, 3) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE Work ADD COLUMN unlockFlags INTEGER NOT NULL default 0")
                }
            })
            .addMigrations(object : Migration(3, 4) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE Theme ADD COLUMN bgColor TEXT")
                }
            })
            .addMigrations(object : Migration(4, 5) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE Work ADD COLUMN colorUri TEXT")
                    database.execSQL("ALTER TABLE Work ADD COLUMN fixMinRadius INTEGER NOT NULL default 1")
                }
            }).build()
        // 触发一次查询以执行数据库升级
        db.workDao().countOf("migrate")
        db.themeDao().getCountByName("migrate")
        // Closed so that db2 and the AppDatabase singleton open the already upgraded file on their
        // own.
        db.close()

        if (preVersion < 7) {
            val db2 = Room.databaseBuilder(this, AppDatabase::class.java, "db").build()

            val categoryMap = HashMap<String, String>()
            val categoryNameToKey = HashMap<String, String>()
            // Each line is split on commas: the first field maps to the second in categoryMap, and
            // the reverse goes in categoryNameToKey. A line without a comma throws
            // IndexOutOfBoundsException.
            assets.open("data/name").use {
                it.reader().readLines()
            }.forEach {
                val split = it.split(",")
                categoryMap[split[0]] = split[1]
                categoryNameToKey[split[1]] = split[0]
            }

            val nameToThumb = HashMap<String, String>()
            val thumbToName = HashMap<String, String>()
            // Reads the first zip entry of "online" as JSON with a themes array of name/thumb
            // pairs. Any failure is caught and leaves both maps empty, so the lookups below keep
            // the original names.
            try {
                val file = File(filesDir, "online")
                (JSONObject(
                    ZipInputStream(file.inputStream())
                        .use {
                            it.nextEntry
                            it.reader().readText()
                        }
                )["themes"] as JSONArray).apply {
                    for (i in 0 until length()) {
                        val obj = get(i) as JSONObject
                        @Suppress("SpellCheckingInspection")
                        val name = obj["name"] as String
                        @Suppress("SpellCheckingInspection")
                        val thumb = obj["thumb"] as String
                        thumbToName[thumb] = name
                        nameToThumb[name] = thumb
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            val allThemes = db2.themeDao().getAll().toMutableList()
            val newThemes = ArrayList<Theme>()
            val deleteNames = arrayOf(
                "Holiday-Seasons",
                "Flower-Plant",
                "Kids-Time",
                "Fairy Tale"
            )
            val time = System.currentTimeMillis()
            val epochTime = epochTime()
            val iterator = allThemes.iterator()
            // Themes named in deleteNames are moved into newThemes, which is deleted later. Every
            // other theme is renamed in place and gets a new updatedAt.
            while (iterator.hasNext()) {
                val theme = iterator.next()
                if (deleteNames.contains(theme.name)) {
                    newThemes += theme
                    iterator.remove()
                } else {
                    val name = theme.name
                    // Categories, and themes created at or before epochTime, use the name file;
                    // newer themes use the zip maps. For example, if categoryMap maps X to Y and
                    // categoryNameToKey has no entry for X, the theme becomes name Y and keyName
                    // X.
                    if (theme.createdAt <= epochTime || theme.isCategory){
                        theme.name = categoryMap[name] ?: name
                        theme.keyName = categoryNameToKey[name] ?: name
                    }else{
                        theme.name = thumbToName[name] ?: name
                        theme.keyName = nameToThumb[name] ?: name
                    }
                    theme.updatedAt = time
                }
            }

            val allWork = db2.workDao().getAll()
            allWork.forEach { work ->
                val category = work.category
                // category takes precedence over theme. For example, with category "A", where
                // categoryNameToKey has no "A" and categoryMap maps "A" to "B", the key becomes
                // "A" and the category becomes "B".
                if (category != null) {
                    var key = categoryNameToKey[category] ?: category
                    work.themeOrCategoryKey = key
                    key = categoryMap[category] ?: category
                    work.category = key
                } else {
                    val theme = work.theme
                    if (theme != null) {
                        var key = categoryNameToKey[theme] ?: theme
                        work.themeOrCategoryKey = key
                        key = categoryMap[theme] ?: theme
                        work.theme = key
                    }
                }
                work.updatedAt = time
            }

            // One transaction, so the deletions and the updates are applied together or not at
            // all.
            db2.runInTransaction {
                db2.themeDao().deleteAll(newThemes)
                db2.themeDao().updateAll(allThemes)
                db2.workDao().updateAll(allWork)
            }
            db2.close()
        }
    }

    override fun onDestroy() {
        // Removes pending delayed navigation so gotoMain cannot run after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
        val receiver = mReceiver
        if (receiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the exception is caught and logged.
            try {
                unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        running = true
    }

    override fun onStop() {
        super.onStop()
        running = false
        // Finishes only after MainActivity has been started and this activity is no longer
        // visible.
        if (finishOnStop) {
            finish()
        }
    }

    fun gotoMain() {
        // isReady is set before the check, so a broadcast arriving later finds it true and calls
        // gotoMain again, which then navigates.
        AppConfig.isReady = true
        if (AppConfig.isFirstShowCmp && AppConfig.isReady) {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finishOnStop = true
        }
    }

    private inner class AppLovinInitReceiver : BroadcastReceiver() {

        private var activity: SplashActivity? = null

        fun setActivity(activity: SplashActivity) {
            this.activity = activity
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            // The global flag is set even when no activity is attached; persisting it lets future
            // launches skip the receiver.
            AppConfig.isFirstShowCmp = true

            if (activity != null) {
                SharedPreferencesUtil.setSharePreferValue(activity!!, "isFirstShowCmp", true)
                if (AppConfig.isFirstShowCmp && AppConfig.isReady) {
                    activity!!.gotoMain()
                }
            }
        }
    }
}
