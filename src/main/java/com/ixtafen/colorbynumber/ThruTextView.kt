/*
 * TextView that draws all its text struck through, setting the flag on its paint once XML
 * inflation completes.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * 带中划线的文本
 */
class ThruTextView(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs) {
    override fun onFinishInflate() {
        super.onFinishInflate()
        paint.isStrikeThruText = true
    }
}
