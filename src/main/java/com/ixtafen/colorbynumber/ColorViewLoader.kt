/*
 * Loads a work's picture off the UI thread. A remote work is first downloaded into the work data
 * directory and set up by ZipWorkSetup. The saved color changes and done colors are then parsed,
 * and the color view is initialized with a provider of streams and settings, with
 * ColorViewInitializer as the final argument. The activity is held weakly and checked before use.
 * On any throwable the trace is printed and the activity is finished on the UI thread. For zip,
 * data-format, state or I/O errors, the cached file is also deleted and the reset work is saved.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import com.ixtafen.colorbynumber.data.AppDatabase
import com.ixtafen.colorbynumber.data.Work
import com.ixtafen.colorbynumber.data.resetRemote
import com.ixtafen.colorbynumber.data.workDataDir
import com.ixtafen.nopaint.InitResourceProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.zip.DataFormatException
import java.util.zip.ZipError
import java.util.zip.ZipException
import kotlin.math.max
import kotlin.math.min

internal class ColorViewLoader(val work: Work, val context: Context, val activityRef: WeakReference<ColorActivity>): () -> Unit {
    override fun invoke() {
        Thread.currentThread().priority = Thread.MAX_PRIORITY
        try {
            logi("pic ${work.name}")
            val workUri = work.configUri!!
            // Only a config URI starting with "http" is downloaded. ZipWorkSetup then replaces it
            // with zip URIs and saves the work.
            if(workUri.startsWith("http")) {
                downloadRemoteWork()
            }

            setupActivityView()
        } catch (e: Throwable) {
            e.printStackTrace()
            // Cleanup runs before the finish is posted, so a broken cached file is not reused next
            // time.
            handleLoadFailure(e)
            activityRef.get()?.let { activity ->
                activity.runOnUiThread {
                    finishActivity(activity)
                }
            }
        }
    }


    private fun downloadRemoteWork() {
        Uri.parse(work.configUri!!).openStream(context).use { src ->
            val name = work.name.split("^")[0]
            val setup = ZipWorkSetup(work, name, context)
            val file = File(workDataDir(context), name)
            file.run {
                // An existing file is reused without copying the stream, and setup only repoints
                // the work at it.
                if (exists()) {
                    setup()
                } else {
                    // This throws if the activity is gone, before any file is created. The file is
                    // marked as temporary until it is set up, so a load left halfway deletes it.
                    val activity = activityRef.get()!!
                    activity.tempFile = file
                    FileOutputStream(file).use { fileOutputStream ->
                        src.copyTo(fileOutputStream)
                        setup()
                        // This is cleared only after the copy and setup succeed; if either throws,
                        // tempFile stays set.
                        activityRef.get()?.run {
                            tempFile = null
                        }
                    }
                }
            }
        }
    }

    private fun setupActivityView() {
        val activity = activityRef.get() ?: return
        if (activity.isFinishOrDestroyed()) {
            return
        }
        val changeColors = mutableMapOf<Int, Int>()
        val doneColors = mutableSetOf<Int>()
        // The value is comma-separated hex pairs. For example, "ff0000:00ff00" maps 0xFF0000 to
        // 0x00FF00. A malformed entry throws, which ends in the outer catch.
        work.changeColors.run {
            if (!isNullOrEmpty()) {
                split(",").forEach { item ->
                    val kv = item.split(":")
                    changeColors[kv[0].toInt(16)] = kv[1].toInt(16)
                }
            }
        }
        // The value is comma-separated hex colors, for example "ff0000,00ff00".
        work.doneColors.run {
            if (!isNullOrEmpty()) {
                split(",").forEach { item ->
                    val color = item.toInt(16)
                    doneColors.add(color)
                }
            }
        }

        activity.binding.colorView.init(activity, object : InitResourceProvider {
            override fun configInputStream(): InputStream {
                // The config and index streams are passed through cipher(), while the outline
                // stream is used as it is.
                return Uri.parse(work.configUri!!).openStream(context).run {
                    cipher()
                }
            }

            override fun indexInputStream(): InputStream {
                return Uri.parse(work.indexUri!!).openStream(context).run {
                    cipher().webpStreamCompat()
                }
            }

            override fun outlineInputStream(): InputStream {
                return Uri.parse(work.artUri!!).openStream(context)
            }

            override fun changeColors(): Map<Int, Int>? {
                return changeColors
            }

            override fun operateOrder(): List<Int>? {
                return if (work.operateOrder.isNullOrEmpty()) {
                    null
                } else {
                    // For example, "ff00,12" yields 0xFF0000 and 0x1200.
                    val orders = mutableListOf<Int>()
                    // Each entry is a hex value that is shifted left by one byte
                    work.operateOrder!!.split(",").forEach { item ->
                        orders.add("${item}00".toInt(16))
                    }
                    orders
                }
            }

            override fun fixMinRadius(): Boolean {
                return work.fixMinRadius
            }

            override fun vibrateEnable(): Boolean {
                return context.systemPreferences().getBoolean(context.getString(R.string.key_vibration), true)
            }

            override fun slideFillEnable(): Boolean {
                return context.systemPreferences().getBoolean(context.getString(R.string.key_slide_color), true)
            }

            override fun hintTexture(): Bitmap {
                val index = context.systemPreferences().getInt(context.getString(R.string.key_texture_index), 0)
                // Texture resources are numbered from 1, so a stored index of 0 loads texture_1.
                return context.resources.getIdentifier("texture_${index + 1}", "drawable", context.packageName).let {
                    return BitmapFactory.decodeResource(context.resources, it)
                }
            }

            override fun hintTextureTintColor(): Int {
                val index = context.systemPreferences().getInt(context.getString(R.string.key_color_index), 0)
                // The stored index selects an entry of the tintColors array; an index outside the
                // array throws.
                return Color.parseColor(context.resources.getStringArray(R.array.tintColors)[index])
            }

            override fun indexBitmapSize(): Int? {
                val displayMetrics = context.resources.displayMetrics
                // The longer screen side is used, so rotation does not change the result. With low
                // memory, a 1920 side gives min(720, 960) = 720. Otherwise, sides up to 1024 get
                // 640, and larger sides get the provider's default.
                val width = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
                return if (lowMemory(activity)) {
                    min(720, width / 2)
                } else {
                    if (width <= 1024) {
                        640
                    } else {
                        super.indexBitmapSize()
                    }
                }
            }

            override fun paintInputStream(): InputStream? {
                // No saved paint stream is supplied.
                return null
            }

            override fun paintTextureInputStream(): InputStream? {
                // Only a work with a colorUri gets a texture stream; ZipWorkSetup sets one when
                // the config header has a texture column.
                return work.colorUri?.let { Uri.parse(it).openStream(context) }
            }
        }, ColorViewInitializer(activity, doneColors, changeColors))
    }

    private fun handleLoadFailure(e: Throwable) {
        // Other throwables, such as a NumberFormatException from the saved colors, leave the
        // cached file and the work record untouched.
        if (e is ZipException || e is DataFormatException || e is ZipError || e is IllegalStateException || e is IOException) {
            val workDir = workDataDir(context)
            // This uses the same file-name rule as the download. If the file is absent, delete
            // simply returns false.
            File(workDir, work.name.split("^")[0]).delete()
            work.resetRemote()
            AppDatabase.getInstance(context).workDao().update(work)
        }
    }

    private fun finishActivity(activity: ColorActivity) {
        activity.finish()
    }
}
