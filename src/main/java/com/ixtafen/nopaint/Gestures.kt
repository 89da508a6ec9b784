package com.ixtafen.nopaint

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/** Pinch detection: the platform detector, read through functions. */
class ScaleGestureDetector2(context: Context, listener: SimpleOnScaleGestureListener) {
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScale(d: ScaleGestureDetector) = listener.onScale(this@ScaleGestureDetector2)
        override fun onScaleBegin(d: ScaleGestureDetector) = listener.onScaleBegin(this@ScaleGestureDetector2)
        override fun onScaleEnd(d: ScaleGestureDetector) = listener.onScaleEnd(this@ScaleGestureDetector2)
    })

    open class SimpleOnScaleGestureListener {
        open fun onScale(detector: ScaleGestureDetector2) = false
        open fun onScaleBegin(detector: ScaleGestureDetector2) = true
        open fun onScaleEnd(detector: ScaleGestureDetector2) {}
    }

    fun onTouchEvent(event: MotionEvent) = detector.onTouchEvent(event)

    fun scaleFactor() = detector.scaleFactor

    fun focusX() = detector.focusX

    fun focusY() = detector.focusY
}

/** Taps and long presses: the platform detector. */
class GestureHelper(context: Context, listener: GestureDetector.OnGestureListener) {
    private val detector = GestureDetector(context, listener)

    fun setLongpressEnabled(enabled: Boolean) = detector.setIsLongpressEnabled(enabled)

    fun onTouchEvent(event: MotionEvent) = detector.onTouchEvent(event)
}
