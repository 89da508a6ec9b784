/*
 * Models a coloring picture as a Room row, along with the file, dialog and parsing helpers that
 * act on it. A row points to its artwork through URIs, and to the user's progress through local
 * snapshot and paint files plus comma-joined strings of steps and colors. clone, copyFile, reset
 * and cleanUp split that progress between rows or clear it. The two dialogs run these helpers when
 * a button is pressed, write the row back through WorkDao, then open another screen or pass the
 * pressed view id to a callback. simpleColorMap reads the picture's config, and the share button
 * appears only when that config says every color has been used.
 */
package com.ixtafen.colorbynumber.data

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixtafen.colorbynumber.AppConfig
import com.ixtafen.colorbynumber.ColorActivity
import com.ixtafen.colorbynumber.MyTrackEvent
import com.ixtafen.colorbynumber.QUERY_THUMB_SIZE
import com.ixtafen.colorbynumber.R
import com.ixtafen.colorbynumber.RemoteDataSource
import com.ixtafen.colorbynumber.ShareActivity
import com.ixtafen.colorbynumber.SubscribeActivity
import com.ixtafen.colorbynumber.cipher
import com.ixtafen.colorbynumber.openStream
import com.ixtafen.colorbynumber.safeRun
import com.ixtafen.colorbynumber.pendingUnlockWorkId
import com.ixtafen.colorbynumber.toUri
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads
import com.ralvodex.sdk.SDKAgent
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

/**
 * id stays null until Room assigns it on insert. Rows with showInMyWorkOnly set are user copies
 * made by clone, and deleting one removes the whole row.
 */
@Entity
data class Work(@PrimaryKey(autoGenerate = true) var id: Long? = null, var name: String, var theme: String? = null, var category: String? = null, var themeOrCategoryKey: String? = null, var thumbUri: String? = null, var artUri: String? = null, var indexUri: String? = null, var colorUri: String? = null, var configUri: String? = null, var snapshotPath: String? = null, var paintPath: String? = null, var operateOrder: String? = null, var changeColors: String? = null, var doneColors: String? = null, var showInMyWorkOnly: Boolean = false, var fixMinRadius: Boolean = false, var liked: Boolean = false, var accessFlag: Int = 0, var unlockFlags: Int = 0, var createdAt: Long = 0, var updatedAt: Long = 0, var onlineUpdatedAt: Long = 0)


const val WORK_FREE = 0
const val WORK_PRIME = 1
const val WORK_AD = 2

const val WORK_UNLOCK_PALETTE = 1

/**
 * Each folder sits directly under filesDir and is created the first time it is asked for, so
 * callers can write into it right away.
 */
fun workDir(context: Context) = File(context.filesDir, "work").apply {
    if (!exists()) mkdir()
}

fun workDataDir(context: Context) = File(context.filesDir, "data").apply {
    if (!exists()) mkdir()
}

fun workThumbDir(context: Context) = File(context.filesDir, "thumb").apply {
    if (!exists()) mkdir()
}

/**
 * Returns a path with a random name but does not create the file; copyFile relies on the name
 * being new, because copyTo refuses to overwrite.
 */
fun newWorkFile(context: Context) = File(workDir(context), UUID.randomUUID().toString())

fun newWork(): Work = Work(
    name = UUID.randomUUID().toString(),
    createdAt = System.currentTimeMillis(),
    updatedAt = System.currentTimeMillis()
)

/**
 * A started work shows its own snapshot; a work with no snapshot shows the sized catalogue
 * thumbnail.
 */
fun Work.uri(): Uri {
    return if (snapshotPath == null) {
        thumbUri().toUri()
    } else {
        snapshotPath!!.toUri(true)
    }
}

/**
 * The mask is applied before the comparison, so unlockFlags 3 gives (3 and 1) = 1 > 0, which is
 * true, while unlockFlags 2 gives 0, which is false.
 */
