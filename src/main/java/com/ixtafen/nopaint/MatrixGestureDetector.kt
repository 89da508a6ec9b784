/*
 * Turns touch events into a pan-and-zoom Matrix that maps content of a fixed size into a viewport,
 * and pushes each change to registered callbacks. init stores both sizes and centers the fitted
 * content. onTouchEvent then feeds a ScaleGestureDetector for pinches and a GestureDetector for
 * long press and single tap, while moves of the finger or pinch focus become translation. Pinch
 * steps change the matrix silently and are published on the next move, which translates by the
 * focus delta and then clamps the matrix so the content stays partly on screen.
 */
package com.ixtafen.nopaint

import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import android.widget.Scroller
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The constructor listener is registered like one from addListener; gestureListener only receives
 * long presses (while enabled) and single taps.
 */
class MatrixGestureDetector(context: Context, listener: Callback, gestureListener: GestureDetector.OnGestureListener? = null) {
    interface Callback {
        /**
         * translateObvious is true once the movement summed since the last ACTION_DOWN exceeds
         * five move slops.
         */
        fun onMatrixUpdate(matrix: Matrix, translateObvious: Boolean)
    }

    /**
     * Set once a move passes the slop or a pinch step is applied; after that every move
     * translates, however small.
     */
    private var startFireEvent = false
    var longPressing = false
    /**
     * True only while the current event has more than one pointer; onScale ignores scale factors
     * otherwise.
     */
    private var fireScaleEvent = false

    private var viewportWidth = 0
    private var viewportHeight = 0
    private var contentWidth = 0
    private var contentHeight = 0
    private var scaleEnd = false
    var isInited = false
        private set
    private var scroller: Scroller? = null
    /**
     * Uniform scale tracked alongside the matrix; onScale keeps it between minScale and maxScale.
     */
    private var scale = 0f
    var maxScale = 0f
    private var minScale = 0f
    /**
     * Sum of max(|dx|, |dy|) over the translating moves since the last ACTION_DOWN.
     */
    private var translations = 0f
    private var currentFocusPoint = PointF()
    private var lastFocusPoint = PointF()
    private var matrix: Matrix = Matrix()

    /**
     * Copy-on-write set: dispatch iterates a snapshot, so callbacks may add or remove listeners
     * while being notified, and adding one twice has no effect.
     */
    private val listeners: MutableSet<Callback> = CopyOnWriteArraySet()

    private val scaleGestureDetector: ScaleGestureDetector
    private val gestureDetector: GestureDetector

    /**
     * Set by ACTION_POINTER_UP so the following event is skipped; lifting a finger moves the focus
     * point, and without the skip that jump would become a translation.
     */
    private var quickReturn = false
    private var scaling = false

    /**
     * Call before relying on gestures: until then all sizes are zero and fitViewport divides by
     * them.
     */
    fun init(viewportWidth: Int, viewportHeight: Int, paintWidth: Int, paintHeight: Int) {
        isInited = true
        this.viewportWidth = viewportWidth
        this.viewportHeight = viewportHeight
        contentWidth = paintWidth
        contentHeight = paintHeight
        fitViewport()
    }

    /**
     * Fraction of the fitted scale allowed as minimum zoom; it takes effect only on the next
     * fitViewport.
     */
    var minScaleScalar = 0.6f

    /**
     * Keeps part of the content visible: its right edge may not go left of 33% of the viewport,
     * nor its left edge right of 67%, likewise vertically. E.g. viewport 1000 wide, scaled content
     * 600: translateX -400 gives a right edge of 200 < 330, so it becomes -270; translateX 800
     * becomes 670.
     */
    private fun clampMatrix() {
        matrix.getValues(values)
        val scale = values[Matrix.MSCALE_X]
        val w = contentWidth * scale
        val h = contentHeight * scale
        var cx = values[Matrix.MTRANS_X]
        var cy = values[Matrix.MTRANS_Y]
        if (cx + w < viewportWidth * 0.33f) {
            cx = viewportWidth * 0.33f - w
        } else if (cx > viewportWidth * 0.67f) {
            cx = viewportWidth * 0.67f
        }
        if (cy + h < viewportHeight * 0.33f) {
            cy = viewportHeight * 0.33f - h
        } else if (cy > viewportHeight * 0.67f) {
            cy = viewportHeight * 0.67f
        }
        values[Matrix.MTRANS_X] = cx
        values[Matrix.MTRANS_Y] = cy
        matrix.setValues(values)
    }

    /**
     * 通知更新
     */
    private fun fireMatrixUpdateEvent() {
        // Clamping happens here, so every published matrix, including one passed to updateMatrix,
        // is already bounded.
        if (fireEvent) {
            clampMatrix()
            for (listener in listeners) {
                listener.onMatrixUpdate(matrix, translations > moveSlop * 5)
            }
        }
    }

    /**
     * Scratch buffer shared by clampMatrix and updateMatrix; each call overwrites it.
     */
    private val values = FloatArray(9)
    private val tempRect = RectF()

