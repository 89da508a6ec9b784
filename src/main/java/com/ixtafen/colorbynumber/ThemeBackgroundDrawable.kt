/*
 * Paints a rounded banner background in one colour, inset from its bounds. A softer translucent
 * copy of the same shape is drawn first, beneath it, so it reads as a drop shadow. Both paints
 * share the colour passed in or later given to setColor. Each draw recomputes the shape from the
 * current bounds, so its sizes scale with the drawable's height.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

class ThemeBackgroundDrawable(val context: Context, bgColor: Int) : Drawable() {
    private var shadow: Bitmap? = null
    /**
     * Fill for the front shape; anti-aliasing smooths the rounded corners.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = bgColor
    }
    /**
     * Copies paint's colour and flags, then lowers alpha to 120 of 255 so the shadow body is
     * partly see-through.
     */
    private val shadowPaint = Paint(paint).apply { alpha = 120 }
    private val rect = RectF()
    /**
     * Insets are read once, in pixels, when the drawable is built, and draw applies them on every
     * call.
     */
    private val insetHorizontal = context.resources.getDimension(R.dimen.banner_theme_bg_inset_horizontal)
    private val insetTop = context.resources.getDimension(R.dimen.banner_theme_bg_inset_top)
    private val insetBottom = context.resources.getDimension(R.dimen.banner_theme_bg_inset_bottom)

    private fun initShadow(context: Context) {
        val rs = RenderScript.create(context)
        val radius = 50f * Resources.getSystem().displayMetrics.density
        val input = Bitmap.createBitmap(radius.toInt(), radius.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(input)
        val rect = RectF(0f, 0f, radius, radius)
        val cornersRadius = bounds.height() * 0.02f
        rect.inset(cornersRadius * 2, cornersRadius * 2)
        canvas.drawRoundRect(rect, cornersRadius, cornersRadius, paint)
        canvas.setBitmap(null)

        val output = input.copy(input.config, true)
        output.eraseColor(Color.TRANSPARENT)

        val tmpIn = Allocation.createFromBitmap(rs, input)
        val tmpOut = Allocation.createFromBitmap(rs, output)

        val blur = ScriptIntrinsicBlur.create(rs, tmpIn.element)
        blur.setRadius(25f)
        blur.setInput(tmpIn)
        blur.forEach(tmpOut)
        tmpOut.copyTo(output)
        blur.destroy()
        rs.destroy()
        shadow = output
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        rect.inset(insetHorizontal, 0f)
        // The top is placed at insetTop itself, whereas the bottom is moved up by insetBottom from
        // the bounds.
        rect.top = insetTop
        rect.bottom -= insetBottom
        // Depth is 2% of the height: at 300 px that gives a 12 px shadow blur pushed 6 px
        // downward, in the fill colour.
        val depth = bounds.height() * 0.02f
        shadowPaint.setShadowLayer(depth * 2f, 0f, depth, paint.color)

        val radius = bounds.height() * 0.08f
        // The shadow shape is shrunk by a third of the corner radius sideways and a sixth
        // vertically (height 300: radius 24, insets 8 and 4), so it hides behind the front shape
        // except where the offset and blur show.
        rect.inset(radius / 3, radius / 3 / 2f)
        canvas.drawRoundRect(rect, radius, radius, shadowPaint)
        // Undoing the inset restores the full rect, so the front shape drawn last covers the
        // shadow body.
        rect.inset(-radius / 3, -radius / 3 / 2f)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {

    }

    /**
     * Reported as translucent because the insets and rounded corners leave parts of the bounds
     * unpainted.
     */
    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    /**
     * Updates both paints together so shadow and front always share a hue, then asks for a redraw.
     */
    fun setColor(color: Int) {
        paint.color = color
        shadowPaint.color = color
        // Setting the colour also sets its alpha, so the shadow's translucency is restored.
        shadowPaint.alpha = 120
        invalidateSelf()
    }
}