fun Work.paletteAvailable(): Boolean {
    return unlockFlags and WORK_UNLOCK_PALETTE > 0
}

fun showUnlockDialog(context: Context, work: Work) {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_unlock, null)
    val im = view.findViewById<ImageView>(R.id.im)
    im.setImageURI(work.uri())
    val dialog = AlertDialog.Builder(context, R.style.Dialog).setView(view).create()
    // However the dialog goes (a button, Back, a tap outside), the lists take taps again.
    dialog.setOnDismissListener { AppConfig.isClick = false }
    view.findViewById<View>(R.id.close).setOnClickListener {
        dialog.dismiss()
        AppConfig.isClick = false
    }
    val watchAd = view.findViewById<View>(R.id.watchAd)
    SDKAgent.PAGE_PAUSE
    watchAd.visibility = if (ads.hasAd(AdType.VIDEO)) View.VISIBLE else View.GONE
    watchAd.setOnClickListener {
        dialog.dismiss()
        AppConfig.isClick = false
        safeRun {
            if (ads.hasAd(AdType.VIDEO)) {
                AppConfig.adId = "unlock_picture"
                AppConfig.event("has_ad", "video")
                ads.showAd(AdType.VIDEO)
            } else {
                AppConfig.event("no_ad", "video")
            }
            // The work id is recorded whether or not a video was available.
            val id = work.id!!
            pendingUnlockWorkId = id
        }
    }
    val subscribe = view.findViewById<View>(R.id.subscribe)
    subscribe.visibility = View.VISIBLE
    // Unlike the other buttons, this one leaves isClick to the dismiss listener.
    subscribe.setOnClickListener {
        dialog.dismiss()
        SubscribeActivity.show(context)
    }
    dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
    dialog.show()
}

