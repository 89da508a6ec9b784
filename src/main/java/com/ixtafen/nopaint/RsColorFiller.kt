/*
 * Paints numbered regions of a picture, where an index bitmap gives each region its own RGB key
 * and colorMap maps that key to a LookupInfo with its number, colour and fill flag. Every paint
 * operation follows the same path: set slots of indexLUT for the chosen keys, set a fill type and
 * start colour on the NpFill kernel, copy the target bitmap into outAllocation, run forEach_root
 * over indexAllocation, and copy the result back. The first constructor draws onto outBitmap, and
 * the second replays operateOrder onto animateLayer through step. Every public method shares
 * indexLUT, lastLUTIndex and the kernel settings, so calls must not overlap.
 */
package com.ixtafen.nopaint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.renderscript.Short4

class RsColorFiller {
    /**
     * The value is what set_fillType receives, and the kernel interprets it.
     */
    enum class FillType(val value: Int) {
        COLOR(1), TEXTURE(5), IMAGE(6)
    }

    lateinit var outBitmap: Bitmap

    private val indexBitmap: Bitmap
    val animateLayer: Bitmap
    private val fillKernel: NpFill
    private var defaultFillType = FillType.COLOR

    /**
     * Holds one slot per key, built from red shifted left by 8 and OR-ed with green, so 65536
     * slots cover every pair. Blue is ignored, so two keys that differ only in blue share a slot.
     */
    private val indexLUT = IntArray(65536)
    /**
     * fillBatch fills this with the LUT slots of the selected number's unfilled regions, and fill
     * removes each slot as its region is painted.
     */
    private val lastLUTIndex = mutableListOf<Int>()//用于记录最近填充的区域

    private val indexAllocation: Pixels
    private var textureAllocation: Pixels? = null
    private val outAllocation: Pixels
    private var colorTextureAllocation: Pixels? = null

    /**
     * Set by fill to the RGB key of the region it painted last, including a region found by the
     * nearby search.
     */
    internal var lastIndexPixel = 0

    /**
     * 用于记录填充哪个编号
     * 示例：填充 1号，记录此处为 1，{@link colorMap} value 中的 num 值须等于此值时才允许填充
     */
    var selectNumber = 1

    private var textureColor = Color.WHITE
    /**
     * Remembers the size of the current texture so updateTexture can reuse the allocation when a
     * new texture has the same size.
     */
    private val textureSize: Point = Point()

    lateinit var colorMap: Map<Int, LookupInfo>
    lateinit var simpleColorMap: Map<Int, Int>
    /**
     * Checked at the start of most public methods so that calls after dispose() return early
     * instead of touching freed allocations.
     */
    @Volatile
    private var dispose: Boolean = false
    internal var clearColor: Int = Color.WHITE
    private var callback: Callback? = null

    /**
     * When a colour appears among this map's values, recover and step paint it as a plain COLOR
     * fill instead of the default fill type.
     */
    private var changeColors: Map<Int, Int>? = null
    private var smallArea = setOf<Int>()

    interface Callback {

        /**
         * 在填充完一个编号的全部区域时回调此方法
         */
        fun onNumberComplete(number: Int)

    }

    /**
     * 设置检查恢复进度。
     */
    constructor(context: Context,
                indexBitmap: Bitmap,
                outBitmap: Bitmap,
                colorMap: Map<Int, LookupInfo>,
                selectNumber: Int,
                texture: Bitmap,
                textureColor: Int,
                recover: Boolean,
                noAnimateLayer: Boolean = false,
                clearColor: Int = Color.WHITE,
                colorTexture: Bitmap? = null,
                changeColors: Map<Int, Int> = emptyMap()) {
        this.indexBitmap = indexBitmap
        this.outBitmap = outBitmap
        this.colorMap = colorMap
        this.selectNumber = selectNumber
        this.textureColor = textureColor
        this.clearColor = clearColor
        // With noAnimateLayer the layer is only 1x1 to save memory, so fill must not be called
        // with animate set in that case.
        animateLayer = Bitmap.createBitmap(if (noAnimateLayer) 1 else outBitmap.width, if (noAnimateLayer) 1 else outBitmap.height, outBitmap.config)

        fillKernel = NpFill()
        fillKernel.invoke_setDimen(indexBitmap.width, indexBitmap.height)

        indexAllocation = Pixels(indexBitmap)
        outAllocation = Pixels(indexBitmap.width, indexBitmap.height)

        if (colorTexture != null) {
            // The colour texture is scaled to the index size so that its pixels line up one to one
            // with the index pixels.
            colorTextureAllocation = Pixels(if (colorTexture.width != indexBitmap.width || colorTexture.height != indexBitmap.height) {
                Bitmap.createScaledBitmap(colorTexture, indexBitmap.width, indexBitmap.height, true)
            } else {
                colorTexture
            })
            fillKernel.invoke_setTexture2(colorTextureAllocation)
            defaultFillType = FillType.IMAGE
        }

        this.changeColors = changeColors
        if (recover) {
            recover(changeColors)
        }

        // The texture must be given to the kernel before fillBatch, because fillBatch draws with
        // the TEXTURE fill type.
        setTexture(texture)
        fillBatch()
    }

