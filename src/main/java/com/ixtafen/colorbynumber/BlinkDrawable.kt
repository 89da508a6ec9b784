/*
 * Draws a pill shape (corner radius half the height) filled with a horizontal two-colour gradient
 * and animates it by shifting the gradient sideways every 16 ms on a Handler. onBoundsChange
 * builds the gradient for the new width and restarts the animation, and start depends on that
 * gradient already being set.
 */
package com.ixtafen.colorbynumber

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler

class BlinkDrawable : Drawable(), Animatable {
    private val paint : Paint = Paint().apply {
        isAntiAlias =true
        style = Paint.Style.FILL
    }
    private val rect: RectF
    private var running = false
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the drawable.
     */
    internal val handler = Handler()

    init {
        // Once the shader is set, only this colour's alpha affects drawing.
        paint.color =     0xffff0000.toInt()
        rect = RectF()
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        val value: Float = bounds.height() / 2f
        canvas.drawRoundRect(rect, value, value, paint)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // MIRROR tiling lets the shifted gradient continue past its width without a hard edge.
        paint.shader = LinearGradient(0f, 0f, bounds.width().toFloat(), 0f, intArrayOf(Color.parseColor("#fd6751"), Color.parseColor("#f2bb26")), null, Shader.TileMode.MIRROR)
        start()
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun start() {
        // Clears any earlier loop first, so repeated calls never stack runnables.
        stop()
        running = true
        // Shifts 1/88 of the width per frame; at width 176 that is 2 px every 16 ms, one full
        // width in about 1.4 s.
        val moveValue = (bounds.width().toFloat() / 88)
        val matrix = Matrix()
        handler.post(object : Runnable {
            override fun run() {
                // The matrix accumulates, so the offset keeps growing for as long as the loop
                // runs.
                matrix.postTranslate(moveValue, 0f)
                paint.shader!!.setLocalMatrix(matrix)
                invalidateSelf()
                handler.postDelayed(this, 16)
            }
        })
    }

    override fun stop() {
        // Passing null removes every pending callback on this handler.
        handler.removeCallbacksAndMessages(null)
        running = false
    }

}
