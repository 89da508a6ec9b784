/*
 * Paints a bitmap, tiled in both directions and darkened by a multiply filter, inside a circle
 * centred in the drawable's bounds. Alpha and colour-filter requests are ignored, so the look is
 * fixed by the paint built here.
 */
package com.ixtafen.colorbynumber

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.drawable.Drawable

class TextureDrawable(bm: Bitmap) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        // Multiplying by a light grey scales every channel of the texture down by the same factor.
        setColorFilter(PorterDuffColorFilter(Color.parseColor("#D8D8D8"), PorterDuff.Mode.MULTIPLY))
    }

    override fun draw(canvas: Canvas) {
        // The radius is half the width, so with bounds that are not square the circle fits the
        // width rather than the height.
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), bounds.width() / 2F, paint)
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
