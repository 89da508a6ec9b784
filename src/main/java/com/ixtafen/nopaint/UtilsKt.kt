/*
 * Shared helpers: bitmap decoding, parsing the comma-separated color config into index-to-color
 * maps, logging, vibration across API levels, linear range mapping, running code with every
 * Throwable caught, and a one-shot layout listener.
 */
@file:JvmName("UtilsKt")

package com.ixtafen.nopaint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.RequiresPermission
import java.io.InputStream

internal const val MAX_SHARE_SIZE = 1440
private var soInited = false
internal fun decodeBitmap(context: Context, inputStream: InputStream, option: BitmapFactory.Options? = null): Bitmap {
    // The !! throws if the stream cannot be decoded instead of returning null.
    return BitmapFactory.decodeStream(inputStream, null, option)!!
}

/**
 * The first line is a header whose seventh field sets the minimum radius unless fixMinRadius keeps
 * 4.0. Each later row whose fifth field exceeds it maps its key to an opaque color, swapped
 * through changeColorsMap; other rows go into the special set. Keys are the first field with 00
 * appended, read as hex: row 1a,ff0000,x,x,5.0 with radius 4 maps 0x1a00 to 0xffff0000. Rows with
 * fewer than five fields throw.
 */
internal fun colorMap(configStream: InputStream, changeColorsMap: Map<Int, Int>?, fixMinRadius: Boolean): Pair<Map<Int, Int>, Set<Int>> {
    val data = mutableMapOf<Int, Int>()
    val changeMap = changeColorsMap ?: mapOf()
    val specialColorIndexSet = mutableSetOf<Int>()
    configStream.use { stream ->
        val readLines = stream.bufferedReader().readLines()
        var isHeader = true
        var minRadius = 4.0f
        readLines.forEach {
            val split = it.split(",")
            if (isHeader) {
                if (!fixMinRadius) {
                    minRadius = if (split.size > 6) split[6].toFloat() else 4.0f
                }
                isHeader = false
            } else if (split[4].toFloat() > minRadius) {
                // Forces full alpha, so six-digit hex colors become opaque ARGB.
                var color = split[1].toInt(16) or 0xff000000.toInt()
                color = changeMap[color] ?: color
                data[(split[0] + "00").toInt(16)] = color
            } else {
                specialColorIndexSet.add((split[0] + "00").toInt(16))
            }
        }
    }
    return data to specialColorIndexSet
}

private const val TAG = "No.Paint"

internal fun loge(string: String) {
    Log.e(TAG, string)
}

internal fun logi(string: String) {
}

@RequiresPermission("android.permission.VIBRATE")
internal inline fun Vibrator.vibrateCompat(mills: Long) {
    // Uses VibrationEffect on API 26 and above and the duration-only call below that; a
    // SecurityException is caught and printed.
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrate(VibrationEffect.createOneShot(mills, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrate(mills)
        }
    } catch (e: SecurityException) {
        e.printStackTrace()
    }
}

internal inline fun map(v: Float, start1: Float, stop1: Float, start2: Float, stop2: Float): Float {
    // Linear remap of v from [start1, stop1] to [start2, stop2] without clamping: map(5, 0, 10,
    // 100, 200) = 150; equal start1 and stop1 yield Infinity or NaN.
    return start2 + (stop2 - start2) * ((v - start1) / (stop1 - start1))
}

/**
 * Catches every Throwable, errors included, and only prints it.
 */
internal inline fun safeRun(run: () -> Unit) {
    try {
        run()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

@Suppress("UNCHECKED_CAST")
internal inline fun <reified T : View> View.doOnGlobalLayout(crossinline action: (view: T) -> Unit) {
    val vto = viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            action(this@doOnGlobalLayout as T)
            if (vto.isAlive) {
                vto.removeOnGlobalLayoutListener(this)
            } else {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}
