/*
 * Downloads a zipped catalogue and a zipped language file, turns the catalogue's themes and
 * categories into Theme and Work rows, and stages the ones not yet in the database. fetch runs
 * both downloads on background threads. It can shift catalogue timestamps with deferAsset, fills
 * newThemes and newWorks, and picks the next scheduled works with updateNextAvailableTime.
 * mergeUpdate later writes the staged lists in one transaction. The companion holds the shared
 * instance, the server clock taken at fetch time plus elapsed boot time, and the queue of next
 * works with their checkpoint times, which the countdown helpers read. The isFetching and updating
 * flags block a merge while a fetch or another merge runs.
 */
package com.ixtafen.colorbynumber

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.util.AtomicFile
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Theme
import com.ixtafen.colorbynumber.data.Work
import com.ixtafen.colorbynumber.data.newWork
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.max
import org.json.JSONArray
import org.json.JSONObject

/**
 * Also a BroadcastReceiver: when fetch finds no network it registers this object for connectivity
 * broadcasts, and onReceive retries the fetch once the device is connected.
 */
class RemoteDataSource(private val context: Context) : BroadcastReceiver() {
    /**
     * Set for the whole run of the catalogue runnable and cleared in its finally block.
     * mergeUpdate refuses to write while it is set.
     */
    private val isFetching = AtomicBoolean(false)
    /**
     * True while a mergeUpdate transaction thread runs, so a second merge or mergeUpdateNext backs
     * off.
     */
    private val updating = AtomicBoolean(false)
    /**
     * Makes fetch register the receiver at most once until onReceive unregisters it and clears the
     * flag.
     */
    private val registered = AtomicBoolean(false)
    /**
     * Staged rows: filled by fetch after it clears them, and drained by the mergeUpdate thread
     * after its transaction.
     */
    private val newThemes: MutableList<Theme> = ArrayList()
    private val newWorks: MutableList<Work> = ArrayList()
    /**
     * Main-looper handler used only for the delayed mergeUpdateNext. cancelMergeUpdateNext removes
     * everything posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Shifts catalogue dates in place by timeDiff = deferTime + cycle times a fixed step, and only
     * when that sum is positive. Theme entries get their own createdAt and updatedAt set to
     * updatedAt + timeDiff. Category entries keep their own dates, but their pics are shifted the
     * same way. The original createdAt is dropped: for example, a pic with updatedAt 1000 and
     * timeDiff 5000 ends with createdAt = updatedAt = 6000. fetch reads the shifted values
     * afterwards.
     */
    private fun deferAsset(theme: JSONArray, category: JSONArray, cycle: Int, deferTime: Long) {
        val timeDiff = deferTime + (cycle * 31449600000L)
        if (timeDiff > 0L) {
            // withIndex gives index 0 to the themes array and 1 to the categories array, so only
            // themes get their top-level dates and names rewritten.
            for ((mainDoc, items) in arrayOf(theme, category).withIndex()) {
                for (i in 0 ..< items.length()) {
                    val item = items[i] as JSONObject
                    // The cast requires updatedAt to have been parsed as a Long. Any other number
                    // type throws, and the exception ends the fetch.
                    val updateAt = item["updatedAt"] as Long
                    if (mainDoc == 0) {
                        // theme name rename
                        if (cycle > 0) {
                            // From cycle 1 on, names get a suffix, for example "rose-1" with cycle
                            // 2 becomes "rose-1^2". A later cycle therefore inserts rows under
                            // names distinct from earlier cycles.
                            item.put("name", renameWithCircle(item["name"] as String, cycle))
                        }
                        item.put("createdAt", updateAt + timeDiff)
                        item.put("updatedAt", updateAt + timeDiff)
                    }
                    val pics = item["pics"] as JSONArray
                    for (j in 0 ..< pics.length()) {
                        val pic = pics[j] as JSONObject
                        // work name rename
                        if (cycle > 0) {
                            pic.put("name", renameWithCircle(pic["name"] as String, cycle))
                        }
                        val workUpdatedAt = pic["updatedAt"] as Long
                        pic.put("createdAt", workUpdatedAt + timeDiff)
                        pic.put("updatedAt", workUpdatedAt + timeDiff)
                    }
                }
            }

        }
    }