    /**
     * 适合视口
     */
    fun fitViewport() {
        // Compares aspect ratios and scales by the tighter side. E.g. viewport 1080x1920, content
        // 1000x1000: 0.5625 <= 1, so scale 1.08, min 0.648, max min(25.92, 14) = 14, and offsets 0
        // and 420 center it.
        val scale: Float =
            if (viewportWidth * 1f / viewportHeight <= contentWidth * 1f / contentHeight) viewportWidth * 1f / contentWidth else viewportHeight * 1f / contentHeight
        this.scale = scale
        initScale = scale
        minScale = scale * minScaleScalar
        maxScale = min((24 * scale).toDouble(), 14.0).toFloat()
        val offsetX = (viewportWidth - contentWidth * scale) / 2
        val offsetY = (viewportHeight - contentHeight * scale) / 2
        matrix.reset()
        matrix.postScale(this.scale, this.scale)
        matrix.postTranslate(offsetX, offsetY)
        fireMatrixUpdateEvent()
    }

    private val handler = Handler()
    fun forceFinishScroller() {
    }

    fun addListener(listener: Callback) {
        listeners.add(listener)
    }

    fun removeListener(listener: Callback) {
        listeners.remove(listener)
    }

    /**
     * Returns a copy of the removed listeners so the caller can restore them with
     * addListener(Collection).
     */
    fun clearAllListeners(): Set<Callback> {
        val set = hashSetOf<Callback>()
        set.addAll(listeners)
        listeners.clear()
        return set
    }

    private var fireEvent = true
    private var moveSlop: Float

    init {
        listeners.add(listener)
        scaleGestureDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val scaleFactor = detector.scaleFactor
                val s = scale * scaleFactor
                // Bounds are exclusive and an out-of-range step is dropped, not clamped: at scale
                // 13.9 a factor of 1.02 gives 14.178 and is ignored. Nothing fires here; the next
                // ACTION_MOVE publishes the change.
                if (s > minScale && s < maxScale && fireScaleEvent) {
                    matrix.postScale(
                        scaleFactor,
                        scaleFactor,
                        detector.focusX,
                        detector.focusY
                    )
                    scale = s
                    // Makes the next move translate and fire even below the slop, so the zoom gets
                    // published.
                    startFireEvent = true
                }
                return true
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                scaling = true
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                scaling = false
                scaleEnd = true
            }
        })
        val viewConfiguration: ViewConfiguration = ViewConfiguration.get(context)
        // Integer division comes first: a touch slop of 25 gives 8 px, so a first move needs more
        // than 8 px and translateObvious needs over 40 px in total.
        moveSlop = (viewConfiguration.scaledTouchSlop / 3).toFloat()
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                // A long press makes onTouchEvent drop all events until the finger lifts.
                if (longPressEnable) {
                    longPressing = true
                    gestureListener?.onLongPress(e)
                }
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return gestureListener?.onSingleTapUp(e) ?: super.onSingleTapUp(e)
            }
        })
    }

    private var initScale = 1f
    private var longPressEnable = true

    fun setLongpressEnabled(enabled: Boolean) {
        longPressEnable = enabled
        // Also tells the GestureDetector, so no long press is detected while disabled.
        gestureDetector.setIsLongpressEnabled(enabled)
    }

    fun onTouchEvent(event: MotionEvent) {
        // While a long press is active, every event is swallowed until ACTION_UP or ACTION_CANCEL.
        if (longPressing) {
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                longPressing = false
            }
            return
        }
        // Decided per event, so onScale sees whether this very event has two or more pointers.
        fireScaleEvent = event.pointerCount > 1
        scaleGestureDetector.onTouchEvent(event)
        // Updated even for events skipped below, so the delta after a skipped event starts from
        // that event's focus.
        lastFocusPoint.set(currentFocusPoint)
        if (fireScaleEvent) {
            // With several pointers the pinch focus is used, so a two-finger drag pans by the
            // movement of their focus.
            currentFocusPoint.set(scaleGestureDetector.focusX, scaleGestureDetector.focusY)
        } else {
            currentFocusPoint.set(event.x, event.y)
        }

        //抬起一根手指后跳过下一个事件
        if (quickReturn) {
            quickReturn = false
            return
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture must pass the slop again before it translates.
                startFireEvent = false
                forceFinishScroller()
                translations = 0f
            }

            MotionEvent.ACTION_POINTER_UP -> quickReturn = true
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> quickReturn = false
            MotionEvent.ACTION_MOVE -> {
                // On the first move the previous point is the down position, because the down
                // event also updated the focus points.
                val dx: Float = currentFocusPoint.x - lastFocusPoint.x
                val dy: Float = currentFocusPoint.y - lastFocusPoint.y
                if (startFireEvent || abs(dx) > moveSlop || abs(dy) > moveSlop) {
                    translations += max(abs(dx), abs(dy))
                    matrix.postTranslate(dx, dy)
                    fireMatrixUpdateEvent()
                    startFireEvent = true
                }
            }
        }
        // Sees only events that got past both early returns above.
        gestureDetector.onTouchEvent(event)
    }

    fun addListener(listeners: Collection<Callback>) {
        this.listeners.addAll(listeners)
    }

    /**
     * Copies the caller's values; the clamp in fireMatrixUpdateEvent then bounds this instance's
     * copy, not the caller's matrix.
     */
    fun updateMatrix(matrix: Matrix) {
        matrix.getValues(values)
        // Reads the X scale alone, which assumes a uniform scale.
        scale = values[Matrix.MSCALE_X]
        this.matrix.set(matrix)
        fireMatrixUpdateEvent()
    }
}
