/*
 * Constraint layout that reports touch state to a Callback. It marks itself busy from a down event
 * until the gesture ends. While an intercept bound is set, a down outside that bound is consumed,
 * reported as a touch outside, and the bound is then cleared. Setting intercept makes it take
 * every gesture from its children.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class InterceptConstraintLayout(context: Context?, attributeSet: AttributeSet?) :
    ConstraintLayout(context!!, attributeSet) {
    private var callback: Callback? = null
    private val interceptBound = RectF()
    /**
     * When true, every touch is intercepted and handled by this layout instead of its children.
     */
    var intercept = false
    var busy = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        callback?.let {
            // The bound is emptied after one outside touch, so callers must set it again to catch
            // the next one.
            if (!interceptBound.isEmpty && ev.action == MotionEvent.ACTION_DOWN && !interceptBound.contains(ev.x, ev.y)) {
                it.onTouchOutside()
                interceptBound.setEmpty()
                return true
            }
            if (ev.action == MotionEvent.ACTION_DOWN) {
                busy = true
                it.onBusyChange(busy)
            } else if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                busy = false
                it.onBusyChange(busy)
            }
        }
        return intercept || super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(ev)
        // Once this layout takes the gesture, or no view takes its down event, up and cancel no
        // longer pass onInterceptTouchEvent, so busy ends here.
        if (busy && (ev.action == MotionEvent.ACTION_DOWN && !handled || ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL)) {
            busy = false
            callback?.onBusyChange(busy)
        }
        return handled
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setInterceptBound(interceptBound: Rect) {
        this.interceptBound.set(interceptBound)
    }

    interface Callback {
        fun onTouchOutside()
        fun onBusyChange(busy: Boolean)
    }

}
