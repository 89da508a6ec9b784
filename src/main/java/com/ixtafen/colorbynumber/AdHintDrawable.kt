/*
 * Draws an orange badge and animates a white stroke that traces its border over 20 seconds. The
 * badge has rounded left corners, square right corners and a darker inner band. onBoundsChange
 * computes the geometry: the inner rectangle, the circle at the left end, the segment lengths and
 * the right-side offset. start builds a ValueAnimator whose fraction drives updatePath, and draw
 * paints the fills and the current path. A start() called before bounds are known is remembered in
 * the start flag and replayed from onBoundsChange.
 */
package com.ixtafen.colorbynumber

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

class AdHintDrawable : Drawable(), Animatable {
    /**
     * Pixel sizes are taken from the system density; for example, 24 dp becomes 72 px at density
     * 3.
     */
    private var radius = 24f * Resources.getSystem().displayMetrics.density
    private var inset = 4f * Resources.getSystem().displayMetrics.density
    private var rect = RectF()
    private val strokeColor = Color.parseColor("#ffa435")
    private val solidColor = Color.parseColor("#ff8635")
    private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // The stroke width equals the inset, so a stroke centred inset/2 in from the edge fills
        // the rim between the outer and inner shapes.
        strokeWidth = inset
    }
    private val path = Path()
    /**
     * These placeholders of 1 stay until onBoundsChange sets the real segment lengths.
     */
    private var totalLength = 1f
    private var lineLength = 1f
    private var arcLength = 1f
    private val circleRect = RectF()
    private val tempRect = RectF()
    private var offset = 0f
    private var running = false
    /**
     * Records a start() that was requested before any bounds existed.
     */
    private var start = false
    private var animator: ValueAnimator? = null

    override fun setAlpha(alpha: Int) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    // Traces the border from the right edge along the bottom, around the left arc and back along the top
    private fun updatePath(percent: Float) {
        path.reset()
        // p is the distance traced so far; for example, with lineLength 100 and arcLength 60
        // (totalLength 260), percent 0.5 gives p 130, which falls in the arc phase at 180 × 30/60
        // = 90 degrees.
        val p = percent * totalLength
        when {
            p < lineLength -> {
                path.moveTo(bounds.width().toFloat(), tempRect.bottom)
                // The end x moves from the right edge at p = 0 to the start of the arc at p =
                // lineLength.
                path.lineTo(tempRect.left + circleRect.height() / 2 - (p - lineLength), tempRect.bottom)
            }
            p < lineLength + arcLength -> {
                path.moveTo(bounds.width().toFloat(), tempRect.bottom)
                path.lineTo(tempRect.left + circleRect.height() / 2, tempRect.bottom)
                // The arc starts at 90° (the bottom of circleRect) and sweeps clockwise through
                // the left side toward the top.
                path.addArc(circleRect, 90f, 180f * ((p - lineLength) / arcLength))
            }
            else -> {
                path.moveTo(bounds.width().toFloat(), tempRect.bottom)
                path.lineTo(tempRect.left + circleRect.height() / 2, tempRect.bottom)
                path.addArc(circleRect, 90f, 180f)
                // The top segment grows rightward from the top of the circle and reaches the right
                // edge when p equals totalLength.
                path.lineTo(tempRect.left + circleRect.width() / 2 + (p - (lineLength + arcLength)), tempRect.top)
            }
        }
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        paint.color = solidColor
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(rect, radius, radius, paint)
        // Shifting right and drawing a plain rectangle squares off the right corners, while the
        // rounded left corners stay visible.
        rect.offset(offset, 0f)
        canvas.drawRect(rect, paint)
        rect.offset(-offset, 0f)
        // Insetting by the stroke width leaves a solid rim around the inner band.
        rect.inset(inset, inset)

        paint.color = strokeColor
        canvas.drawRoundRect(rect, radius, radius, paint)

        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        canvas.drawPath(path, paint)

        paint.style = Paint.Style.FILL
        paint.color = strokeColor
        // The inner band's right corners are squared off in the same way.
        rect.offset(offset, 0f)
        canvas.drawRect(rect, paint)
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun start() {
        // circleRect stays empty until onBoundsChange has run (or when the bounds have zero
        // height), so the start is deferred.
        if (circleRect.isEmpty) {
            start = true
        } else {
            // A running trace is cancelled first, so only one animator drives the path.
            animator?.cancel()
            running = true
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                // One full trace takes 20 s, and the animation runs once without repeating.
                duration = 20000L
                addUpdateListener {
                    updatePath(it.animatedFraction)
                    invalidateSelf()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Also called on cancel, so running is cleared either way.
                        running = false
                    }
                })
                start()
            }
        }
    }

    override fun stop() {
        animator?.cancel()
        running = false
        // Resetting the path removes the white trace on the next draw.
        path.reset()
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // For example, a width of 250 gives an offset of 100, so the squaring rectangles begin 100
        // px right of the left edge.
        offset = bounds.width() / 2.5f
        path.reset()
        tempRect.set(bounds)
        tempRect.inset(inset / 2, inset / 2)
        // A square whose side is tempRect.height() sits at the left end, and half its height is
        // the arc radius.
        circleRect.set(tempRect.left, tempRect.top, tempRect.left + tempRect.height(), tempRect.top + tempRect.height())
        lineLength = bounds.width() - (tempRect.left + circleRect.height() / 2)
        arcLength = circleRect.width() / 2 * Math.PI.toFloat()
        // For example, bounds 200×48 with inset 4 give a radius of 22, lineLength 200 − 24 = 176,
        // arcLength ≈ 69.1 and totalLength ≈ 421.1.
        totalLength = arcLength + lineLength * 2

        // Replays a start() that was requested before the bounds were set.
        if (start) {
            start = false
            start()
        }
    }
}