    /**
     * 记录恢复进度使用此构造。
     */
    constructor(context: Context,
                indexBitmap: Bitmap,
                operateOrder: List<Int>,
                simpleColorMap: Map<Int, Int>,
                colorTexture: Bitmap? = null, changeColors: Map<Int, Int>?) {

        this.indexBitmap = indexBitmap
        this.operateOrder = operateOrder
        this.simpleColorMap = simpleColorMap
        this.animateLayer = Bitmap.createBitmap(indexBitmap.width, indexBitmap.height, indexBitmap.config)
        // Sends every fillBatchInner pass to animateLayer, because this constructor never sets
        // outBitmap.
        this.useAnimateLayer = true

        fillKernel = NpFill()
        fillKernel.invoke_setDimen(indexBitmap.width, indexBitmap.height)

        indexAllocation = Pixels(indexBitmap)
        outAllocation = Pixels(indexBitmap.width, indexBitmap.height)

        if (colorTexture != null) {
            if (colorTexture.width != indexBitmap.width || colorTexture.height != indexBitmap.height) {
                // Unlike the first constructor, this one does not scale the colour texture, so a
                // size mismatch is rejected.
                throw IllegalArgumentException("size not the same")
            }
            colorTextureAllocation = Pixels(colorTexture)
            fillKernel.invoke_setTexture2(colorTextureAllocation)
            defaultFillType = FillType.IMAGE
        }

        this.changeColors = changeColors
    }

    private fun fillBatchInner(fillColor: Int) {
        // Uses the indexLUT and fill type that the caller has already set, so each caller must
        // prepare both first.
        fillKernel.set_indexLUT(indexLUT)
        fillKernel.set_startColor(Short4(Color.red(fillColor).toShort(), Color.green(fillColor).toShort(), Color.blue(fillColor).toShort(), Color.alpha(fillColor).toShort()))

        val tmpBitmap = if (useAnimateLayer) animateLayer else outBitmap
        // Loading the bitmap first lets the kernel start from its current content rather than an
        // empty buffer.
        outAllocation.copyFrom(tmpBitmap)

        fillKernel.invoke_resetDirtyRect()
        fillKernel.forEach_root(indexAllocation, outAllocation)
        outAllocation.copyTo(tmpBitmap)
    }

    fun fillSmallArea(set: Set<Int> = smallArea) {
        if (dispose || set.isEmpty()) {
            return
        }

        // With a colour texture and no changed colours, the whole texture image is copied onto the
        // target and no kernel pass runs.
        if (colorTextureAllocation != null && (changeColors == null || changeColors?.isEmpty() != false)) {
            val bitmap = if (useAnimateLayer) animateLayer else outBitmap
            colorTextureAllocation?.copyTo(bitmap)
            return
        }

        val tmpFillType = defaultFillType

        indexLUT.fill(0)
        for (color in set) {
            // For example, 0x123456 gives red 0x12 = 18 and green 0x34 = 52, so the slot is
            // 18*256+52 = 4660.
            val index = (Color.red(color) shl 8) or Color.green(color)
            indexLUT[index] = 1
        }

        fillKernel.set_fillType(defaultFillType.value)
        fillBatchInner(Color.BLACK)

        fillKernel.set_fillType(tmpFillType.value)
    }