fun showWorkDialog(context: Context, work: Work, showDelete: Boolean = true, fromLike: Boolean = false, hasCopy: Boolean = true, callback: (Int) -> Unit) {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_work, null)
    val im = view.findViewById<ImageView>(R.id.im)
    im.setImageURI(work.uri())
    val dialog = AlertDialog.Builder(context, R.style.Dialog).setView(view).create()
    dialog.setOnDismissListener { AppConfig.isClick = false }
    view.findViewById<View>(R.id.close).setOnClickListener {
        dialog.dismiss()
        AppConfig.isClick = false
    }
    if (fromLike) {
        view.findViewById<View>(R.id.new_1).visibility = View.GONE
    } else {
        val new1 = view.findViewById<ImageView>(R.id.new_1)
        if (hasCopy) {
            new1.setImageResource(R.drawable.popup_ic_copy)
        }
        new1.setOnClickListener {
            dialog.dismiss()
            AppConfig.isClick = false
            // The clone is taken first, so it keeps the current file paths and progress; the
            // original is then changed below.
            val copy = work.clone()
            val db = AppDatabase.getInstance(context)
            // With hasCopy, the original gets fresh copies of its files and the clone keeps the
            // old ones; without it, the original is cleared and the clone alone holds the
            // progress.
            if (hasCopy) {
                work.copyFile(context)
            } else {
                work.reset()
            }
            // Both writes run in one transaction so that the new row and the changed original are
            // saved together.
            db.runInTransaction {
                db.workDao().insert(copy)
                db.workDao().update(work)
            }
            MyTrackEvent.pos = work.name
            ColorActivity.show(context, work)
            callback(R.id.new_1)
        }
    }

    // Sharing is offered only for local works whose coloring is complete
    if (!work.operateOrder.isNullOrEmpty() && !work.configUri!!.startsWith("http")) {
        // Each comma-separated entry counts as one step; for example "a,b,c" gives 3, and share
        // appears if the config has at most 3 colors.
        val size = work.operateOrder!!.split(",").size
        try {
            if (size >= work.simpleColorMap(context).size) {
                val share = view.findViewById<View>(R.id.share)
                share.visibility = View.VISIBLE
                share.setOnClickListener {
                    dialog.dismiss()
                    ShareActivity.start(context, work.id!!)
                }
            }
        } catch (e: Exception) {
            // A config that cannot be read or parsed sends the row back to its remote config URL,
            // and the row is saved so later reads fetch it again.
            if (e is FileNotFoundException || e is ArrayIndexOutOfBoundsException) {
                work.resetRemote()
                AppDatabase.getInstance(context).workDao().update(work)
            }
        }
    }

    if (showDelete) {
        view.findViewById<View>(R.id.delete).setOnClickListener {
            if (fromLike) {
                // From the liked list, the button only unlikes the work; its files and progress
                // stay.
                AlertDialog.Builder(context).setTitle(R.string.remove_liked).setPositiveButton(android.R.string.ok) { _, _ ->
                    work.liked = false
                    work.updatedAt = System.currentTimeMillis()
                    AppDatabase.getInstance(context).workDao().update(work)
                    dialog.dismiss()
                }.setNegativeButton(android.R.string.cancel, null).show()
            } else {
                AlertDialog.Builder(context).setTitle(R.string.delete).setMessage(R.string.hint_cannot_revoke).setPositiveButton(android.R.string.ok) { _, _ ->
                    work.cleanUp()
                    callback(R.id.delete)
                    // Copies exist only in My Works, so their rows are dropped; catalogue rows
                    // stay with their progress cleared.
                    if (work.showInMyWorkOnly) {
                        AppDatabase.getInstance(context).workDao().delete(work)
                    } else {
                        AppDatabase.getInstance(context).workDao().update(work)
                    }
                    dialog.dismiss()
                }.setNegativeButton(android.R.string.cancel, null).show()
            }
        }
    } else {
        view.findViewById<View>(R.id.delete).visibility = View.GONE
    }
    view.findViewById<View>(R.id.continue_1).setOnClickListener {
        dialog.dismiss()
        MyTrackEvent.pos = work.name
        ColorActivity.show(context, work)
        callback(R.id.continue_1)
    }
    // Tapping the picture behaves like Continue and reports the same id.
    view.findViewById<View>(R.id.im).setOnClickListener {
        dialog.dismiss()
        MyTrackEvent.pos = work.name
        ColorActivity.show(context, work)
        callback(R.id.continue_1)
    }
    dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
    dialog.show()
}

/**
 * Requires snapshotPath to be non-null; paintPath is copied only if it is set.
 */
fun Work.copyFile(context: Context) {
    val newSnapshotFile = newWorkFile(context)
    File(snapshotPath!!).copyTo(newSnapshotFile)
    snapshotPath = newSnapshotFile.absolutePath
    if (paintPath != null) {
        val newPaintFile = newWorkFile(context)
        File(paintPath!!).copyTo(newPaintFile)
        paintPath = newPaintFile.absolutePath
    }
    updatedAt = System.currentTimeMillis()
}

/**
 * Only "zip" config URIs can match; every other scheme returns false. For example, path
 * "/pic-color.txt" gives entry "pic-color.txt" and checks data/pic.
 */
fun Work.isConfigExist(context: Context): Boolean {
    var result = false
    val uri = configUri!!.toUri()
    if (uri.scheme == "zip") {
        // The extracted data is stored under the entry name without extension and "-color" suffix
        val zipEntryName = uri.path!!.substring(1, uri.path!!.length)
        val saveName = zipEntryName.substring(0, zipEntryName.lastIndexOf(".")).replace("-color", "")
        result = File(workDataDir(context), saveName).exists()
    }
    return result
}

fun Work.resetRemote() {
    configUri = RemoteDataSource.remoteConfigUrl(this)
    updatedAt = System.currentTimeMillis()
}

/**
 * Unlike reset, this deletes the files themselves. Setting updatedAt back to createdAt and
 * clearing snapshotPath drops the row from getMyWorks.
 */
