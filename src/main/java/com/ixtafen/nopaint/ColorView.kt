/*
 * Shows the filler's output bitmap under a pan-and-zoom matrix, turns taps and long presses into
 * region fills, and drives two overlays: one for the outline and one for the region numbers.
 * bindOverlay must run before init, because init uses both overlays, and most public methods
 * return early until init sets isInit. The gesture detector reports each matrix change to
 * onMatrixUpdate, which caches the matrix values, its inverse and the visible index rectangle.
 * Touch points are mapped through that inverse before they reach the filler. A successful fill
 * updates fillCount, operateOrder and the fill-rate callback, either at once or when its reveal
 * animation ends. fitScreen and showNextHint move the view by interpolating scale and translation
 * toward a target matrix.
 */
package com.ixtafen.nopaint

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.math.MathUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.hypot
import kotlin.math.roundToInt

class ColorView : AppCompatImageView, MatrixGestureDetector.Callback, RsColorFiller.Callback {

    /**
     * Inverse of imageMatrix, which maps view pixels to index-bitmap pixels; it is recomputed on
     * every matrix update and before each tap, and CenterFill reads it.
     */
    internal val invert = Matrix()
    /**
     * Set in init; IndexBounds, drawText and the outline overlay read it, so none of them may run
     * earlier.
     */
    internal lateinit var indexSize: Size

    lateinit var color: Bitmap

    lateinit var colorFiller: RsColorFiller

    lateinit var outlineOverlay: OutlineOverlay

    lateinit var textOverlay: TextOverlay

    /**
     * Its shader clamps the filler's animation layer at identity scale, so any shape drawn with it
     * into the output bitmap copies the matching layer pixels.
     */
    private lateinit var animatePaint: Paint

    private lateinit var canvas: Canvas
    private lateinit var outlineDrawable: Drawable
    private lateinit var gestureDetector: MatrixGestureDetector

    /**
     * The running fill animation, or null when there is none; its end listener sets it back to
     * null.
     */
    private var animator: ValueAnimator? = null
    private var autoFillAnimator: ValueAnimator? = null
    /**
     * Mirrors the outline overlay's current mode as last set by setHardwareAccel: true means the
     * cached cover bitmap, false means the drawable.
     */
    private var drawBitmap = false
    /**
     * When true (non-HD mode on API 23 and later), the outline is switched to the cover bitmap
     * during matrix animations and switched back at their end.
     */
    private var drawVector = true
    private var vibrator: Vibrator? = null
    private var isInit = false
    private var vibrateEnable = true
    private var autoFilling = false
    /**
     * Key of the region that was hinted last, or -1 before any hint; showNextHint returns true
     * only when it picks a different key.
     */
    private var lastHintIndex = -1
    private var longPressing = false
    /**
     * Together with waitAnimateComplete, this defers a number-complete report from the filler
     * until the tap's fill animation has ended.
     */
    private var fireNumberCompleteEvent = false

    private var waitAnimateComplete = false

    var modified = false
    private var callback: PaintView.Callback? = null

