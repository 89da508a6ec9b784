/*
 * Animates the colouring of an outline picture as a Drawable. On the first non-empty bounds, a
 * worker thread builds three things from the resource provider: an outline bitmap, a white canvas
 * bitmap, and an RsColorFiller. It then calls startCallback and start(). start() posts a repeating
 * Handler runnable that advances the filler one step at a time and blends its animateLayer into
 * the canvas bitmap, invalidating every frame. draw() multiplies the outline and canvas bitmaps
 * onto the view canvas. The worker thread writes bitmap, outline, colorFiller, maxStep and
 * tooSmallAreaSet, which the frame runnable and draw() then read.
 */
package com.ixtafen.nopaint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import androidx.core.math.MathUtils
import com.pixplicity.sharp.Sharp
import kotlin.concurrent.thread
import kotlin.math.max

class FillAreaAnimateDrawable(
    val context: Context,
    private val resourceProvider: AnimateResourceProvider,
    val startCallback: () -> Unit
) :
    Drawable(), Animatable {
    /**
     * Assigned on the worker thread before start() is first called, so the frame runnable and
     * dispose() only reach it once set.
     */
    private lateinit var colorFiller: RsColorFiller

    /**
     * Stays null unless the bounds exceed the provider's maximum bitmap size; draw() then scales
     * the smaller bitmaps up with it.
     */
    private var matrix: Matrix? = null
    /**
     * About 30 frames per second.
     */
    private val delay = 33L
    private var bitmap: Bitmap? = null
    private var outline: Bitmap? = null

    private val handler = Handler()
    private var running: Boolean = false
    private var inited: Boolean = false
    private val paint = Paint().apply {
        // With MULTIPLY, white pixels leave what is underneath unchanged, so dark outline lines
        // stay visible over the fill colours.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }
    /**
     * Frames spent on each fill step; recomputed from the colour order size before start().
     */
    private var maxStep = 1

    private var tooSmallAreaSet: Set<Int> = mutableSetOf()

    /**
     * Scales a bitmap to fit inside width by height, keeping its aspect ratio and centring it.
     * Callers pass square sizes, so for bounds 1500 and max 1024 the scale is about 1.465 and dx =
     * dy = 0.
     */
    private fun fitViewport(width: Int, height: Int, bitmapWidth: Int, bitmapHeight: Int) {
        val scale: Float
        // When the viewport is relatively narrower than the bitmap, width limits the scale;
        // otherwise height does.
        if (width.toFloat() / height.toFloat() <= bitmapWidth.toFloat() / bitmapHeight.toFloat()) {
            scale = width.toFloat() / bitmapWidth.toFloat()
        } else {
            scale = height.toFloat() / bitmapHeight.toFloat()
        }
        val dx = (width - scale * bitmapWidth) / 2
        val dy = (height - scale * bitmapHeight) / 2
        matrix?.apply {
            reset()
            postScale(scale, scale)
            postTranslate(dx, dy)
        }
    }

    override fun draw(canvas: Canvas) {
        val bitmap = bitmap
        // Until the worker thread has set bitmap, a plain white background is shown.
        if (bitmap == null || bitmap.isRecycled) {
            canvas.drawColor(Color.WHITE)
            return
        }
        matrix?.apply {
            canvas.concat(this)
        }
        // outline is assigned before bitmap on the worker thread, so a non-null bitmap implies an
        // outline.
        canvas.drawBitmap(outline!!, 0f, 0f, paint)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)

    }

    /**
     * Alpha and colour filters are ignored; paint is not changed by them.
     */
    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun start() {
        running = true
        // Fades each fill step in over maxStep frames; once all steps are done, waits and starts over.
        handler.post(object : Runnable {
            // Set when step() reports the last step; the next step boundary then pauses and clears
            // instead of stepping.
            var done = false
            var clear = false
            // Draws straight into the shared bitmap, so each frame's result persists into what
            // draw() shows.
            val canvas = Canvas(bitmap!!)
            val layerPaint = Paint()
            // Starting at maxStep makes the first run call step() immediately.
            var stepIndex = maxStep
            override fun run() {
                var delay = 0
                // After the one-second pause, wipes the picture to white; resetting stepIndex to
                // maxStep makes the same run begin a new step.
                if (clear) {
                    clear = false
                    canvas.drawColor(Color.WHITE)
                    stepIndex = maxStep
                }
                // With maxStep 4, one step takes four frames: step() runs, stepIndex goes 1, 2, 3
                // with alpha 63, then 4 with alpha 255.
                if (stepIndex >= maxStep) {
                    stepIndex = 0
                    // At the boundary after the last step, this frame only schedules the clear,
                    // with an extra 1000 ms delay.
                    if (done) {
                        done = false
                        clear = true
                        delay = 1000
                    } else {
                        done = colorFiller.step()
                        // Areas too small for the normal steps are filled once, after the final
                        // step.
                        if (done && tooSmallAreaSet.isNotEmpty()) {
                            colorFiller.fillSmallArea(tooSmallAreaSet)
                        }
                    }
                }
                stepIndex++
                layerPaint.alpha = if (stepIndex >= maxStep) {
                    255
                } else {
                    // Repeated translucent draws build the layer up gradually. max(maxStep, 4)
                    // keeps this alpha at most 63, and the last frame of each step draws it fully
                    // opaque.
                    255 / max(maxStep, 4)
                }
                canvas.drawBitmap(colorFiller.animateLayer, 0f, 0f, layerPaint)
                invalidateSelf()
                // Normally 33 ms; 1033 ms for the frame before the clear.
                handler.postDelayed(this, this@FillAreaAnimateDrawable.delay + delay)
            }
        })
    }

    override fun stop() {
        if (running) {
            // Drops every pending frame on this handler. A later start() posts a new runnable with
            // fresh counters, while the canvas bitmap keeps its pixels.
            handler.removeCallbacksAndMessages(null)
            running = false
        }
    }

    /**
     * Stops the frames and releases the filler, once the drawable is no longer shown; start()
     * after a plain stop() goes on with the same filler.
     */
    fun dispose() {
        if (running) {
            stop()
            colorFiller.dispose()
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Initialisation runs only on the first non-empty bounds. inited is set right away on the
        // calling thread, so later bound changes never rebuild the bitmaps.
        if (!bounds.isEmpty) {
            if (!inited) {
                thread {
                    safeRun {
                        // Only the width is used, and every bitmap is square.
                        var realSize = bounds.width()
                        val maxBitmapSize = resourceProvider.maxBitmapSize()
                        // For example, bounds of 2048 with a max of 1024 give 1024-pixel bitmaps,
                        // drawn through the matrix at scale 2.
                        if (realSize > maxBitmapSize) {

                            matrix = Matrix()
                            fitViewport(realSize, realSize, maxBitmapSize, maxBitmapSize)
                            realSize = maxBitmapSize
                        }
                        val outlineDrawable = resourceProvider.outlineInputStream().use {
                            // Sharp parses the outline stream into a drawable; use closes the
                            // stream afterwards.
                            Sharp.loadInputStream(it).drawable
                        }
                        outlineDrawable.setBounds(0, 0, realSize, realSize)
                        val outline = Bitmap.createBitmap(realSize, realSize, Bitmap.Config.ARGB_8888)
                        // The white background lets MULTIPLY darken only where the outline draws.
                        outline.eraseColor(Color.WHITE)
                        val outlineCanvas = Canvas(outline)
                        outlineDrawable.draw(outlineCanvas)
                        outlineCanvas.setBitmap(null)
                        this.outline = outline
                        val colorBitmap = resourceProvider.indexInputStream().use {
                            var colorBitmap = decodeBitmap(context, it)
                            // Scaled without filtering, so every pixel keeps a source value
                            // instead of a blend of neighbours.
                            if (colorBitmap.width != realSize || colorBitmap.height != realSize) {
                                colorBitmap = Bitmap.createScaledBitmap(
                                    colorBitmap, realSize, realSize, false
                                )
                            }
                            colorBitmap
                        }

                        val colorOrder = mutableListOf<Int>().apply {
                            addAll(resourceProvider.operateOrder())
                        }
                        // Setting this makes draw() switch from plain white to the bitmaps.
                        bitmap =
                            Bitmap.createBitmap(realSize, realSize, Bitmap.Config.ARGB_8888).apply {
                                eraseColor(Color.WHITE)
                            }
                        val changeColors = resourceProvider.changeColors()
                        val (lookupList, tooSmallArea) = colorMap(
                            resourceProvider.configInputStream(),
                            changeColors,
                            resourceProvider.fixMinRadius()
                        )

                        // The texture is optional; a null stream gives a null texture. Unlike the
                        // colour bitmap, it is scaled with filtering.
                        val paintTextureBitmap = resourceProvider.paintTextureInputStream()?.use {
                            val bitmap = BitmapFactory.decodeStream(it)
                            if (bitmap.width != realSize || bitmap.height != realSize) {
                                Bitmap.createScaledBitmap(bitmap, realSize, realSize, true)
                            } else {
                                bitmap
                            }
                        }
                        colorFiller =
                            RsColorFiller(
                                context,
                                colorBitmap,
                                colorOrder,
                                lookupList,
                                paintTextureBitmap,
                                changeColors
                            )
                        tooSmallAreaSet = tooSmallArea
                        // For example, 10 colours give ceil(10) = 10, clamped to 8; 25 give 4; 60
                        // give ceil(1.67) = 2. An empty order gives infinity, which converts to
                        // Int.MAX_VALUE and clamps to 8.
                        maxStep = MathUtils.clamp(
                            (100f / colorOrder.size).let {
                                Math.ceil(it.toDouble()).toInt()
                            }, 2, 8
                        )
                        // Runs on the worker thread, before the first frame is posted.
                        startCallback()
                        start()
                    }
                }
            }
            inited = true
        }
    }

}
