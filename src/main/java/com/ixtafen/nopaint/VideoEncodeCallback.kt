/*
 * Receives encoding progress from 0 to 1, plus optional hooks before and after drawing on a
 * canvas.
 */
package com.ixtafen.nopaint

import android.graphics.Canvas
import androidx.annotation.FloatRange

interface VideoEncodeCallback {

  fun onProcessChange(@FloatRange(from = 0.0, to = 1.0) process: Float)

  fun onPreDraw(canvas: Canvas) = Unit

  fun onPostDraw(canvas: Canvas) = Unit

}