    private val textPaint: Paint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
        textAlign = Paint.Align.CENTER
    }

    private var fullHardwareAccel = false

    /**
     * First read from touch handling, which onTouchEvent allows only after init, so indexSize is
     * already set; points outside it skip the fill.
     */
    private val bound: RectF by lazy(IndexBounds(this))

    /**
     * The nine entries of imageMatrix, refreshed in onMatrixUpdate and animateFill; drawText reads
     * the current scale from here.
     */
    private val values = FloatArray(9)
    /**
     * Number of regions and the denominator of every fill-rate report, so a rate of 1 means every
     * region is filled.
     */
    private var totalCount = 0

    /**
     * Maps the masked region key to its info (number, center, radius, bound, fill flag, color);
     * init takes it from the filler.
     */
    lateinit var lookupInfos: Map<Int, LookupInfo>

    var fillCount = 0

    /**
     * Forwarded to the filler only after init; a value set earlier is stored here, and init does
     * not pass it on.
     */
    var currentNumber = 1
        set(value) {
            field = value
            if (isInit) colorFiller.selectNumber = value
        }
    var longPressPickEnable = false

    /**
     * The view rectangle mapped into index coordinates; drawText shows numbers only for regions
     * centered inside it, unless zoomed near the maximum.
     */
    private var viewport = RectF()

    /**
     * Bound of the region being animated, in view coordinates; refresh uses it when dirtyOnly is
     * set.
     */
    private val dirtyRect = RectF()

    /**
     * True from the start to the end of a fill animation; taps and long presses end the animation
     * first so its fill is committed.
     */
    private var filling = false

    /**
     * Masked region keys in the order they were filled; init appends the saved order to it.
     */
    var operateOrder = mutableListOf<Int>()

    var animateFill = true

    private var fillAnimateDuration = 500L
    private var nextHintDuration = 300L

    /**
     * Scales the number text size, and init divides the gesture detector's maxScale by it.
     */
    private var textSizeFactor = 1f

    private val animateInterpolator = FastOutSlowInInterpolator()

    constructor (context: Context) : super(context) {
        init()
    }

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor (context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Called after the filler accepted an animated fill at index point (x, y). It reveals the fill
     * as a circle that grows from endRadius to startRadius around the point, and counts the fill
     * only when the animation ends.
     */
    private fun animateFill(x: Float, y: Float) {
        if (!isInit) return
        callback?.onFill()
        // the low 24 bits of the index pixel are the region key
        val number = colorFiller.lastIndexPixel and 0xFFFFFF
        operateOrder.add(number)
        // Throws if the filler reports a key that has no entry in lookupInfos.
        val info = lookupInfos[number]!!
        val bound = info.bound
        dirtyRect.set(bound)
        imageMatrix.mapRect(dirtyRect)
        // Ending, not cancelling, runs the previous animation's end listener, which commits and
        // counts that fill before this one replaces it.
        animator?.end()
        // startRadius reaches the region bound's farthest corner and is at least 10% of the layer
        // width; for example, a 1000-px layer gives a minimum of 100.
        val startRadius = maxDistance(x, y, bound).coerceAtLeast(colorFiller.animateLayer.width * .1f)
        imageMatrix.getValues(values)
        // The start radius is 1/50 to 1/70 of the final radius. For example, with width 1000
        // (hypot 1414.2), scale 1 and startRadius 200, the divisor is 70/(200/1414.2) ≈ 495,
        // clamped to 70, so the circle starts at about 2.86.
        val endRadius = startRadius / MathUtils.clamp(
            70 / (values[Matrix.MSCALE_X] * startRadius / hypot(width.toDouble(), width.toDouble()).toFloat()),
            50f, 70f)
        // The duration grows with the region's on-screen width and is clamped to 350–600 ms.
        val duration = MathUtils.clamp(map(dirtyRect.width(), 0f, width.toFloat(), 350f, 550f).toInt(), 350, 600).toLong()
        modified = true
        animator = ValueAnimator.ofFloat(endRadius, startRadius).apply {
            this.duration = duration
            interpolator = animateInterpolator
            addUpdateListener {
                val value = it.animatedValue as Float
                // Each frame stamps a larger disk of the animation layer into the output bitmap;
                // refresh(false) leaves the number overlay alone until the start and end
                // refreshes.
                canvas.drawCircle(x, y, value, animatePaint)
                refresh(false)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Paints the animation layer over the whole output bitmap, so the result does
                    // not depend on the radius at which the animation stopped.
                    canvas.drawPaint(animatePaint)
                    animator = null
                    fillCount++
                    callback?.onFillRateChange(fillCount.toFloat() / totalCount)
                    // Delivers a completion that onNumberComplete deferred while this animation
                    // ran.
                    if (fireNumberCompleteEvent) {
                        fireNumberCompleteEvent = false
                        callback?.onNumberComplete(info.number)
                    }
                    waitAnimateComplete = false
                    filling = false
                }

                // The start refresh includes the number overlay, so the tapped region's number is
                // redrawn as soon as the fill starts.
                override fun onAnimationStart(animation: Animator) {
                    filling = true
                    refresh()
                }
            })
            start()
        }
    }

    /**
     * Counts a fill that needs no animation. It must run right after a successful
     * colorFiller.fill, because it records the key from the filler's lastIndexPixel.
     */
    internal fun didFill() {
        callback?.onFill()
        modified = true
        val count = ++fillCount
        callback?.onFillRateChange(count.toFloat() / totalCount)
        operateOrder.add(colorFiller.lastIndexPixel and 0xFFFFFF)
        refresh()
    }

    /**
     * Called by TextOverlay.onDraw; after concat, positions and sizes are in index coordinates.
     * Every unfilled number is shown when the scale is at least 96% of maxScale. Otherwise a
     * number is shown only if its radius is at least minRadius and its center is in the viewport;
     * for example, an index width of 2200 at scale 2 gives minRadius 2200/2/110*2.5 = 25.
     */
    private fun drawText(canvas: Canvas) {
        if (!isInit) {
            return
        }
        canvas.concat(imageMatrix)
        val scale = values[Matrix.MSCALE_X]
        val textScale = gestureDetector.maxScale * 0.96 <= scale
        val minRadius = indexSize.width / scale / 110 * 2.5f
        val texts = lookupInfos.filterValues { !it.fill && (textScale || it.radius >= minRadius && viewport.contains(it.x, it.y)) }.values
        texts.toList().forEach {
            textPaint.textSize = it.radius * 0.6f * textSizeFactor
            // Subtracting half of (descent + ascent), where ascent is negative, moves the baseline
            // so the glyphs are centered vertically on the region center.
            canvas.drawText(it.number.toString(), it.x, it.y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }
    }

    /**
     * Measures from (x, y) to the bound corner opposite it on each axis; a point exactly on a
     * center line counts as the lower side, so the right or bottom edge is used. Example: bound
     * (0,0,100,100) and point (80,20) use the left-bottom corner, giving hypot(80, -80) ≈ 113.1.
     */
    private fun maxDistance(x: Float, y: Float, bound: Rect): Float {
        return (when {
            x > bound.centerX() -> when {
                y > bound.centerY() -> hypot((x - bound.left).toDouble(), (y - bound.top).toDouble())
                else -> hypot((x - bound.left).toDouble(), (y - bound.bottom).toDouble())
            }
            y > bound.centerY() -> {
                hypot((x - bound.right).toDouble(), (y - bound.top).toDouble())

            }
            else -> hypot((x - bound.right).toDouble(), (y - bound.bottom).toDouble())
        }).toFloat()
    }

    /**
     * By default this view and the outline overlay are invalidated together; all adds the number
     * overlay, and dirtyOnly limits the call to dirtyRect of this view alone.
     */
    private fun refresh(all: Boolean = true, dirtyOnly: Boolean = false) {
        if (dirtyOnly) {
            postInvalidateOnAnimation(dirtyRect.left.toInt(), dirtyRect.top.toInt(), dirtyRect.right.roundToInt(), dirtyRect.bottom.roundToInt())
        } else {
            postInvalidateOnAnimation()
            outlineOverlay.postInvalidateOnAnimation()
        }
        if (all) textOverlay.postInvalidateOnAnimation()
    }

    /**
     * Switches the outline overlay between its cached cover bitmap (true) and its drawable
     * (false), and records the mode in drawBitmap.
     */
    private fun setHardwareAccel(hardware: Boolean) {
        drawBitmap = hardware
        outlineOverlay.setHardwareAccel(hardware)
    }

    /**
     * A 300 ms animator repeats forever; on each repeat it pans to the next unfilled region of
     * currentNumber and fills the view center when the pan ends. When no such region remains, the
     * repeats continue but do nothing, and onTouchEvent ignores touches meanwhile.
     */
    private fun startAutoFill() {
        autoFilling = true
        fillAnimateDuration = 200
        nextHintDuration = 300L
        val animator = ValueAnimator.ofFloat(1f).setDuration(300L)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) {
                showNextHint(CenterFill(this@ColorView))
            }
        })
        animator.start()
        autoFillAnimator = animator
    }

    /**
     * autoFilling is cleared at once so touches resume, while cancelling the repeating animator is
     * posted to the UI thread and happens later.
     */
    private fun stopAutoFill() {
        fillAnimateDuration = 500L
        nextHintDuration = 300L
        if (autoFillAnimator != null) {
            post {
                autoFillAnimator?.cancel()
                autoFillAnimator = null
            }
        }
        autoFilling = false
    }

    fun addGestureListener(listener: MatrixGestureDetector.Callback) {
        gestureDetector.addListener(listener)
    }

    /**
     * Must run before init, which initializes the outline overlay and invalidates the number
     * overlay.
     */
    fun bindOverlay(textOverlay: TextOverlay, outlineOverlay: OutlineOverlay) {
        this.textOverlay = textOverlay
        this.outlineOverlay = outlineOverlay
        textOverlay.colorView = this
    }

    fun dispose() {
        if (!isInit) return
        stopAutoFill()
        colorFiller.dispose()
    }

    /**
     * end() jumps to the final radius and runs the end listener, so the pending fill is committed
     * and counted rather than dropped.
     */
    fun endFillAnimate() {
        animator?.end()
    }

    /**
     * The filler returns the index pixels it filled; an empty result changes no count, order or
     * modified flag.
     */
    fun fillAll(color: Int) {
        val indices = colorFiller.fillAll(color)
        if (indices.isNotEmpty()) {
            modified = true
            fillCount += indices.size
            callback?.onFillRateChange(fillCount.toFloat() / totalCount)
            indices.forEach { operateOrder.add(it and 0xFFFFFF) }
            refresh()
        }
    }

    /**
     * Ends the running animation first so its fill is committed before the batch fill.
     */
    fun fillBatch() {
        if (!isInit) return
        endFillAnimate()
        colorFiller.fillBatch()
        invalidate()
    }

    /**
     * Starts from an identity matrix, and only scale and translation are overwritten, so the
     * animated matrix has no skew. The target is whatever matrix the detector reports during
     * fitViewport.
     */
    fun fitScreen() {
        val target = Matrix()
        val fs = FloatArray(9)
        target.getValues(fs)
        // capture the fitted matrix without notifying the other listeners
        val set = gestureDetector.clearAllListeners()
        gestureDetector.addListener(object : MatrixGestureDetector.Callback {
            override fun onMatrixUpdate(matrix: Matrix, translateObvious: Boolean) {
                target.set(matrix)
            }
        })
        gestureDetector.fitViewport()
        // The capturing listener is dropped and the others are restored before the animation, so
        // they hear every animated step.
        gestureDetector.clearAllListeners()
        gestureDetector.addListener(set)
        val fs1 = FloatArray(9)
        val fs2 = FloatArray(9)
        target.getValues(fs1)
        imageMatrix.getValues(fs2)
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400L)
        animator.interpolator = animateInterpolator
        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            var m = Matrix()

            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                val fraction = valueAnimator.animatedFraction
                // Linear interpolation; for example, a current scale of 2, a target of 1 and a
                // fraction of 0.5 give 1.5. The Y scale copies X, so the scale stays uniform.
                fs[Matrix.MSCALE_X] = fs2[Matrix.MSCALE_X] + (fs1[Matrix.MSCALE_X] - fs2[Matrix.MSCALE_X]) * fraction
                fs[Matrix.MSCALE_Y] = fs[Matrix.MSCALE_X]
                fs[Matrix.MTRANS_X] = fs2[Matrix.MTRANS_X] + (fs1[Matrix.MTRANS_X] - fs2[Matrix.MTRANS_X]) * fraction
                fs[Matrix.MTRANS_Y] = fs2[Matrix.MTRANS_Y] + (fs1[Matrix.MTRANS_Y] - fs2[Matrix.MTRANS_Y]) * fraction
                m.setValues(fs)
                gestureDetector.updateMatrix(m)
            }
        })
        // In drawVector mode the outline uses the cover bitmap while the matrix moves and returns
        // to the drawable at the end.
        if (drawVector) {
            setHardwareAccel(true)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setHardwareAccel(false)
                }
            })
        }
        animator.start()
    }

    /**
     * Must run after bindOverlay and, if fill-rate reports are wanted here, after setCallback.
     * isInit is set last, so the guarded methods stay inert until every field below is assigned.
     */
    fun init(outlineDrawable: Drawable,
             colorFiller: RsColorFiller,
             filledCount: Int,
             indexSize: Size,
             outlineSize: Size,
             operateOrder: List<Int>?,
             longPressEnable: Boolean = true,
             vibrateEnable: Boolean = true,
             textSizeFactor: Float,
             hdMode: Boolean = false) {
        this.textSizeFactor = textSizeFactor
        gestureDetector.setLongpressEnabled(longPressEnable)
        if (hdMode) {
            setLayerType(LAYER_TYPE_HARDWARE, null)
            drawBitmap = false
            drawVector = false
            fullHardwareAccel = true
            logi("fullHardwareAccel on")
        } else {
            drawVector = Build.VERSION.SDK_INT >= 23
            drawBitmap = !drawVector
        }
        logi("indexSize/outlineSize ${indexSize.width} / ${outlineSize.width}")
        val matrix = Matrix()
        // Maps outline coordinates onto index coordinates; for example, an index width of 1000 and
        // an outline width of 2000 give a scale of 0.5.
        val scale = indexSize.width / outlineSize.width.toFloat()
        matrix.postScale(scale, scale)
        this.outlineDrawable = MatrixDrawable(outlineDrawable, matrix)
        lookupInfos = colorFiller.colorMap
        color = colorFiller.outBitmap
        this.colorFiller = colorFiller
        this.indexSize = indexSize
        this.vibrateEnable = vibrateEnable
        colorFiller.setCallback(this)
        canvas = Canvas(colorFiller.outBitmap)
        animatePaint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            shader = BitmapShader(colorFiller.animateLayer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            // Inside apply, this is the new Paint, so the view's hardware layer is drawn with this
            // paint.
            this@ColorView.setLayerType(LAYER_TYPE_HARDWARE, this)
        }
        // The gesture detector needs the view size; without a size yet, it is set up on the first
        // layout and the listener removes itself.
        if (width > 0) gestureDetector.init(width, height, indexSize.width.toInt(), indexSize.height.toInt())
        else {
            val viewTreeObserver = viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    gestureDetector.init(width, height,
                                         indexSize.width.toInt(), indexSize.height.toInt())
                    // A stored ViewTreeObserver can become dead, so the listener is then removed
                    // from the view's current observer.
                    if (viewTreeObserver.isAlive) viewTreeObserver.removeGlobalOnLayoutListener(
                        this)
                    else this@ColorView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            })
        }
        // A larger text factor allows less zoom; for example, a factor of 2 halves maxScale.
        gestureDetector.maxScale = gestureDetector.maxScale / textSizeFactor
        this.fillCount = filledCount
        totalCount = lookupInfos.size
        callback?.onFillRateChange(fillCount.toFloat() / totalCount)
        // Appends to the existing order instead of replacing it.
        if (!operateOrder.isNullOrEmpty()) this.operateOrder.addAll(operateOrder)
        this.outlineOverlay.init(this.outlineDrawable, indexSize)
        setImageBitmap(color)
        // In non-HD mode the outline starts as the cover bitmap when drawVector is true, and as
        // the drawable otherwise.
        if (!fullHardwareAccel) setHardwareAccel(drawVector)
        textOverlay.invalidate()
        isInit = true

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isInit) return
        // Draws the output bitmap in index coordinates under the current pan and zoom.
        canvas.concat(imageMatrix)
        canvas.drawBitmap(color, 0f, 0f, null)
    }

    /**
     * values, invert and viewport are updated before refresh, so the redraw and the next tap both
     * use the new matrix.
     */
    override fun onMatrixUpdate(matrix: Matrix, translateObvious: Boolean) {
        setImageMatrix(matrix)
        outlineOverlay.imageMatrix = matrix
        imageMatrix.getValues(values)
        imageMatrix.invert(invert)
        viewport.set(0f, 0f, width.toFloat(), height.toFloat())
        invert.mapRect(viewport)
        // Outside HD mode, the outline is moved to the cover bitmap while the matrix changes;
        // ACTION_UP switches it back in drawVector mode.
        if (!drawBitmap && !fullHardwareAccel) setHardwareAccel(true)
        // A clear pan ends any fill animation so its fill is committed.
        if (translateObvious) endFillAnimate()
        refresh()
    }

    /**
     * Called by the filler; during an animated tap the report is held until the animation's end
     * listener sends it.
     */
    override fun onNumberComplete(number: Int) {
        if (waitAnimateComplete) {
            fireNumberCompleteEvent = true
            waitAnimateComplete = false
        } else {
            callback?.onNumberComplete(number)
        }
    }

    /**
     * Returns false before init and during auto-fill. Otherwise it always returns true so the
     * gesture keeps arriving, and errors from the detector are printed instead of thrown.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isInit || autoFilling) return false
        try {
            gestureDetector.onTouchEvent(event)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when (event.action) {
            // While a long press is held, every move fills the region under the finger without
            // animation.
            MotionEvent.ACTION_MOVE -> if (longPressing) {
                val floats = floatArrayOf(event.x, event.y)
                invert.mapPoints(floats)
                if (bound.contains(floats[0], floats[1]) && colorFiller.fill(floats[0], floats[1])) {
                    didFill()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (drawBitmap && drawVector) setHardwareAccel(false)
                longPressing = false
            }
        }
        return true
    }

    fun refillHint() {
        if (!isInit) return
        colorFiller.fillBatch()
    }

    /**
     * Wraps the callback so that a fill rate of 1 or more, meaning every region is filled, also
     * makes the filler fill its small areas.
     */
    fun setCallback(cb: PaintView.Callback) {
        callback = object : PaintView.Callback {
            override fun onFill() {
                cb.onFill()
            }

            override fun onFillRateChange(rate: Float) {
                cb.onFillRateChange(rate)
                if (rate >= 1) {
                    colorFiller.fillSmallArea()
                }
            }

            override fun onLongPressPick(number: Int) {
                cb.onLongPressPick(number)
            }

            override fun onNumberComplete(number: Int) {
                cb.onNumberComplete(number)
            }
        }
    }

    /**
     * Pans and zooms to the first unfilled region of currentNumber in lookupInfos iteration order,
     * centering it in the view. The zoom depends on the region radius: above 100 gives maxScale/3,
     * above 10 gives maxScale/2, otherwise maxScale (for example, with maxScale 9 and radius 50,
     * the zoom is 4.5). It returns true only when this region differs from the last hint. When no
     * region is found, nothing animates and endAction never runs.
     */
    fun showNextHint(endAction: (()->Unit)? = null): Boolean {
        if (!isInit) {
            return false
        }
        var scrollEnable = false
        val map = lookupInfos.filterValues { it.number == currentNumber && !it.fill }
        if (map.isNotEmpty()) {
            map.entries.iterator().next().let {
                scrollEnable = it.key != lastHintIndex
                lastHintIndex = it.key
                val fs = floatArrayOf(it.value.x, it.value.y)
                val matrix = Matrix()
                val fs1 = FloatArray(9)
                // fs1 holds the identity values and serves as the per-frame output, so its skew
                // and perspective entries stay at identity.
                matrix.getValues(fs1)
                // The target starts from identity rather than the current matrix, so it does not
                // depend on the current zoom.
                matrix.postTranslate(width / 2f - fs[0], height / 2f - fs[1])
                val scale = when {
                    it.value.radius > 100 -> gestureDetector.maxScale / 3
                    it.value.radius > 10 -> gestureDetector.maxScale / 2
                    else -> gestureDetector.maxScale
                }
                matrix.postScale(scale, scale, width / 2f, height / 2f)
                val fs2 = FloatArray(9)
                val fs3 = FloatArray(9)
                matrix.getValues(fs2)
                imageMatrix.getValues(fs3)
                val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(nextHintDuration)
                animator.interpolator = animateInterpolator
                animator.addUpdateListener { valueAnimator ->
                    val fraction = valueAnimator.animatedFraction
                    fs1[Matrix.MSCALE_X] = fs3[Matrix.MSCALE_X] + (fs2[Matrix.MSCALE_X] - fs3[Matrix.MSCALE_X]) * fraction
                    fs1[Matrix.MSCALE_Y] = fs1[Matrix.MSCALE_X]
                    fs1[Matrix.MTRANS_X] = fs3[Matrix.MTRANS_X] + (fs2[Matrix.MTRANS_X] - fs3[Matrix.MTRANS_X]) * fraction
                    fs1[Matrix.MTRANS_Y] = fs3[Matrix.MTRANS_Y] + (fs2[Matrix.MTRANS_Y] - fs3[Matrix.MTRANS_Y]) * fraction
                    val matrix2 = Matrix()
                    matrix2.setValues(fs1)
                    gestureDetector.updateMatrix(matrix2)
                }
                if (drawVector) setHardwareAccel(true)
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (drawVector) setHardwareAccel(false)
                        endAction?.invoke()
                    }
                })
                animator.start()
            }
        }
        return scrollEnable
    }

    /**
     * The output height keeps the bitmap's aspect ratio; for example, a 1000×1500 bitmap at size
     * 200 gives 200×300. Auto-fill is stopped first.
     */
    fun snapshot(size: Int): Bitmap {
        stopAutoFill()
        val bitmap = Bitmap.createBitmap(size, (size * (color.height.toFloat() / color.width)).toInt(), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(colorFiller.clearColor)
        val snapshotCanvas = Canvas(bitmap)
        val matrix = Matrix()
        val scale = size / color.width.toFloat()
        matrix.postScale(scale, scale)
        snapshotCanvas.concat(matrix)
        // Asks the filler to clear its last batch fill before the output bitmap is copied.
        colorFiller.clearLastBatchFill()
        snapshotCanvas.drawBitmap(color, 0f, 0f, null)
        snapshotCanvas.save()
        // The outline drawable already scales outline coordinates to index coordinates, and the
        // canvas matrix then scales the result down to the snapshot size.
        outlineDrawable.draw(snapshotCanvas)
        snapshotCanvas.restore()
        return bitmap
    }

    fun toggleAuto() {
        if (!autoFilling) {
            startAutoFill()
        } else {
            stopAutoFill()
        }
    }

    /**
     * Every region of currentNumber gets the new color, filled or not; the view is marked modified
     * and redrawn only when the filler reports a change.
     */
    fun updateColor(color: Int, resume: Boolean = false) {
        if (!isInit) {
            return
        }
        lookupInfos.filterValues { it.number == currentNumber }.forEach {
            it.value.color = color
        }
        if (colorFiller.updateColor(color, resume)) {
            modified = true
            invalidate()
        }
    }

    fun updateTexture(texture: Bitmap?, textureColor: Int) {
        if (!isInit) return
        colorFiller.updateTexture(texture, textureColor)
        invalidate()
    }

    /**
     * Called from every constructor. It sets the matrix scale type and creates the gesture
     * detector, which reports matrix changes to this view and taps to the listener below.
     */
    private fun init() {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        scaleType = ImageView.ScaleType.MATRIX
        val gestureListener = object : GestureDetector.SimpleOnGestureListener() {

            override fun onLongPress(e: MotionEvent) {
                if (filling) endFillAnimate()
                val floats = floatArrayOf(e.x, e.y)
                imageMatrix.invert(invert)
                invert.mapPoints(floats)
                if (vibrateEnable) vibrator?.vibrateCompat( 100)
                // In pick mode a long press only reports the number under the finger; otherwise it
                // fills that region and starts the drag fill.
                if (longPressPickEnable) callback?.onLongPressPick(colorFiller.peekNumber(floats[0], floats[1]))
                else {
                    // From here until ACTION_UP or ACTION_CANCEL, ACTION_MOVE fills too.
                    longPressing = true
                    if (bound.contains(floats[0], floats[1])
                        && colorFiller.fill(floats[0], floats[1])
                    ) {
                        didFill()
                    }
                }
            }

            // Taps inside the index bounds fill the region under the finger, with the reveal
            // animation when animateFill is set.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                if (filling) endFillAnimate()
                val floats = floatArrayOf(e.x, e.y)
                imageMatrix.invert(invert)
                invert.mapPoints(floats)
                // Set before the fill so a completion reported during it waits for the animation,
                // when there is one. It is cleared again when nothing was filled.
                waitAnimateComplete = animateFill
                if (bound.contains(floats[0], floats[1])
                    && colorFiller.fill(floats[0], floats[1], animateFill)
                ) {
                    if (animateFill) {
                        animateFill(floats[0], floats[1])
                    } else {
                        didFill()
                    }
                } else {
                    waitAnimateComplete = false
                }
                return true
            }
        }
        gestureDetector = MatrixGestureDetector(context, this, gestureListener)
    }

    /**
     * Draws the region numbers above the picture; colorView must be set through bindOverlay before
     * its first draw.
     */
    class TextOverlay : View {

        lateinit var colorView: ColorView

        constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs)

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            colorView.drawText(canvas)
        }

    }

    /**
     * Draws the outline in one of two modes: as its drawable through the ImageView matrix, or as a
     * cover bitmap rendered once at index size and drawn with the same matrix.
     */
    class OutlineOverlay : AppCompatImageView {

        private var hardware: Boolean = false
        private var outlineDrawable: Drawable? = null
        /**
         * Rendered on the first draw in bitmap mode, after init has set indexSize; later changes
         * to the drawable do not reach it.
         */
        private val cover: Bitmap by lazy {
            val newBitmap = Bitmap.createBitmap(indexSize.width.toInt(), indexSize.height.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            outlineDrawable?.draw(canvas)
            return@lazy newBitmap
        }
        private var isInit = false
        private lateinit var indexSize: Size

        constructor (context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

        fun init(outlineDrawable: Drawable,
                 indexSize: Size) {
            scaleType = ImageView.ScaleType.MATRIX
            this.outlineDrawable = outlineDrawable
            this.indexSize = indexSize
            setImageDrawable(outlineDrawable)
            isInit = true
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (!isInit) return
            if (hardware) canvas.drawBitmap(cover, imageMatrix, null)
        }

        /**
         * In bitmap mode the drawable is removed so only the cover bitmap is drawn, on a hardware
         * layer; drawable mode uses a software layer.
         */
        fun setHardwareAccel(hardware: Boolean) {
            this.hardware = hardware
            setImageDrawable(if (hardware) null else outlineDrawable)
            setLayerType(if (hardware) LAYER_TYPE_HARDWARE else LAYER_TYPE_SOFTWARE, null)
        }

    }

}