    /**
     * fetch builds the name it looks up in the database with this same function, so both places
     * must use the same format.
     */
    private fun renameWithCircle(name: String, cycle: Int): String {
        return "$name^$cycle"
    }

    /**
     * Finds the earliest pic createdAt that is still later than serverTime and takes that pic's
     * name up to the first "-". It then queues every category pic whose name starts with that
     * prefix, whatever its date. Example: pics "tulip-1" at serverTime+5 and "rose-2" at
     * serverTime+20 give prefix "tulip", so every "tulip..." pic is queued with nextTime
     * serverTime+5.
     */
    private fun updateNextAvailableTime(category: JSONArray) {
        var nextName = ""
        // Long.MAX_VALUE marks that no future pic was found, which skips the queueing pass below.
        var nextTime = Long.MAX_VALUE
        for (i in 0 ..< category.length()) {
            val pics = (category[i] as JSONObject)["pics"] as JSONArray
            for (j in 0 ..< pics.length()) {
                val pic = pics[j] as JSONObject
                val createdAt = pic["createdAt"] as Long
                // Strictly later than serverTime: a pic dated exactly at server time counts as
                // already available, matching the <= currentTime tests in fetch.
                if (createdAt > serverTime && nextTime > createdAt) {
                    nextName = (pic["name"] as String).split("-")[0]
                    nextTime = createdAt
                }
            }
        }
        // The queue is rebuilt on each call. checkPointTimes is not cleared here, so fetch
        // reconciles the two lengths afterwards.
        nextAvailableWorks.clear()
        if (nextTime != Long.MAX_VALUE) {
            for (i in 0 ..< category.length()) {
                val item = category[i] as JSONObject
                val categoryName = item["name"] as String
                val pics = item["pics"] as JSONArray
                for (j in 0 ..< pics.length()) {
                    val pic = pics[j] as JSONObject
                    val workName = pic["name"] as String
                    if (workName.startsWith(nextName)) {
                        val updatedAt = pic["updatedAt"] as Long
                        nextAvailableWorks.add(newWork().apply {
                            createdAt = pic["createdAt"] as Long
                            this.updatedAt = updatedAt
                            onlineUpdatedAt = updatedAt
                            name = workName
                            this.category = categoryName
                            themeOrCategoryKey = categoryName
                            thumbUri = host + name + ".webp" + suffix
                            configUri = host + name + ".zip" + suffix
                            // The optional "flag" value becomes the access flag and defaults to 0.
                            // It must be an Int in the JSON or the cast throws.
                            accessFlag = if (pic.has("flag")) {
                                pic["flag"] as Int
                            } else {
                                0
                            }
                        })
                    }
                }
            }
            // One checkpoint is appended per call, however many works matched the prefix, which is
            // why fetch later trims the queue or the checkpoints to equal length.
            if (nextAvailableWorks.isNotEmpty()) {
                nextAvailableTime = nextTime
                // the countdown and the sale offer read the next work's time as a checkpoint
                checkPointTimes.add(nextTime)
            }
        }
    }

