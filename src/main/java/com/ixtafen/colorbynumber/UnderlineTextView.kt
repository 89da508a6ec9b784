/*
 * TextView whose underline is either the paint's native underline or a title_underline drawable
 * over the bottom quarter of the view. The drawable is tinted when underlineColor is set, and is
 * shown always or only while the view is selected, as the styled attributes choose.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

class UnderlineTextView(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs) {
    private val underlineDrawable: Drawable = ContextCompat.getDrawable(context!!, R.drawable.title_underline)!!
    private var showAlways = true
    private var simpleUnderLine = false
    /**
     * Zero means no tint is applied.
     */
    private var underlineColor = 0

    override fun onDraw(canvas: Canvas) {
        // Drawn before super.onDraw so the text lands on top of the underline.
        if (!simpleUnderLine) {
            if (showAlways || isSelected) {
                underlineDrawable.draw(canvas)
            }
        }
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!simpleUnderLine) {
            // At h = 40 the underline's bounds run from 0,30 to w,40.
            val height = h / 4
            if (underlineColor != 0) {
                underlineDrawable.setColorFilter(underlineColor, PorterDuff.Mode.SRC)
            }
            underlineDrawable.setBounds(0, h - height, w, h)
        }
    }

    /**
     * Runs after the property initializers above, so the attribute values read here are not reset
     * by them.
     */
    init {
        showAlways = true
        val a = getContext().theme.obtainStyledAttributes(attrs, R.styleable.UnderlineTextView, 0, 0)
        showAlways = a.getBoolean(R.styleable.UnderlineTextView_showAlways, true)
        simpleUnderLine = a.getBoolean(R.styleable.UnderlineTextView_simpleUnderLine, false)
        underlineColor = a.getColor(R.styleable.UnderlineTextView_underlineColor, underlineColor)
        a.recycle()

        //简单下划线时使用原生绘制
        if (simpleUnderLine) {
            paint.isUnderlineText = true
        }
    }
}