    private fun recover(changeColors: Map<Int, Int>) {
        val startTime = System.currentTimeMillis()

        // Rebuilds saved progress by repainting every filled region. Entries are grouped by colour
        // so that there is one kernel pass per colour, not one per region.
        val includeMap = colorMap.filter {
            it.value.fill
        }

        // 按填充颜色分组
        val includeLookup = mutableMapOf<Int, MutableList<Map.Entry<Int, LookupInfo>>>()
        includeMap.forEach {
            val lookupList = includeLookup.getOrPut(it.value.color) { mutableListOf() }
            lookupList.add(it)
        }


        includeLookup.forEach {
            val keys = it.value.map { it.key }

            indexLUT.fill(0)

            keys.forEach {
                val index = (Color.red(it) shl 8) or Color.green(it)

                indexLUT[index] = 1
            }


            // For example, if changeColors is {5 -> 0xFFFF0000}, the red group is painted with
            // COLOR and every other group with defaultFillType.
            fillKernel.set_fillType(if (changeColors.containsValue(it.key)) {
                FillType.COLOR
            } else {
                defaultFillType
            }.value)
            fillBatchInner(it.key)


            lastLUTIndex.clear()
        }

        logi("recover cause ${System.currentTimeMillis() - startTime}, changeSize: ${changeColors.size}")
    }

    private fun setTexture(texture: Bitmap) {
        textureSize.set(texture.width, texture.height)
        textureAllocation = Pixels(texture)

        fillKernel.invoke_setTexture(textureAllocation, texture.width, texture.height)
    }

    /**
     * Repaints every already filled region of selectNumber with the given colour. It returns
     * false, and draws nothing, when no such region exists.
     */
    fun updateColor(color: Int, resume: Boolean = false): Boolean {
        if (dispose) {
            return false
        }

        val includeMap = colorMap.filter {
            it.value.number == selectNumber && it.value.fill
        }

        val includeKeys = includeMap.map { it.key }

        if (includeKeys.isNotEmpty()) {
            indexLUT.fill(0)

            includeKeys.forEach {
                val index = (Color.red(it) shl 8) or Color.green(it)

                indexLUT[index] = 1
            }


            // With resume the default fill type is used, so an image fill is restored. Otherwise
            // the regions get the flat colour.
            fillKernel.set_fillType(if (resume) {
                defaultFillType
            } else {
                FillType.COLOR
            }.value)
            fillBatchInner(color)
        }

        return includeKeys.isNotEmpty()
    }

    /**
     * x 和 y 的坐标系为 整个图片（bitmap）的坐标
     */
    fun canFill(x: Float, y: Float): Boolean {
        // Nothing outside the bitmap can be filled.
        if (x < 0 || y < 0 || x >= indexBitmap.width || y >= indexBitmap.height) {
            return false
        }
        // The mask drops alpha so that the pixel matches the RGB keys of colorMap; for example,
        // 0xFF123456 becomes 0x123456.
        val indexPixel = indexBitmap.getPixel(x.toInt(), y.toInt()) and 0x00FFFFFF

        val lookupInfo: LookupInfo? = colorMap[indexPixel]
        if (lookupInfo == null) {
            return false
        }

        // A region can be filled only if it belongs to the selected number and is not filled yet.
        return lookupInfo.number == selectNumber && !lookupInfo.fill
    }

    /**
     * 清除上次填充的区域。
     */
    fun clearLastBatchFill() {
        if (dispose || lastLUTIndex.isEmpty()) {
            return
        }

        // Marks the hinted regions recorded by fillBatch and paints them with clearColor as a
        // plain colour, which removes the texture hint.
        indexLUT.fill(0)
        lastLUTIndex.forEach {
            indexLUT[it] = defaultFillType.value
        }

        val tmpFillType = defaultFillType

        fillKernel.set_fillType(FillType.COLOR.value)
        fillBatchInner(this.clearColor)
        lastLUTIndex.clear()

        // Restores the kernel's fill type that was changed above.
        fillKernel.set_fillType(tmpFillType.value)
    }