    /**
     * Drops every pending postMergeUpdateNext, because the handler carries nothing else.
     */
    fun cancelMergeUpdateNext() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * When offline, this registers itself for connectivity changes at most once and returns, and
     * onReceive calls fetch again. When latch is given, the merge runs inline and latch is counted
     * down only on the success path. An error response or an exception skips the countDown.
     */
    fun fetch(latch: CountDownLatch? = null) {
        // Offline: register for connectivity changes (at most once) and return. onReceive calls
        // fetch again later.
        if (!isNetworkConnected(context)) {
            if (!registered.get()) {
                registered.set(true)
                // On API 34 and above the receiver is registered with an explicit exported flag.
                // Older releases use the two-argument overload.
                if (Build.VERSION.SDK_INT >= 34) {
                    context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED)
                } else {
                    context.registerReceiver(this, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
                }
            }
            return
        }
        // A call while a fetch is marked running returns at once. The flag is cleared in the
        // runnable's finally block, on success and on failure.
        if (isFetching.get()) {
            return
        }
        isFetching.set(true)
        val preferences = defaultPreferences(context)
        // The language download runs on its own thread and is never joined, so a latch passed to
        // fetch can be counted down before langJson is replaced.
        val langThread = Thread {
            if (latch == null) {
                // Background fetches run one priority step below the caller. With a latch, the
                // caller is waiting, so normal priority is kept.
                Thread.currentThread().priority = Thread.currentThread().priority - 1
            }
            val atomic = AtomicFile(File(context.filesDir, "lang"))
            try {
                val conn = URL(langUrl).openConnection() as HttpURLConnection
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    val lastModified = conn.lastModified
                    // HttpURLConnection reports 0 when there is no Last-Modified header, and 0 is
                    // never greater than the stored time, so nothing is downloaded in that case.
                    // The stored time changes only inside the write block.
                    if (lastModified > preferences.getLong("lastLangModifiedTime", 0L)) {
                        use(atomic) {
                            conn.inputStream.copyTo(it)
                            preferences.edit().putLong("lastLangModifiedTime", lastModified).apply()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // load whatever lang file is on disk, freshly downloaded or not
                try {
                    // Only the first zip entry is read. A missing or broken file just logs, and
                    // langJson keeps its previous value.
                    ZipInputStream(atomic.openRead()).use {
                        it.nextEntry
                        langJson = JSONObject(it.bufferedReader().readText())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val runnable = Runnable {
            try {
                val conn = URL(configUrl).openConnection() as HttpURLConnection
                if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                    loge("fetch err ${conn.responseCode}")
                    return@Runnable
                }
                // Server clock from the response Date header. Without that header this becomes 0,
                // which the companion helpers treat as an unknown clock.
                serverTime = conn.date
                // Captured together with serverTime, so that serverTime() and the remind helpers
                // can add the monotonic time elapsed since this moment.
                bootTime = SystemClock.elapsedRealtime()
                // Rounds serverTime down to 00:00 UTC and moves it one day on, giving the next UTC
                // midnight. A server time of 15:30 UTC gives the following 00:00 UTC.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                    timeInMillis = serverTime
                    set(Calendar.MILLISECOND, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.HOUR_OF_DAY, 0)
                    add(Calendar.HOUR_OF_DAY, 24)
                }
                val tomorrow = calendar.timeInMillis
                calendar.add(Calendar.HOUR_OF_DAY, -24)
                // saleRemindTime counts down to this value.
                todayTimeEnd = max(tomorrow, serverTime)
                newAllFree = preferences.getBoolean(context.getString(R.string.key_new_all_free), false)
                // One snapshot of the server time for every "is it released yet" comparison in
                // this run.
                val currentTime = serverTime
                val featured = ArrayList<String>()
                // Names listed one per line in this asset are filed under the "Featured" key
                // instead of their category.
                context.assets.open("data/featured").bufferedReader().useLines { lines -> featured.addAll(lines) }
                val atomic = AtomicFile(File(context.filesDir, "online"))
                val lastModified = conn.lastModified
                // Download only when the server copy is newer than the stored Last-Modified, or
                // when getUpdateConfigAnyWay returns true.
                val allowUpdate = lastModified > preferences.getLong("lastModifiedTime", 0L) || getUpdateConfigAnyWay()
                if (allowUpdate) {
                    use(atomic) {
                        conn.inputStream.copyTo(it)
                        preferences.edit().putLong("lastModifiedTime", lastModified).apply()
                    }
                }

                // The catalogue is always parsed from the disk copy. When nothing was downloaded,
                // the previous copy is used again. Resetting the stored time to 0 makes the next
                // fetch download again whenever the server sends a Last-Modified above 0.
                val data = try {
                    ZipInputStream(atomic.openRead()).use {
                        it.nextEntry
                        JSONObject(it.bufferedReader().readText())
                    }
                } catch (e: Exception) {
                    // broken local config, force a download next time
                    preferences.edit().putLong("lastModifiedTime", 0L).apply()
                    e.printStackTrace()
                    throw e
                }

                val themeDao = AppDatabase.getInstance(context).themeDao()
                val workDao = AppDatabase.getInstance(context).workDao()
                val themes: JSONArray = data["themes"] as JSONArray
                val categories: JSONArray = data["categories"] as JSONArray
                val hasAllAsset = preferences.getBoolean("hasAllAsset", false)
                var deferTime = 0L
                // Dates are shifted only when the catalogue has an "end" entry, or when the
                // hasAllAsset preference is false.
                if (data.has("end") || !hasAllAsset) {
                    // The stored cycle defaults to 1 when hasAllAsset is set and 0 otherwise.
                    var cycle = preferences.getInt("cycle", if (hasAllAsset) 1 else 0)
                    val endTime = data.optLong("end")
                    var circleWork = "xxx"
                    // Looks for the pic whose unshifted updatedAt equals "end" and names it with
                    // the current cycle suffix. The "xxx" sentinel stays when nothing matches, and
                    // the second break leaves the outer loop once a match is found.
                    if (data.has("end")) {
                        for (category in 0 ..< categories.length()) {
                            val pics = (categories[category] as JSONObject)["pics"] as JSONArray
                            for (i in 0 ..< pics.length()) {
                                val pic = pics[i] as JSONObject
                                val updatedAt = pic["updatedAt"] as Long
                                if (updatedAt == endTime) {
                                    val work = pic["name"] as String
                                    circleWork = if (cycle > 0) {
                                        renameWithCircle(work, cycle)
                                    } else {
                                        work
                                    }
                                    break
                                }
                            }
                            if (circleWork != "xxx") break
                        }
                    }
                    // The first run has no saved time, so the default is serverTime and the gap
                    // below becomes minus one week.
                    val clientLastTime = preferences.getLong("lastServerTime", serverTime)
                    // This is the gap since the last saved server time, minus one week, so it is
                    // positive only after more than a week offline. Example: a gap of 10 days
                    // gives 3 days in milliseconds.
                    deferTime = serverTime - clientLastTime - 7 * 24 * 60 * 60 * 1000L
                    val extraTime = preferences.getLong("extraTime", 0L)
                    // With a stored extraTime or hasAllAsset, a positive gap is added to the
                    // earlier shift. A 3-day gap with 2 days stored gives 5 days.
                    if (extraTime > 0L || hasAllAsset) {
                        if (deferTime > 0) {
                            deferTime += extraTime
                        }
                    } else {
                        val cal = Calendar.getInstance().apply {
                            time = Date(serverTime)
                            set(Calendar.HOUR_OF_DAY, 0)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                        }
                        // Without stored shift or hasAllAsset, the shift is local midnight minus a
                        // fixed offset, so it grows by one day for each day that passes.
                        deferTime = cal.timeInMillis - 1551312000100L
                    }
                    // When the end work of this cycle already exists in the database, the cycle
                    // advances and is saved. deferAsset then uses the new suffix and the larger
                    // step.
                    if (data.has("end") && workDao.findByName(circleWork) != null) {
                        cycle++
                        preferences.edit().putInt("cycle", cycle).apply()
                    }
                    // extraTime acts as a floor, so the shift never falls below the last stored
                    // one. With both values zero or negative and cycle 0, deferAsset changes
                    // nothing.
                    deferAsset(themes, categories, cycle, max(deferTime, extraTime))
                }

                // Rows staged by an earlier fetch but not yet merged are discarded here and
                // rebuilt from the catalogue.
                newThemes.clear()
                newWorks.clear()

                themeDao.getCountByKey("Featured")
                for (i in 0 ..< themes.length()) {
                    val item = themes[i] as JSONObject
                    val name = item["name"] as String
                    val thumb = item["thumb"] as String
                    val createdAt = item["createdAt"] as Long
                    val updatedAt = item["updatedAt"] as Long

                    // A theme is staged only when it is released and no theme with its name is
                    // stored. Its pics are then all staged, whatever their own createdAt.
                    if (createdAt <= currentTime && themeDao.getCountByName(name) <= 0L) {
                        val items = item["pics"] as JSONArray
                        val bgColor = if (item.has("bgColor")) item["bgColor"] as String else null
                        val thumbLarge = "$thumb-large.webp"
                        val thumbSmall = "$thumb.webp"
                        val thumbLargeUri = host + thumbLarge + suffix
                        val thumbSmallUri = host + thumbSmall + suffix
                        var add = false
                        val theme = Theme(null, name, thumb, false, thumbLargeUri, thumbSmallUri, bgColor, createdAt, updatedAt)
                        for (j in 0 ..< items.length()) {
                            val pic = items[j] as JSONObject
                            val workCreatedAt = pic["createdAt"] as Long
                            val workUpdatedAt = pic["updatedAt"] as Long
                            val work = newWork()
                            work.createdAt = workCreatedAt
                            work.updatedAt = workUpdatedAt
                            work.onlineUpdatedAt = workUpdatedAt
                            val workName = pic["name"] as String
                            work.name = workName
                            work.theme = name
                            work.themeOrCategoryKey = thumb
                            val workThumb = "$workName.webp"
                            val workConfig = "$workName.zip"
                            val workUri = host + workThumb + suffix
                            val configUri = host + workConfig + suffix
                            work.thumbUri = workUri
                            work.configUri = configUri
                            // The access flag depends on position in the theme: pics 0 and 1 get
                            // 0, pic 2 gets 2, and every later pic gets 1.
                            work.accessFlag = when {
                                j == 2 -> 2
                                j < 2 -> 0
                                else -> 1
                            }
                            newWorks.add(work)

                            add = true
                        }
                        // A theme without pics is not staged.
                        if (add) {
                            newThemes.add(theme)
                        }
                    }
                }
                // Caches, per category name, whether a theme keyed by that name is stored, so a
                // name repeated in the catalogue queries the database once.
                val themeWithChildWork = LinkedHashMap<String, Boolean>()
                for (i in 0 ..< categories.length()) {
                    val item = categories[i] as JSONObject
                    val categoryName = item["name"] as String
                    val categoryCreateAt = item["createdAt"] as Long
                    val categoryUpdateAt = item["updatedAt"] as Long
                    if (categoryCreateAt <= currentTime) {
                        if (!themeWithChildWork.containsKey(categoryName)) {
                            themeWithChildWork[categoryName] = themeDao.getCountByKey(categoryName) > 0L
                        }
                        val pics = item["pics"] as JSONArray

                        // can update
                        if (themeWithChildWork[categoryName]!!) {
                            for (j in 0 ..< pics.length()) {
                                val pic = pics[j] as JSONObject
                                val workCreatedAt = pic["createdAt"] as Long
                                if (workCreatedAt <= currentTime) {
                                    // it is very strange that work already exist but category doesn't already in
                                    val work = pic["name"] as String
                                    // The scan of this category stops at its first stored work, so
                                    // pics listed after it are not staged in this run.
                                    if (workDao.countOf(work) > 0) {
                                        break
                                    }
                                    val workUpdatedAt = pic["updatedAt"] as Long
                                    newWorks.add(newWork().apply {
                                        createdAt = workCreatedAt
                                        updatedAt = workUpdatedAt
                                        onlineUpdatedAt = workUpdatedAt
                                        name = pic["name"] as String
                                        category = categoryName
                                        themeOrCategoryKey = categoryName
                                        thumbUri = host + "$name.webp" + suffix
                                        configUri = host + "$name.zip" + suffix
                                        accessFlag = 2
                                        // Featured names are re-keyed to "Featured" but keep
                                        // access flag 2.
                                        if (featured.contains(name)) {
                                            accessFlag = 2
                                            category = "Featured"
                                            themeOrCategoryKey = "Featured"
                                        }
                                    })
                                }
                            }
                        } else {
                            var add = false
                            // For a category not yet stored, a Theme row uses the category name as
                            // both name and key, with empty thumbnail URIs. It is staged only when
                            // at least one pic is already released.
                            val theme = Theme(null, categoryName, categoryName, true, "", "", null, categoryCreateAt, categoryUpdateAt)
                            for (j in 0 ..< pics.length()) {
                                val pic = pics[j] as JSONObject
                                val workCreatedAt = pic["createdAt"] as Long
                                if (workCreatedAt <= currentTime) {
                                    val workUpdatedAt = pic["updatedAt"] as Long
                                    newWorks.add(newWork().apply {
                                        createdAt = workCreatedAt
                                        updatedAt = workUpdatedAt
                                        onlineUpdatedAt = workUpdatedAt
                                        name = pic["name"] as String
                                        category = categoryName
                                        themeOrCategoryKey = categoryName
                                        thumbUri = host + "$name.webp" + suffix
                                        configUri = host + "$name.zip" + suffix
                                        accessFlag = 2
                                        if (featured.contains(name)) {
                                            accessFlag = 2
                                            category = "Featured"
                                            themeOrCategoryKey = "Featured"
                                        }
                                    })
                                    add = true
                                }
                            }
                            if (add) {
                                newThemes.add(theme)
                            }
                        }
                    }
                }
                // A second catalogue from the app's assets. Its works skip the release-date check
                // and deferAsset. Instead they are shifted by todayWithDefer below.
                val featuredWorks = context.assets.open("data/test.json").use {
                    JSONObject(it.bufferedReader().readText())
                }["categories"] as JSONArray
                val today = Calendar.getInstance().apply {
                    set(Calendar.SECOND, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.HOUR_OF_DAY, 0)
                }
                // Local midnight minus a fixed offset. Adding it to the asset dates moves them
                // forward one day for every day that passes.
                val todayWithDefer = today.timeInMillis - 1707782400100L
                for (i in 0 ..< featuredWorks.length()) {
                    val item = featuredWorks[i] as JSONObject
                    val categoryName = item["name"] as String
                    val categoryCreateAt = item["createdAt"] as Long
                    val categoryUpdateAt = item["updatedAt"] as Long
                    val pics = item["pics"] as JSONArray

                    for (j in 0 ..< pics.length()) {
                        val pic = pics[j] as JSONObject
                        val workCreatedAt = pic["createdAt"] as Long
                        val work = pic["name"] as String

                        // As in the remote categories, the first stored work ends the scan of that
                        // asset category.
                        if (workDao.countOf(work) > 0) {
                            break
                        }
                        val workUpdatedAt = pic["updatedAt"] as Long
                        newWorks.add(newWork().apply {
                            createdAt = workCreatedAt + todayWithDefer
                            updatedAt = workUpdatedAt + todayWithDefer
                            // isLimitFree compares onlineUpdatedAt with serverTime, so with 0 here
                            // these works fall outside its one-day window once a real server time
                            // is known.
                            onlineUpdatedAt = 0
                            name = pic["name"] as String
                            category = categoryName
                            themeOrCategoryKey = categoryName
                            thumbUri = host + "$name.webp" + suffix
                            configUri = host + "$name.zip" + suffix
                            // These asset works read their flag from "flag2", not "flag", and
                            // default to 0.
                            accessFlag = if (pic.has("flag2")) {
                                pic["flag2"] as Int
                            } else {
                                0
                            }
                        })
                    }
                }

                // the works that the catalogue dates later than the server time come next
                updateNextAvailableTime(categories)
                // finish fetch from remote, invoke callback
                if (nextAvailableWorks.size > 1) {
                    // Sorted so the head of the queue is the earliest work, the one mergeUpdate
                    // takes first when addNext is set.
                    nextAvailableWorks.sortBy { it.createdAt }
                }
                // Trims the two lists to equal length. Extra checkpoints are dropped from the
                // front. Extra works are moved from the queue head into newWorks and so are stored
                // now. Example: 1 checkpoint and 3 queued works move the two earliest works to
                // newWorks.
                if (checkPointTimes.size != nextAvailableWorks.size) {
                    logi("checkPoint/next, ${checkPointTimes.size}/${nextAvailableWorks.size}")
                    if (checkPointTimes.size > nextAvailableWorks.size) {
                        for (i in 0 ..< checkPointTimes.size - nextAvailableWorks.size) {
                            checkPointTimes.removeAt(0)
                        }
                    } else {
                        for (i in 0 ..< nextAvailableWorks.size - checkPointTimes.size) {
                            newWorks.add(nextAvailableWorks.removeAt(0))
                        }
                    }
                }
                if (latch != null) {
                    // isFetching must be cleared first, because mergeUpdate does nothing while a
                    // fetch is marked running. latch is counted down once the works are stored.
                    isFetching.set(false)
                    // mergeUpdate runs doneAction after its transaction thread finishes, or at
                    // once when it has nothing to write, so the latch is released in both cases.
                    mergeUpdate({ latch.countDown() })
                }
                logi("serverTime:$serverTime checkpoints:${checkPointTimes.joinToString()}")
                // Saved for the next fetch's offline-gap calculation. It is written after the
                // merge has been started.
                preferences.edit().putLong("lastServerTime", serverTime).apply()
                // Only a positive shift is stored, so a short gap keeps the previous extraTime.
                if (deferTime > 0) {
                    preferences.edit().putLong("extraTime", deferTime).apply()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // This runs on every exit, including the early return on a non-OK response.
                isFetching.set(false)
            }
        }
        langThread.start()
        // The config runnable and the language thread run in parallel, and neither waits for the
        // other.
        thread(block = { runnable.run() })
    }

    /**
     * When the instance was built through get, this is the application context.
     */
    fun getContext(): Context {
        return context
    }

    /**
     * Nothing is inserted while a fetch or another merge is running, or when there is nothing to
     * add, but doneAction is still invoked. With addNext, the head of nextAvailableWorks is
     * consumed and is added only if no stored work has its name.
     */
    fun mergeUpdate(doneAction: (() -> Any?)? = null, addNext: Boolean = false) {
        // doneAction still runs in the else branch when nothing is written, so callers waiting on
        // it are always released.
        if (!isFetching.get() && !updating.get() && (newThemes.isNotEmpty() || newWorks.isNotEmpty() || (addNext && nextAvailableWorks.isNotEmpty()))) {
            updating.set(true)
            if (addNext && nextAvailableWorks.isNotEmpty()) {
                // The queue head is consumed even when a stored work already has its name, in
                // which case it is only logged and dropped.
                val work = nextAvailableWorks.removeAt(0)
                if (AppDatabase.getInstance(context).workDao().countOf(work.name) <= 0) {
                    newWorks.add(work)
                } else {
                    logw("next already added")
                }
            }
            // Themes and works go in one transaction. The lists are cleared and updating is
            // released on this worker thread before doneAction runs.
            thread {
                // Themes and works go into one transaction, so a theme and its works are stored
                // together.
                AppDatabase.getInstance(context).runInTransaction {
                    if (newThemes.isNotEmpty()) {
                        AppDatabase.getInstance(context).themeDao().insertAll(newThemes)
                    }
                    if (newWorks.isNotEmpty()) {
                        AppDatabase.getInstance(context).workDao().insertAll(newWorks)
                    }
                }
                newThemes.clear()
                newWorks.clear()
                // updating is released before doneAction, so doneAction may start another merge.
                updating.set(false)
                doneAction?.invoke()
            }
        } else {
            // With nothing to write, doneAction runs synchronously on the caller's thread, not on
            // a worker.
            doneAction?.invoke()
        }
    }

    /**
     * Returns while a merge runs. Otherwise it drops the pending post and removes the head
     * checkpoint, paired with the queue head that mergeUpdate consumes through addNext.
     */
    fun mergeUpdateNext() {
        logi("mergeUpdateNext updating ${updating.get()}")
        if (updating.get()) return
        cancelMergeUpdateNext()
        if (checkPointTimes.isNotEmpty()) {
            checkPointTimes.removeAt(0)
        }
        get(context).mergeUpdate(null, true)
    }

    /**
     * Ignores broadcasts that report no connection. It unregisters through the application
     * context, which matches the registration in fetch when the instance holds that context, as
     * get arranges.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (isNetworkConnected(context)) {
            context.applicationContext.unregisterReceiver(this)
            registered.set(false)
            fetch()
        }
    }

    /**
     * Replaces any pending post with one run of mergeUpdateNext after remind milliseconds, on the
     * main thread.
     */
    fun postMergeUpdateNext(remind: Long) {
        cancelMergeUpdateNext()
        handler.postDelayed({ mergeUpdateNext() }, remind)
    }

    companion object {
        /**
         * The instance holds the application context, so the static field does not keep an
         * activity.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: RemoteDataSource? = null
        /**
         * Loaded from preferences on each fetch. When true, todayLimitFreeWork skips its lookup.
         */
        private var newAllFree = false
        /**
         * Once found, the work is returned again without a new query.
         */
        private var todayLimitFree: Work? = null
        // The content server, a setting: runs and tests point it at this machine.
        private val host = System.getProperty("colorbynumber.content.host", "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/public%2F")
        /**
         * Appended to every URL built here. getImageName strips it by its length.
         */
        private const val suffix = "?alt=media"
        private const val config = "online.json.zip"
        /**
         * Built once, when the companion is initialised, from the host value read at that time.
         */
        private val configUrl = host + config + suffix
        internal val langUrl = host + "lang.json.zip" + suffix
        /**
         * Together with bootTime this forms the server clock. Both are -1 until a fetch gets a
         * successful response.
         */
        private var serverTime = -1L
        private var bootTime = -1L
        private var nextAvailableTime = -1L
        /**
         * The queue and checkPointTimes are kept the same length by fetch and consumed in pairs by
         * mergeUpdateNext.
         */
        private val nextAvailableWorks = mutableListOf<Work>()
        private val checkPointTimes = mutableListOf<Long>()
        /**
         * The next UTC midnight after serverTime, and -1 before any fetch.
         */
        private var todayTimeEnd = -1L
        private var today = "Free"
        /**
         * Creates the instance on the first call, from the application context. Later calls ignore
         * their argument.
         */
        fun get(context: Context): RemoteDataSource {
            if (instance == null) {
                instance = RemoteDataSource(context.applicationContext)
            }
            return instance!!
        }

        /**
         * The URL must be host + name + suffix. For example, host + "rose-1.webp" + suffix gives
         * "rose-1.webp". A shorter string throws.
         */
        fun getImageName(url: String): String {
            return url.substring(host.length, url.length - suffix.length)
        }

        /**
         * Works in a theme are never limited free. Without a server clock, only the first three
         * positions are. Otherwise a work qualifies when its onlineUpdatedAt is within one day of
         * the fetch-time serverTime, before or after.
         */
        fun isLimitFree(work: Work, position: Int = 0): Boolean {
            if (work.theme != null) return false
            return if (serverTime <= 0) {
                position < 3
            } else
                abs(work.onlineUpdatedAt - serverTime) < 24 * 60 * 60 * 1000L
        }

        /**
         * Keeps only the text after the last '/'. "/files/rose-1.zip" becomes host + "rose-1.zip"
         * + suffix, and a string without '/' is used whole.
         */
        fun localToRemote(uri: String): String {
            return host + uri.subSequence(uri.lastIndexOf('/') + 1, uri.length).toString() + suffix
        }

        /**
         * True only while a checkpoint and a queued work both exist and the first checkpoint is
         * still in the future.
         */
        fun nextAvailable(): Boolean {
            return checkPointTimes.isNotEmpty() && nextAvailableWorks.isNotEmpty() && nextRemindTime() > 0L
        }

        /**
         * Requires a non-empty queue, as nextAvailable checks. An empty queue makes the list
         * access throw.
         */
        fun nextAvailableWork(): Work {
            return nextAvailableWorks[0]
        }

        /**
         * Milliseconds until the first checkpoint on the estimated server clock. With the
         * checkpoint at serverTime + 60000 and 20000 ms elapsed since the fetch, it returns 40000.
         * It returns -1 when there are no checkpoints.
         */
        fun nextRemindTime(): Long {
            return if (checkPointTimes.isEmpty()) {
                -1L
            } else {
                checkPointTimes.first() - serverTime - (SystemClock.elapsedRealtime() - bootTime)
            }
        }

        /**
         * Same form as the configUri values built during fetch.
         */
        fun remoteConfigUrl(work: Work): String {
            return host + work.name + ".zip" + suffix
        }

        /**
         * Milliseconds until todayTimeEnd. The value becomes negative once that midnight passes
         * and stays so until a fetch refreshes it.
         */
        fun saleRemindTime(): Long {
            return todayTimeEnd - serverTime - (SystemClock.elapsedRealtime() - bootTime)
        }

        /**
         * Estimated current server time. Before the first fetch both fields are -1, so this
         * returns elapsedRealtime.
         */
        fun serverTime(): Long {
            return serverTime + (SystemClock.elapsedRealtime() - bootTime)
        }

        /**
         * Formats the server date as yyyyMMdd in the default time zone and passes it, followed by
         * a percent sign, to getTodayFree. A null result is not cached, so the next call queries
         * again.
         */
        fun todayLimitFreeWork(context: Context): Work? {
            if (!newAllFree && todayLimitFree == null && serverTime > 0) {
                val string = SimpleDateFormat("yyyyMMdd").format(Date(serverTime))
                todayLimitFree = AppDatabase.getInstance(context).workDao().getTodayFree("$string%")
            }
            return todayLimitFree
        }
    }
}
