/*
 * Animates a pill-shaped outline from the drawable's full bounds down to dstView's width while
 * fading srcView out, then reveals dstView left to right inside it. start() chains two
 * ValueAnimators: the first passes interpolated rects through evaluate and update into rect and
 * path, and the second drives clipPercent while drawDst is set. draw reads only these fields, so
 * each change is followed by invalidateSelf. Two seconds after the reveal, srcView is restored and
 * the shape returns to the full bounds.
 */
package com.ixtafen.colorbynumber

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class ChangeBoundAnimateDrawable(val context: Context, val srcView: View, private val dstView: View): Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.BLACK
        it.style = Paint.Style.STROKE
        it.strokeWidth = 3 * context.resources.displayMetrics.density
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.WHITE
        it.style = Paint.Style.FILL
    }
    private val rect = RectF()
    private val path = Path()
    private val tempRect = RectF()
    private val bound = RectF()

    /**
     * Interpolates each edge linearly: with fraction 0.5 and left going from 0 to 100, the
     * result's left is 50. It writes into the shared tempRect, so update copies it into rect
     * before draw reuses tempRect.
     */
    private fun evaluate(fraction: Float, start: RectF, end: RectF): RectF {
        val left = start.left + (end.left - start.left) * fraction
        val top = start.top + (end.top - start.top) * fraction
        val right = start.right + (end.right - start.right) * fraction
        val bottom = start.bottom + (end.bottom - start.bottom) * fraction
        tempRect.set(left, top, right, bottom)
        return tempRect
    }

    // Path fills the whole bound except an inset rounded rect, masking everything outside the shape
    private fun update(bounds: RectF) {
        path.reset()

        rect.set(bounds)
        path.addRect(bound, Path.Direction.CCW)
        // Inset and corner radius scale with height; a height of 100 gives an inset of 5 and a
        // radius of 50.
        val inset = bounds.height() / 20
        rect.inset(inset, inset)
        path.addRoundRect(rect, bounds.height() / 2, bounds.height() / 2, Path.Direction.CW)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(rect, bounds.height() / 2f, bounds.height() / 2f, paint)
        canvas.drawPath(path, fillPaint)

        if (drawDst) {
            tempRect.set(rect)
            // Insetting by half the stroke width keeps the white fill inside the outline, so the
            // stroke stays visible.
            tempRect.inset(paint.strokeWidth / 2, paint.strokeWidth / 2)

            canvas.drawRoundRect(tempRect, rect.height() / 2, rect.height() / 2, fillPaint)

            // Centres dstView inside the drawable. save/restore keeps the translation and clip
            // off the host canvas.
            canvas.save()
            canvas.translate((bounds.width() - dstView.width) / 2f, (bounds.height() - dstView.height) / 2f)
            // Clip width grows with clipPercent, so dstView is revealed from its left edge; at 0.5
            // only its left half shows.
            tempRect.set(0f, tempRect.top, dstView.width * clipPercent, tempRect.bottom)
            canvas.clipRect(tempRect)

            dstView.draw(canvas)
            canvas.restore()
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    /**
     * Fraction of dstView's width shown; the second animator sets it from 0 to 1.
     */
    private var clipPercent = 0.1f
    /**
     * True only from the start of the reveal until the delayed reset in start.
     */
    private var drawDst = false

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // bound keeps the full bounds, which update uses as the outer rectangle of the mask even
        // while rect shrinks.
        this.bound.set(bounds)
        update(RectF(bounds))
    }


    private val handler = Handler()
    fun start() {
        val start = RectF(bounds)
        val width = dstView.width
        val end = RectF()
        // Centres the target horizontally: a bounds width of 400 and a dstView width of 200 give
        // dx 100, so end spans 100 to 300 past start.left, with top and bottom unchanged.
        val dx = (bounds.width() - width) / 2f
        val left = start.left + dx
        end.set(left, start.top, left + width, start.bottom)

        // srcView stays disabled for the whole sequence and is re-enabled only in the delayed
        // reset.
        srcView.isEnabled = false
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 800
            addUpdateListener {
                evaluate(it.animatedFraction, start, end)
                update(tempRect)
                srcView.alpha = 1 - it.animatedFraction
                invalidateSelf()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        interpolator = FastOutSlowInInterpolator()
                        duration = 1000
                        drawDst = true
                        addUpdateListener {
                            clipPercent = it.animatedFraction
                            invalidateSelf()
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // After 2000 ms, restores srcView and rebuilds the path from the
                                // stored full bounds.
                                handler.postDelayed({
                                    srcView.isEnabled = true
                                    srcView.alpha = 1f
                                    drawDst = false
                                    update(bound)
                                    invalidateSelf()
                                }, 2000L)
                            }
                        })
                        this.start()
                    }
                }
            })
            this.start()
        }
    }
}
