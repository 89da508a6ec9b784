package com.ixtafen.nopaint

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Draws the wrapped drawable at its own size through matrix, so the outline lands in index space.
 * Its intrinsic size is the wrapped size mapped by the matrix.
 */
class MatrixDrawable(private val drawable: Drawable, private val matrix: Matrix) : Drawable() {
    private val mapped = RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()).also {
        matrix.mapRect(it)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    override fun draw(canvas: Canvas) {
        val count = canvas.save()
        canvas.concat(matrix)
        drawable.draw(canvas)
        canvas.restoreToCount(count)
    }

    override fun getIntrinsicWidth() = mapped.width().toInt()

    override fun getIntrinsicHeight() = mapped.height().toInt()

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = drawable.opacity
}
