/*
 * Draws a coloring picture: a tiled texture, tinted by a multiply color filter, is clipped to the
 * first SVG path read from assets, and every path is then stroked in black over it. One Matrix
 * transforms both layers, and a gesture detector made on each bounds change copies its matrix into
 * it. setTexture and setTextureColor swap the shader or filter in place and ask for a redraw.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import com.ixtafen.nopaint.MatrixGestureDetector
import com.pixplicity.sharp.Sharp

class SampleDrawable(val context: Context, texture:Bitmap, textureColor:Int): Drawable() {
    /**
     * REPEAT tiles the bitmap in both directions, and MULTIPLY scales each channel by the tint: a
     * white texel under a tint channel of 200 becomes 200, and a grey texel of 128 becomes about
     * 100.
     */
    private val texturePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        colorFilter = PorterDuffColorFilter(textureColor, PorterDuff.Mode.MULTIPLY)
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        strokeWidth = 12f
        strokeCap = Paint.Cap.ROUND
    }
    private val paths = mutableListOf<Path>()
    private val matrix = Matrix()

    init {
        // One SVG path per line
        context.assets.open("paths.txt").use {
            it.reader().readLines().forEach {
                paths.add(Sharp.loadPath(it))
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // Applied before the clip so the texture and outlines follow the gesture transform
        // together. The outer save/restore gives the host canvas back untransformed.
        val count = canvas.save()
        canvas.concat(matrix)
        canvas.save()
        // Only the first path bounds the texture; with an empty paths.txt this index throws.
        canvas.clipPath(paths[0])
        canvas.drawPaint(texturePaint)
        // Drops the clip so the outlines below are stroked in full, not cut to the first path.
        canvas.restore()
        paths.forEach {
            canvas.drawPath(it, paint)
        }
        canvas.restoreToCount(count)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // A new detector is made on every bounds change.
        MatrixGestureDetector(context, object :MatrixGestureDetector.Callback {
            override fun onMatrixUpdate(matrix: Matrix, translateObvious: Boolean) {
                this@SampleDrawable.matrix.set(matrix)
            }
        }).init(bounds.width(), bounds.height(), 586, 349)
    }

    fun setTexture(texture: Bitmap) {
        texturePaint.shader = BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        invalidateSelf()
    }

    fun setTextureColor(color: Int) {
        texturePaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        invalidateSelf()
    }
}
