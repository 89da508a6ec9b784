/*
 * PaintView is a FrameLayout that builds a coloring page on a worker thread, hands the finished
 * parts to the inflated ColorView, and then forwards most later calls to it. init reads a
 * comma-separated config into colorMap, decodes the index, paint and texture bitmaps and the SVG
 * outline, builds an RsColorFiller, and posts the final ColorView.init to the UI thread.
 * onFinishInflate must bind colorView before init or any forwarding method runs. dispose runs on
 * the lifecycle's ON_DESTROY. If init has finished it tears down the ColorView; otherwise it
 * raises the interrupted flag, which init checks between its heavy steps so that a half-finished
 * load recycles its bitmaps.
 */
package com.ixtafen.nopaint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import androidx.annotation.WorkerThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.pixplicity.sharp.Sharp
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class PaintView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    LifecycleObserver {
    private var paintBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
    /**
     * Keyed by a region's index color, which is the hex text of the config's first column with two
     * zero digits appended, so the value is shifted left by 8 bits; init fills it and
     * checkComplete reads its fill flags.
     */
    private val colorMap = mutableMapOf<Int, LookupInfo>()
    private var operateOrder: List<Int> = emptyList()
    private var fillCount: Int = 0
    private lateinit var colorView: ColorView
    /**
     * Set only by dispose when it runs before inited is true; init polls it at three points and,
     * once it is set, stops and releases what it has built.
     */
    private val interrupted = AtomicBoolean(false)
    lateinit var defaultColors: List<Int>
    /**
     * Written on the UI thread in init's posted block and read by dispose, so it is volatile.
     */
    @Volatile
    var inited: Boolean = false

    init {
        inflate(context, R.layout.paint_view, this)
    }

    private fun decodeBitmapWithSize(context: Context, inputStream: InputStream, filter: Boolean,
                                     srcSize: Int, dstSize: Int): Bitmap {
        // The !! throws if decodeBitmap returns null for the stream.
        var bitmap = decodeBitmap(context, inputStream)!!
        if (dstSize < bitmap.width) {
            // Only shrinks, to dstSize wide, keeping the aspect ratio as the index size does.
            bitmap = Bitmap.createScaledBitmap(bitmap, dstSize, bitmap.height * dstSize / bitmap.width, filter)
        }
        return bitmap
    }

    /**
     * Must run off the main thread because it blocks on stream reads and bitmap decoding;
     * doneAction runs on the UI thread after ColorView is initialised.
     */
    @WorkerThread
    fun init(lifecycleOwner: LifecycleOwner, resourceProvider: InitResourceProvider, doneAction: (() -> Unit)? = null) {
        // Posted because lifecycle observers are added on the main thread, while the rest of this
        // method runs on a worker.
        post { lifecycleOwner.lifecycle.addObserver(this) }
        var ratio = 1f
        colorMap.clear()
        val smallArea = mutableSetOf<Int>()
        lateinit var outlineSize: Size
        lateinit var indexSize: Size
        lateinit var bytes: ByteArray
        resourceProvider.configInputStream().use { bytes = it.readBytes() }
        ByteArrayInputStream(bytes).bufferedReader().use { reader ->
            val lines = reader.lineSequence()
            val colorToIndex = mutableMapOf<Int, Int>()
            val matrix = Matrix()
            val array = FloatArray(2)
            var number = 1
            var minR = 4f
            var isFirst = true
            // The first line is the size header, every following line describes one region
            lines.forEach {
                val ss = it.split(",")
                if (isFirst) {
                    // Header columns: 0 is the width region coordinates are given in, 2 and 3 the
                    // index size, 4 and 5 the outline size, and an optional 6 the minimum region
                    // radius.
                    outlineSize = Size(ss[4].toFloat(), ss[5].toFloat())
                    indexSize = Size(ss[2].toFloat(), ss[3].toFloat())
                    resourceProvider.indexBitmapSize()?.let { maxSize ->
                        if (maxSize < indexSize.width) {
                            // For example, a maxSize of 1024 and an index width of 2048 give a
                            // ratio of 0.5 and an index size of 1024 by height/2.
                            ratio = maxSize / indexSize.width
                            indexSize =
                                Size(
                                    maxSize.toFloat(),
                                    indexSize.height / indexSize.width * maxSize
                                )
                        }
                    }
                    // Maps region coordinates onto the possibly reduced index bitmap; a column 0
                    // of 2048 and an index width of 1024 give scale 0.5, so the point (100, 200)
                    // becomes (50, 100).
                    val scale = indexSize.width / ss[0].toFloat()
                    matrix.postScale(scale, scale)

                    isFirst = false
                    // minR stays 4 when the header has no seventh column or the provider asks for
                    // a fixed radius.
                    if (ss.size > 6 && !resourceProvider.fixMinRadius()) {
                        minR = ss[6].toFloat()
                    }
                } else {
                    // Region columns: 0 index color, 1 display rgb in hex, 2 and 3 the centre, 4
                    // the radius, 5 to 8 the bounds as left, top, width and height; regions with
                    // radius at most minR go to smallArea instead.
                    val r = ss[4].toFloat()
                    if (r > minR) {
                        val color = "${ss[0]}00".toInt(16)
                        // Forces full alpha, so "ff8800" becomes 0xffff8800.
                        val rgb = (0xff000000 or ss[1].toInt(16).toLong()).toInt()
                        val x = ss[2].toFloat()
                        val y = ss[3].toFloat()
                        val index: Int
                        // Numbers start at 1 and follow the first appearance of each rgb, so
                        // regions colored A, B, A get the numbers 1, 2, 1.
                        if (colorToIndex.containsKey(rgb)) {
                            index = colorToIndex[rgb]!!
                        } else {
                            index = number++
                            colorToIndex[rgb] = index
                        }
                        array[0] = x
                        array[1] = y
                        // mapPoints writes the mapped point back into array, which is reused for
                        // every line.
                        matrix.mapPoints(array)
                        // A repeated index color overwrites the earlier entry.
                        colorMap[color] = LookupInfo(array[0], array[1], r, rgb, index,
                                Rect(ss[5].toInt(), ss[6].toInt(), ss[5].toInt() + ss[7].toInt(), ss[6].toInt() + ss[8].toInt())
                        )
                    } else {
                        smallArea.add("${ss[0]}00".toInt(16))
                    }
                }
            }
        }
        // Taken before changeColors is applied, so it holds the config's own rgb values, each only
        // once.
        defaultColors = colorMap.map {  it.value.color }.distinct()
        val changeColors = resourceProvider.changeColors() ?: emptyMap()
        colorMap.forEach { if (changeColors.containsKey(it.value.color)) it.value.color = changeColors[it.value.color]!! }

        var filledCount = 0
        val operateOrder = resourceProvider.operateOrder() ?: emptyList()
        if (operateOrder.isNotEmpty()) {
            operateOrder.forEach {
                // Each saved entry must be a key of colorMap; for any other value the !! throws.
                colorMap[it]!!.fill = true
                filledCount++
            }
        }
        // Width of the index image before reduction; an index width of 1024 and a ratio of 0.5
        // give 2048.
        val srcSize = (indexSize.width / ratio).toInt()
        val indexBitmap = resourceProvider.indexInputStream().use {
            decodeBitmapWithSize(
                context, it, false, srcSize, indexSize.width.toInt()
            )
        }
        val paintStream = resourceProvider.paintInputStream()
        var paintBitmap = paintStream?.use {
            // Decoded as mutable so that filling can draw into the restored painting.
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inMutable = true })
        }
        // True when fills were saved but no painted bitmap was kept.
        val undo = operateOrder.isNotEmpty() && paintStream == null
        val backgroundColor = resourceProvider.backgroundColor()
        // A restored painting skips setSmallArea below.
        val reentrant = paintBitmap != null
        if (paintBitmap == null) {
            paintBitmap = Bitmap.createBitmap(indexBitmap.width, indexBitmap.height, Bitmap.Config.ARGB_8888)
            paintBitmap.eraseColor(backgroundColor)
        }
        if (interrupted.get()) {
            indexBitmap.recycle()
            paintBitmap.recycle()
            return
        }
        // Scaled with filtering, unlike the index bitmap, whose pixel values are then never
        // blended.
        val paintTexture = resourceProvider.paintTextureInputStream()?.use {
            decodeBitmapWithSize(
                context, it, true, srcSize, indexSize.width.toInt()
            )
        }
        val colorFiller = RsColorFiller(context, indexBitmap,
                paintBitmap,
                colorMap, 1,
                resourceProvider.hintTexture(),
                resourceProvider.hintTextureTintColor(),
                undo,
                false,
                backgroundColor,
                paintTexture, changeColors
        )
        val outlineDrawable =
            resourceProvider.outlineInputStream().use {
                // Sharp parses the outline stream as SVG into a drawable.
                Sharp.loadInputStream(it).getDrawable()
            }
        if (smallArea.isNotEmpty() && !reentrant) {
            colorFiller.setSmallArea(smallArea)
        }
        if (interrupted.get()) {
            colorFiller.dispose()
            indexBitmap.recycle()
            paintBitmap.recycle()
            return
        }
        colorView.animateFill = resourceProvider.animateFill()
        colorView.longPressPickEnable = resourceProvider.longPressPickEnable()
        post {
            // dispose() may have run since the check above; the filler and bitmaps then go too.
            if (interrupted.get()) {
                colorFiller.dispose()
                indexBitmap.recycle()
                paintBitmap.recycle()
                return@post
            }
            // Calls resourceProvider.operateOrder() a second time rather than reusing the local
            // list.
            colorView.init(
                outlineDrawable, colorFiller, filledCount, indexSize, outlineSize,
                resourceProvider.operateOrder(), resourceProvider.slideFillEnable(), resourceProvider.vibrateEnable(), ratio
            )
            // Set only after ColorView.init, so a later dispose goes to colorView.dispose instead
            // of raising interrupted.
            inited = true
            doneAction?.invoke()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        colorView = findViewById(R.id._colorView)
        val outlineOverlay = findViewById<ColorView.OutlineOverlay>(R.id._outlineOverlay)
        val textOverlay = findViewById<ColorView.TextOverlay>(R.id._textOverlay)
        colorView.bindOverlay(textOverlay, outlineOverlay)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun dispose() {
        // Before init completes, colorView has no filler yet, so init is only flagged to abandon
        // its work.
        if (inited) {
            colorView.dispose()
        } else {
            interrupted.set(true)
        }
    }

    fun addGestureListener(listener: MatrixGestureDetector.Callback) {
        colorView.addGestureListener(listener)
    }

    /**
     * True when no region carries the number; otherwise true only when every such region is marked
     * filled.
     */
    fun checkComplete(number: Int): Boolean = (colorMap.filter { it.value.number == number }.takeIf { it.isNotEmpty() }?.all { it.value.fill } ?: true)

    fun fillAll(color: Int) = colorView.fillAll(color)

    fun fillHintTexture() {
        colorView.fillBatch()
    }

    fun fitScreen() {
        colorView.fitScreen()
    }

    fun getFillCount(): Int {
        return colorView.fillCount
    }

    var modified: Boolean
        get() = colorView.modified
        set(modified) {
            colorView.modified = modified
        }

    fun getOperateOrder(): List<Int> {
        return colorView.operateOrder
    }

    fun getPaintBitmap(): Bitmap {
        return colorView.color
    }

    fun refillHint() {
        colorView.refillHint()
    }

    fun setCallback(callback: Callback) {
        colorView.setCallback(callback)
    }

    fun setChangeColor(changeColors: Map<Int, Int>) {
        colorView.colorFiller.setChangeColor(changeColors)
    }

    fun showNextHint(): Boolean {
        return colorView.showNextHint()
    }

    /**
     * Blocks the caller until the UI thread has ended the fill animation, so calling it on the
     * main thread would wait forever.
     */
    fun snapshot(size: Int): Bitmap {
        val countDownLatch = CountDownLatch(1)
        post {
            colorView.endFillAnimate()
            countDownLatch.countDown()
        }
        countDownLatch.await()
        return colorView.snapshot(size)
    }

    fun toggleAuto() {
        colorView.toggleAuto()
    }

    fun updateColor(color: Int, resume: Boolean = false) {
        colorView.updateColor(color, resume)
    }

    fun updateCurrentNumber(number: Int) {
        colorView.currentNumber = number
    }

    fun updateTexture(texture: Bitmap?, textureColor: Int) {
        colorView.updateTexture(texture, textureColor)
    }

    /**
     * rate runs from 0 to 1; onFill and onLongPressPick default to doing nothing.
     */
    interface Callback {
        fun onFillRateChange(@FloatRange(from = 0.0, to = 1.0) rate: Float)
        fun onNumberComplete(number: Int)
        fun onFill() {}
        fun onLongPressPick(number: Int) {}
    }

}
