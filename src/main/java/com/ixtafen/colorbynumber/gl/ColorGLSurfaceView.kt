/*
 * Hosts the GL drawing of a color-by-number picture and turns touches into renderer updates. Pan
 * and zoom arrive from MatrixGestureDetector through onMatrixUpdate. That method keeps the matrix
 * and its inverse and, once init() has finished on the GL thread, turns the matrix into a relative
 * scale and offsets for the renderer. A single tap is mapped through the inverse matrix into
 * index-bitmap pixels. The pixel there picks the color that animateFill grows as a circle from the
 * tap point, after which updateBackground is called on the GL thread with that color.
 */
package com.ixtafen.colorbynumber.gl

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.RectF
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewTreeObserver

import androidx.interpolator.view.animation.FastOutLinearInInterpolator

import com.ixtafen.colorbynumber.logi
import com.ixtafen.nopaint.MatrixGestureDetector

import java.util.Arrays


class ColorGLSurfaceView(context: Context, attrs: AttributeSet) : GLSurfaceView(context, attrs), MatrixGestureDetector.Callback {

    internal val gestureDetector: MatrixGestureDetector
    private val renderer: MyGLRenderer

    /**
     * Screen-from-bitmap transform from the gesture detector; invert is its inverse and maps touch
     * points back into index-bitmap pixels.
     */
    private val matrix = Matrix()
    private val invert = Matrix()
    private lateinit var indexBitmap: Bitmap
    /**
     * Width of the index bitmap in pixels; tap coordinates are divided by it to get 0..1 units,
     * and it stays 1 until init() runs.
     */
    private var indexSize = 1f
    /**
     * Built lazily on the first tap after init() has set indexBitmap; a tap before that misses.
     * The edges are width-1 and height-1, so getPixel stays inside the bitmap.
     */
    private val bound by lazy(IndexBounds(this))
    /**
     * Set on the GL thread after renderer.init; until then onMatrixUpdate only stores the matrix
     * and its inverse.
     */
    private var inited = false

    init {
        setEGLContextClientVersion(2)
        // Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        renderer = MyGLRenderer(context)
        setRenderer(renderer)
        gestureDetector = MatrixGestureDetector(context, this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                val points = floatArrayOf(event.x, event.y)
                invert.mapPoints(points)
                // The isInitialized check keeps a tap that comes before init() from reading the
                // lateinit bitmap or building the lazy bound.
                val contains = ::indexBitmap.isInitialized && bound.contains(points[0], points[1])
                if (contains) {
                    val color = indexBitmap.getPixel(points[0].toInt(), points[1].toInt())
                    animateFill(points, color)
                }
                "contains: $contains, ${Arrays.toString(points)}".logi()
                return true
            }
        })
        // Every event goes to the gesture detector first; on each finger lift the cover flag is
        // cleared and a frame is requested.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            if (event.action == MotionEvent.ACTION_UP) {
                renderer.showCover = false
                requestRender()
            }
            true
        }

        val viewTreeObserver = viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs after the first layout, when width and height are known, and the listener
                // then removes itself so this happens once.
                gestureDetector.init(width, height, 1440, 1440)
                // The captured observer may no longer be alive by now; in that case the listener
                // is removed from the view's current observer instead.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeGlobalOnLayoutListener(this)
                } else {
                    this@ColorGLSurfaceView.viewTreeObserver.removeGlobalOnLayoutListener(this)
                }
            }
        })
    }

    fun animateFill(touch: FloatArray, indexColor: Int) {
        // Converts bitmap pixels to 0..1, e.g. x 720 on a 1440-wide index bitmap gives 0.5; both
        // axes divide by the width, so the index bitmap is taken as square.
        val nTouch = floatArrayOf(map(touch[0], 0f, indexSize, 0f, 1f), map(touch[1], 0f, indexSize, 0f, 1f))
        renderer.touch = nTouch
        renderer.indexColor = toGlColor(indexColor)
        "animateFill ${renderer.relativeScale}".logi()
        // The radius grows from 0.024 to 0.5 over 300 ms, speeding up toward the end, and each
        // step requests a redraw.
        val animator = ValueAnimator.ofFloat(0.024f, 0.5f).setDuration(300L)
        animator.interpolator = FastOutLinearInInterpolator()
        animator.addUpdateListener {
            renderer.radius = it.animatedValue as Float
            requestRender()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // queueEvent runs updateBackground on the GL thread, after the last radius frame
                // has been requested.
                queueEvent {
                    renderer.updateBackground(indexColor)
                    requestRender()
                }
            }
        })
        // Set before start so it is already true when the first update requests a frame.
        renderer.showCover = true

        animator.start()
    }

    fun init(indexBitmap: Bitmap, coverBitmap: Bitmap, colorBitmap: Bitmap) {
        // Kept on the UI thread for tap lookups, while the renderer is set up from the same
        // bitmaps on the GL thread.
        this.indexBitmap = indexBitmap
        indexSize = indexBitmap.width.toFloat()

        queueEvent {
            renderer.init(indexBitmap, coverBitmap, colorBitmap)
            inited = true
            requestRender()
        }
    }

    override fun onMatrixUpdate(matrix: Matrix, translateObvious: Boolean) {
        this.matrix.set(matrix)
        this.matrix.invert(invert)
        if (!inited) {
            return
        }
        // On the first update after init, the current scale and Y translation become the reference
        // that later scales and offsets are measured from.
        if (initScale < 0) {
            val values = FloatArray(9)
            matrix.getValues(values)
            initScale = values[Matrix.MSCALE_X]
            initTransY = values[Matrix.MTRANS_Y] * 1.0000001f
        }
        val matrixValues = FloatArray(9)
        matrix.getValues(matrixValues)
        val aspectRatio = height.toFloat() / width.toFloat()
        val scaleW = matrixValues[Matrix.MSCALE_X] / initScale
        // Example: with no X translation and scaleW 2, offX = (0 + 2 - 1) / 2 = 0.5; at the
        // reference matrix offX is 0 and offY is about 0.
        val offX = (matrixValues[Matrix.MTRANS_X] / width * 2 + scaleW - 1) / scaleW
        val offY = ((initTransY - matrixValues[Matrix.MTRANS_Y]) / height * 2 * aspectRatio + 1 - scaleW) / scaleW
        renderer.relativeScale = scaleW
        renderer.updateMvp(offX, offY)
        requestRender()
    }

    /**
     * Negative until the reference is captured; both values are set together once and kept for the
     * life of the view.
     */
    private var initScale = -1f
    private var initTransY = 0f

    private class IndexBounds(private val view: ColorGLSurfaceView) : Function0<RectF> {
        override fun invoke(): RectF {
            val right = (view.indexBitmap.width - 1).toFloat()
            val bottom = (view.indexBitmap.height - 1).toFloat()
            return RectF(0f, 0f, right, bottom)
        }
    }
}
