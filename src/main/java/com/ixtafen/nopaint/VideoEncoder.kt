/*
 * Turns a coloring project into an MP4 video and rebuilds its finished painting as a bitmap.
 * encodeVideo renders the SVG outline and lets RsColorFiller fill one area per step in
 * operateOrder. It multiplies the accumulated fill layer under the outline and feeds each
 * composite to FrameEncodeMp4, then adds 24 hold frames and the provider's ending frames.
 * rebuildPaintBitmap either decodes the stored texture image, or parses the CSV config into
 * LookupInfo entries and hands them to RsColorFiller. It then rescales the result and draws the
 * outline over it. Both functions block and are marked for worker threads.
 */
package com.ixtafen.nopaint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

import androidx.annotation.WorkerThread
import androidx.core.math.MathUtils

import com.pixplicity.sharp.Sharp

import java.io.File

import java.util.LinkedHashMap

import kotlin.math.ceil

/**
 * A 1x1 white bitmap, passed to RsColorFiller as its texture argument when a painting is rebuilt.
 */
private val DUMMY_TEXTURE = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

@WorkerThread
fun encodeVideo(context: Context, videoFile: File, size: Int, resourceProvider: VideoResourceProvider, callback: VideoEncodeCallback) {
    val drawable = resourceProvider.outlineInputStream().use { Sharp.loadInputStream(it).drawable }
    val encoder = FrameEncodeMp4.Builder(size, size, videoFile.absolutePath).create()
    drawable.setBounds(0, 0, size, size)
    // The white background lets the later MULTIPLY blend keep the fill colors unchanged everywhere
    // outside the outline strokes.
    val outline = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
    val outlineCanvas = Canvas(outline)
    drawable.draw(outlineCanvas)
    outlineCanvas.setBitmap(null)
    var index = resourceProvider.indexInputStream().use { decodeBitmap(context, it) }
    // Scaling without filtering keeps the index pixel values exact, so no blended in-between
    // values appear at area borders.
    if (index.width != size || index.height != size) {
        index = Bitmap.createScaledBitmap(index, size, size, false)
    }
    val watermark = resourceProvider.waterMark()
    val final = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val finalCanvas = Canvas(final)
    // This layer gathers the filled colors across all steps. It starts white, so unfilled areas
    // multiply to the plain outline.
    val animLayer = final.copy(final.config, true).apply { eraseColor(Color.WHITE) }
    val operateOrder = resourceProvider.operateOrder()
    val changeColors = resourceProvider.changeColors()
    val (map, smallAreas) = colorMap(resourceProvider.configInputStream(), changeColors, resourceProvider.fixMinRadius())
    val paintTexture = resourceProvider.paintTextureInputStream()?.use {
        BitmapFactory.decodeStream(it)!!.let { texture ->
            if (texture.width != size || texture.height != size) {
                Bitmap.createScaledBitmap(texture, size, size, true)
            } else {
                texture
            }
        }
    }
    val animator = RsColorFiller(context, index, operateOrder, map, paintTexture, changeColors)
    val multiplyPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY) }
    // 区域超过 500 个时只逐帧播放前 80%
    val frames = if (operateOrder.size > 500) (operateOrder.size * 0.8).toInt() else operateOrder.size
    // Sub-frames per step aim at about 100 animated frames in total. For example, 20 steps give 5,
    // 10 steps give 10 clamped to 8, and 300 steps give 1.
    val duration = MathUtils.clamp(ceil(100f / frames).toInt(), 1, 8)
    val endingFramesCount = resourceProvider.endingFramesCount()

    finalCanvas.drawBitmap(outline, 0f, 0f, null) // 绘制轮廓
    if (watermark != null) {
        finalCanvas.drawBitmap(watermark, size - watermark.width.toFloat(), size - watermark.height.toFloat(), null)
    }
    // The opening frame shows only the outline and watermark, and it does not count toward
    // progress.
    encoder.beginFrame().apply {
        callback.onPreDraw(this)
        drawBitmap(final, 0f, 0f, null)
        callback.onPostDraw(this)
    }.let {
        encoder.endFrame(it)
    }
    val canvas = Canvas(animLayer)
    val animationPaint = Paint()
    var oldPercent = 0
    // This total is used for progress: animated sub-frames, plus 24 hold frames, plus ending
    // frames.
    val animatedFramesCount = frames * duration + endingFramesCount + 24
    val factor = 100f / animatedFramesCount
    var currentFrame = 0
    // Progress is reported as a fraction only when the whole percentage changes. For example, 250
    // frames give a factor of 0.4, so frame 5 reports 0.02.
    val postProgressChanged = {
        if (oldPercent != (currentFrame * factor).toInt()) {
            oldPercent = (currentFrame * factor).toInt()
            callback.onProcessChange(oldPercent / 100f)
        }
    }
    for (i in 0 until frames) {
        animator.step(i)
        // Areas too small to animate are filled together with the last step, so they appear before
        // the hold frames.
        if (i == frames - 1 && smallAreas.isNotEmpty()) {
            animator.fillSmallArea(smallAreas)
        }
        for (t in 0 until duration) {
            // Redrawing the outline resets final each sub-frame; otherwise the multiply below
            // would compound on the previous frame.
            finalCanvas.drawBitmap(outline, 0f, 0f, null) // 绘制轮廓
            var alpha = 255
            // Earlier sub-frames draw the step's layer at partial alpha, so it fades in
            // cumulatively, and the last sub-frame uses full alpha. With a duration of 4, alpha is
            // 63 three times, then 255.
            if (t + 1 < duration) {
                alpha = 255 / duration
            }
            animationPaint.alpha = alpha
            canvas.drawBitmap(animator.animateLayer, 0f, 0f, animationPaint)
            // MULTIPLY keeps the dark outline strokes visible over the filled colors.
            finalCanvas.drawBitmap(animLayer, 0f, 0f, multiplyPaint)
            if (watermark != null) {
                finalCanvas.drawBitmap(watermark, size - watermark.width.toFloat(), size - watermark.height.toFloat(), null)
            }

            // onPreDraw and onPostDraw let the caller draw beneath and above each composite frame.
            encoder.beginFrame().apply {
                callback.onPreDraw(this)
                drawBitmap(final, 0f, 0f, null)
                callback.onPostDraw(this)
            }.let {
                encoder.endFrame(it)
            }
            currentFrame++
            postProgressChanged.invoke()
        }
    }
    // 保持结果画面
    repeat(24) {
        // The hold frames repeat the completed image.
        encoder.beginFrame().apply {
            callback.onPreDraw(this)
            drawBitmap(final, 0f, 0f, null)
            callback.onPostDraw(this)
        }.let {
            encoder.endFrame(it)
        }
        currentFrame++
        postProgressChanged.invoke()
    }

    val top = (size - size) / 2f
    // Ending frames are drawn on white without the pre/post draw callbacks, and a null endingFrame
    // throws.
    for (i in 0 until endingFramesCount) {
        val bitmap = resourceProvider.endingFrame(i)!!
        encoder.beginFrame().apply {
            drawColor(Color.WHITE)
            drawBitmap(bitmap, 0f, top, null)
        }.let {
            encoder.endFrame(it)
        }
        currentFrame++
        postProgressChanged.invoke()
    }
    encoder.finish()
    // The filler is disposed only after every frame has been encoded.
    animator.dispose()
}