    /**
     * After this the object cannot be used: the layer is recycled and every allocation and the
     * kernel are destroyed.
     */
    fun dispose() {
        dispose = true

        animateLayer.recycle()
        textureAllocation?.destroy()
        colorTextureAllocation?.destroy()
        indexAllocation.destroy()
        outAllocation.destroy()
        fillKernel.destroy()
    }


    /**
     * x 和 y 的坐标系为 整个图片（bitmap）的坐标
     */
    fun fill(x: Float, y: Float, animate: Boolean = false): Boolean {

        if (dispose || x < 0 || y < 0 || x >= indexBitmap.width || y >= indexBitmap.height) {
            return false
        }

        var lookupInfo: LookupInfo?
        var indexPixel: Int = indexBitmap.getPixel(x.toInt(), y.toInt())
        indexPixel = indexPixel and 0x00FFFFFF

        lookupInfo = colorMap[indexPixel]
        if (lookupInfo == null) {
            return false
        }

        // 点击处不可填充时，在周围区域内查找可填充的区域
        if (!(lookupInfo.number == selectNumber && !lookupInfo.fill)) {
            // Scans an 80x80 window around the tap, clamping coordinates to the edges. For
            // example, x = 10 gives i from -30 to 49, and every negative i reads column 0.
            loop@ for (i in x.toInt() - 40 until x.toInt() + 40) {
                for (j in y.toInt() - 40 until y.toInt() + 40) {
                    val px = when {
                        i < 0 -> 0
                        i >= indexBitmap.width -> indexBitmap.width - 1
                        else -> i
                    }

                    val py = when {
                        j < 0 -> 0
                        j >= indexBitmap.height -> indexBitmap.height - 1
                        else -> j
                    }

                    indexPixel = indexBitmap.getPixel(px, py)

                    indexPixel = indexPixel and 0x00FFFFFF

                    lookupInfo = colorMap[indexPixel]
                    if (lookupInfo == null) {
                        return false
                    }
                    if (lookupInfo.number == selectNumber && !lookupInfo.fill) {
                        break@loop
                    }

                }
            }
        }

        // After the search, lookupInfo holds the first match or the last pixel scanned, so it is
        // checked again here.
        if (lookupInfo!!.number == selectNumber && !lookupInfo!!.fill) {

            lastIndexPixel = indexPixel
            val fillColor = lookupInfo!!.color

            indexLUT.fill(0)
            val index = (Color.red(indexPixel) shl 8) or Color.green(indexPixel)
            // Removing the slot from the hint list is how fill tracks which regions of the number
            // are still open.
            lastLUTIndex.remove(index)
            indexLUT[index] = 1

            fillKernel.set_indexLUT(indexLUT)
            fillKernel.set_startColor(Short4(Color.red(fillColor).toShort(), Color.green(fillColor).toShort(), Color.blue(fillColor).toShort(), Color.alpha(fillColor).toShort()))

            val tmpFillType = defaultFillType
            fillKernel.set_fillType(tmpFillType.value)

            // An animated fill draws only this region onto the cleared layer, which leaves
            // outBitmap untouched.
            val tmpBitmap = if (animate) {
                animateLayer.eraseColor(Color.TRANSPARENT)
                animateLayer
            } else {
                outBitmap
            }

            outAllocation.copyFrom(tmpBitmap)

            fillKernel.invoke_resetDirtyRect()
            fillKernel.forEach_root(indexAllocation, outAllocation)
            outAllocation.copyTo(tmpBitmap)

            lookupInfo!!.fill = true

            // An empty hint list after the removal means this was the number's last open region,
            // so the completion callback fires.
            if (lastLUTIndex.isEmpty()) {
                callback?.onNumberComplete(lookupInfo!!.number)
            }
        } else {
            return false
        }
        return true
    }


    /**
     * Fills every open region of selectNumber in one pass and returns their keys. It returns an
     * empty list when nothing was open.
     */
    fun fillAll(color: Int): List<Int> {
        if (dispose) {
            return emptyList()
        }

        val includeMap = colorMap.filter {
            it.value.number == selectNumber && !it.value.fill
        }

        val includeKeys = includeMap.map {
            // The fill flag is set while the keys are collected, so those regions count as filled
            // even before drawing.
            it.value.fill = true
            it.key

        }

        if (includeKeys.isNotEmpty()) {
            indexLUT.fill(0)

            includeKeys.forEach {
                val index = (Color.red(it) shl 8) or Color.green(it)

                indexLUT[index] = 1
            }


            val tmpFillType = defaultFillType
            fillKernel.set_fillType(tmpFillType.value)
            fillBatchInner(color)
            lastLUTIndex.clear()

            callback?.onNumberComplete(selectNumber)
        }

        return includeKeys
    }

