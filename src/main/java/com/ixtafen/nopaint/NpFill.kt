package com.ixtafen.nopaint

import android.graphics.Bitmap
import android.renderscript.Short4

/** The pixels of a bitmap, in place of a RenderScript allocation. */
internal class Pixels(val width: Int, val height: Int) {
    val data = IntArray(width * height)

    constructor(bitmap: Bitmap) : this(bitmap.width, bitmap.height) {
        copyFrom(bitmap)
    }

    fun copyFrom(bitmap: Bitmap) = bitmap.getPixels(data, 0, width, 0, 0, width, height)

    fun copyTo(bitmap: Bitmap) = bitmap.setPixels(data, 0, width, 0, 0, width, height)

    fun destroy() {}
}

/**
 * The np_fill kernel's per-pixel pass in plain Kotlin, with the script's interface. A pixel is
 * filled when the lookup table holds its region key, (red shl 8) or green: COLOR with the start
 * colour, TEXTURE with the texture tiled and multiplied by the start colour, IMAGE with the colour
 * texture's pixel.
 */
internal class NpFill {
    private var indexLUT = IntArray(65536)
    private var fillType = RsColorFiller.FillType.COLOR.value
    private var startColor = 0
    private var texture: Pixels? = null
    private var texture2: Pixels? = null

    fun set_indexLUT(lut: IntArray) {
        indexLUT = lut
    }

    fun set_startColor(c: Short4) {
        startColor = (c.w.toInt() shl 24) or (c.x.toInt() shl 16) or (c.y.toInt() shl 8) or c.z.toInt()
    }

    fun set_fillType(type: Int) {
        fillType = type
    }

    fun invoke_setDimen(width: Int, height: Int) {}

    fun invoke_setTexture(texture: Pixels?, width: Int, height: Int) {
        this.texture = texture
    }

    fun invoke_setTexture2(texture: Pixels?) {
        texture2 = texture
    }

    fun invoke_resetDirtyRect() {}

    fun forEach_root(index: Pixels, out: Pixels) {
        val w = index.width
        for (i in index.data.indices) {
            val p = index.data[i]
            if (indexLUT[(p shr 8) and 0xFFFF] == 0) continue
            out.data[i] = when (fillType) {
                RsColorFiller.FillType.TEXTURE.value -> texture!!.let { t -> multiply(t.data[i % w % t.width + i / w % t.height * t.width], startColor) }
                RsColorFiller.FillType.IMAGE.value -> texture2!!.data[i]
                else -> startColor
            }
        }
    }

    fun destroy() {}

    private fun multiply(a: Int, b: Int): Int {
        var r = 0
        for (shift in 0..24 step 8) r = r or ((((a ushr shift) and 0xFF) * ((b ushr shift) and 0xFF) / 255) shl shift)
        return r
    }
}