@WorkerThread
fun rebuildPaintBitmap(context: Context, resourceProvider: PaintResourceProvider, isComplete: Boolean = true): Bitmap {
    val textureStream = resourceProvider.paintTextureInputStream()
    val resultBitmap: Bitmap
    // When isComplete is false, the stored texture is skipped and the painting is rebuilt from the
    // config, with the texture still used as the fill texture.
    if (textureStream != null && isComplete) {
        // 如果优先加载纹理图并存在纹理图，则只加载纹理图即可
        val options = BitmapFactory.Options()
        // The bitmap must be mutable because the outline is drawn onto it at the end when no
        // rescale happens.
        options.inMutable = true
        resultBitmap = textureStream.use { decodeBitmap(context, it, options) }
    } else {
        // 不存在纹理图或不优先加载纹理图，使用普通模式加载
        val areaMap = LinkedHashMap<Int, LookupInfo>()
        val smallAreas = mutableSetOf<Int>()
        resourceProvider.configInputStream().use { inputStream ->
            var minRadius = 4f
            val colorIds = LinkedHashMap<Int, Int>()
            // Distinct colors get ids 1, 2, 3 and so on, in first-seen order.
            var colorUid = 1
            var headerRead = false
            val matrix = Matrix()
            val cacheFloat2Array = FloatArray(2)
            inputStream.bufferedReader().readLines().forEach {
                val splits = it.split(",")
                // The first line is the header, and every later line describes one area.
                if (headerRead) {
                    val radius = splits[4].toFloat()
                    if (radius > minRadius) {
                        // Two zero hex digits are appended, which shifts the id left by 8 bits:
                        // "1a" becomes 0x1a00, which is 6656.
                        val areaId = (splits[0] + "00").toInt(radix = 16)
                        // Full opacity is forced on the RGB hex value.
                        val color = (0xff shl 24) or splits[1].toInt(radix = 16)
                        val x = splits[2].toFloat()
                        val y = splits[3].toFloat()

                        val colorId: Int
                        if (colorIds.containsKey(color)) {
                            colorId = colorIds[color]!!
                        } else {
                            colorIds[color] = colorUid
                            colorId = colorUid++
                        }

                        cacheFloat2Array[0] = x
                        cacheFloat2Array[1] = y
                        // Only the center is scaled into index coordinates; the bounding rect
                        // below is used unscaled.
                        matrix.mapPoints(cacheFloat2Array)
                        val left = splits[5].toInt()
                        val top = splits[6].toInt()
                        val w = splits[7].toInt()
                        val h = splits[8].toInt()
                        val areaRect = Rect(left, top, left + w, top + h)
                        areaMap[areaId] = LookupInfo(cacheFloat2Array[0], cacheFloat2Array[1], radius, color, colorId, areaRect)
                    } else {
                        val areaId = (splits[0] + "00").toInt(radix = 16)
                        smallAreas.add(areaId)
                    }
                } else {
                    headerRead = true
                    val backgroundSize = Size(splits[4].toFloat(), splits[5].toFloat())
                    val rawAreaSize = Size(splits[2].toFloat(), splits[3].toFloat())
                    // The raw width divided by the header's first field gives one factor for both
                    // axes, for example 2048/1024 = 2.
                    val scaleFactorX = rawAreaSize.width / splits[0].toFloat()
                    matrix.postScale(scaleFactorX, scaleFactorX)

                    if (splits.size > 6) {
                        if (!resourceProvider.fixMinRadius()) minRadius = splits[6].toFloat()
                    }
                }
            }
        }

        val changeColors = resourceProvider.changeColors() ?: emptyMap()
        areaMap.values.forEach {
            // Replacement colors apply before filling, while colorId stays tied to the original
            // color.
            if (changeColors.containsKey(it.color)) it.color = changeColors[it.color]!!
        }
        resourceProvider.operateOrder()!!.forEach {
            // Every id in operateOrder must exist in the parsed map, or !! throws; ids filed as
            // small areas would fail here.
            areaMap[it]!!.fill = true
        }
        val index = resourceProvider.indexInputStream().use { decodeBitmap(context, it) }
        resultBitmap = Bitmap.createBitmap(index.width, index.height, Bitmap.Config.ARGB_8888)
        val paintTexture = textureStream?.use { decodeBitmap(context, it) }
        val filler = RsColorFiller(context, index, resultBitmap, areaMap, 1, DUMMY_TEXTURE, Color.WHITE, true, true, Color.WHITE, paintTexture, changeColors)
        if (smallAreas.isNotEmpty()) {
            filler.fillSmallArea(smallAreas)
        }
        filler.dispose()
        // The index is recycled only after dispose, since the filler was built on it.
        index.recycle()
    }
    val targetWidth = resourceProvider.indexBitmapSize()
    // The result is rescaled to the provider's width while keeping the aspect ratio, so 1024x768
    // with a target of 512 becomes 512x384. A null target or an equal width keeps the original.
    val scaledBitmap = targetWidth?.let { width ->
        if (width != resultBitmap.width) {
            val ratio = resultBitmap.height.toFloat() / resultBitmap.width
            Bitmap.createScaledBitmap(resultBitmap, width, (width * ratio).toInt(), true)
        } else {
            null
        }
    } ?: resultBitmap
    // The outline is drawn last, sized to the final bitmap, so its lines sit on top of the colors.
    resourceProvider.outlineInputStream()?.use { inputStream ->
        val drawable = Sharp.loadInputStream(inputStream).drawable
        drawable.setBounds(0, 0, scaledBitmap.width, scaledBitmap.height)
        drawable.draw(Canvas(scaledBitmap))
    }
    return scaledBitmap
}