    fun fillBatch() {
        if (dispose || outAllocation == null || outBitmap == null) {
            return
        }

        // Clearing the old hint first stops textures from regions of a previously selected number
        // from staying on screen.
        clearLastBatchFill()

        indexLUT.fill(0)

        val tmpFillType = FillType.TEXTURE

        val includeMap = colorMap.filter {
            !it.value.fill && it.value.number == selectNumber
        }
        val includeKeys = includeMap.map { it.key }

        for (k in includeKeys) {
            val i = (Color.red(k) shl 8) or Color.green(k)

            indexLUT[i] = 1
            // Each slot added here is one that fill later removes, and together they drive the
            // completion callback.
            lastLUTIndex.add(i)
        }

        if (lastLUTIndex.isNotEmpty()) {
            fillKernel.set_fillType(tmpFillType.value)
            fillBatchInner(textureColor)
        }
    }


    fun setSmallArea(set: Set<Int>) {
        smallArea = set
    }

    /**
     * Returns -1 for a point outside the bitmap or a pixel with no colorMap entry. Otherwise it
     * returns the region's number, whether filled or not.
     */
    fun peekNumber(x: Float, y: Float): Int {
        if (dispose || x < 0 || y < 0 || x >= indexBitmap.width || y >= indexBitmap.height) {
            return -1
        }
        var indexPixel: Int = indexBitmap.getPixel(x.toInt(), y.toInt())
        indexPixel = indexPixel and 0x00FFFFFF

        val lookupInfo = colorMap[indexPixel] ?: return -1

        return lookupInfo.number
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun setChangeColor(changeColors: Map<Int, Int>) {
        this.changeColors = changeColors
    }

    private var step = 0

    private var operateOrder: List<Int>? = null

    private var useAnimateLayer = false

    /**
     * Replays one recorded region: the key at operateOrder[step] is painted alone onto
     * animateLayer in its colour from simpleColorMap.
     */
    fun step(step: Int) {
        indexLUT.fill(0)

        val key = operateOrder!![step]

        val index = (Color.red(key) shl 8) or Color.green(key)

        indexLUT[index] = 1

        val color = simpleColorMap[key]!!

        fillKernel.set_indexLUT(indexLUT)
        fillKernel.set_startColor(Short4(Color.red(color).toShort(), Color.green(color).toShort(), Color.blue(color).toShort(), Color.alpha(color).toShort()))

        fillKernel.set_fillType(if (changeColors?.containsValue(color) == true) {
            FillType.COLOR
        } else {
            defaultFillType
        }.value)

        val tmpBitmap = animateLayer
        // Erasing to transparent leaves only this step's region on the layer.
        tmpBitmap.eraseColor(0)

        outAllocation.copyFrom(tmpBitmap)

        fillKernel.invoke_resetDirtyRect()
        fillKernel.forEach_root(indexAllocation, outAllocation)
        outAllocation.copyTo(tmpBitmap)
    }

    /**
     * Reuses the texture allocation when the size is unchanged and recreates it otherwise. It then
     * redraws the hint with the new texture and colour.
     */
    fun updateTexture(texture: Bitmap?, textureColor: Int) {
        if (texture != null) {
            if (texture.width == textureSize.x && texture.height == textureSize.y) {
                textureAllocation?.copyFrom(texture)
            } else {
                textureAllocation?.destroy()
                setTexture(texture)
            }
        }
        this.textureColor = textureColor
        fillBatch()
    }

    /**
     * Advances through operateOrder and wraps back to 0 at the end.
     */
    fun step() : Boolean {
        step(step ++)

        // With three entries, the calls draw steps 0, 1 and 2. Only the third call returns true,
        // and the counter then resets to 0.
        val end = step >= operateOrder!!.size

        if (end) {
            step = 0
        }

        return end
    }
}