fun Work.cleanUp() {
    paintPath?.run {
        File(this).delete()
    }
    snapshotPath?.run {
        File(this).delete()
    }
    paintPath = null
    snapshotPath = null
    operateOrder = null
    changeColors = null
    doneColors = null
    updatedAt = createdAt
}

/**
 * Drops only the references, not the files, because after the copy in showWorkDialog the clone
 * owns those files.
 */
fun Work.reset() {
    snapshotPath = null
    paintPath = null
    operateOrder = null
    doneColors = null
    changeColors = null
    updatedAt = System.currentTimeMillis()
}

/**
 * The copy gets a null id, so insert adds a new row. liked is left false, showInMyWorkOnly is
 * forced true, and newWork's timestamps are replaced with the source's.
 */
fun Work.clone(): Work {
    return newWork().also {
        with(it) {
            name = this@clone.name
            theme = this@clone.theme
            themeOrCategoryKey = this@clone.themeOrCategoryKey
            category = this@clone.category
            thumbUri = this@clone.thumbUri
            artUri = this@clone.artUri
            indexUri = this@clone.indexUri
            colorUri = this@clone.colorUri
            configUri = this@clone.configUri
            snapshotPath = this@clone.snapshotPath
            paintPath = this@clone.paintPath
            operateOrder = this@clone.operateOrder
            doneColors = this@clone.doneColors
            changeColors = this@clone.changeColors
            showInMyWorkOnly = true
            accessFlag = this@clone.accessFlag
            unlockFlags = this@clone.unlockFlags
            onlineUpdatedAt = this@clone.onlineUpdatedAt
            createdAt = this@clone.createdAt
            updatedAt = this@clone.updatedAt
            fixMinRadius = this@clone.fixMinRadius
        }
    }
}

/**
 * Parses "from:to" hex pairs; for example, "1a2b3c:4d5e6f" gives {0x1a2b3c to 0x4d5e6f}. Null or
 * empty input gives an empty map, and a repeated key keeps its last value.
 */
fun Work.changeColors(): Map<Int, Int> {
    val result = LinkedHashMap<Int, Int>()
    if (!changeColors.isNullOrEmpty()) {
        changeColors!!.split(",").forEach {
            val item = it.split(":")
            result[item[0].toInt(16)] = item[1].toInt(16)
        }
    }
    return result
}

fun Work.simpleColorMap(context: Context): Map<Int, Int> {
    val result = LinkedHashMap<Int, Int>()
    val colorChanges = changeColors()
    // The stream is opened from configUri and passed through cipher before any line is read.
    val config = cipher(configUri!!.toUri().openStream(context))
    config.use {
        var isFirst = true
        var minRadius = 4f
        it.bufferedReader().readLines().forEach { line ->

            val point = line.split(",")
            if (isFirst) {
                // The header line may carry the minimum radius in its seventh field
                isFirst = false
                minRadius = if (fixMinRadius) {
                    4f
                } else {
                    if (point.size > 6) {
                        point[6].toFloat()
                    } else {
                        4f
                    }
                }
            } else {
                // Only regions whose fifth field is above the minimum radius count; a radius of
                // exactly 4 against the default 4 is skipped.
                if (point[4].toFloat() > minRadius) {
                    // Appending "00" shifts the hex id left 8 bits, so "1a" becomes 0x1a00 = 6656.
                    val index = "${point[0]}00".toInt(16)
                    // Alpha is forced to opaque before the lookup, so "ff0000" becomes 0xffff0000.
                    // A matching user change replaces it, and a repeated index keeps its first
                    // position in the map but takes the last color.
                    val color = (point[1].toInt(16) or 0xff000000.toInt()).let {
                        colorChanges[it] ?: it
                    }
                    result[index] = color
                }
            }
        }
    }
    return result
}

fun Work.thumbUri() = "$thumbUri$QUERY_THUMB_SIZE"
