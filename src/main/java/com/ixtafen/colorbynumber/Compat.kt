/*
 * Vibrates once for mills milliseconds, using a default-amplitude effect on API 26 and up. A
 * SecurityException is printed instead of thrown.
 */
package com.ixtafen.colorbynumber

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.annotation.RequiresPermission

@RequiresPermission("android.permission.VIBRATE")
fun Vibrator.vibrateCompat(mills: Long) {
    try {
        if (Build.VERSION.SDK_INT >= 26) {
            vibrate(VibrationEffect.createOneShot(mills, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrate(mills)
        }
    } catch (e: SecurityException) {
        e.printStackTrace()
    }
}
