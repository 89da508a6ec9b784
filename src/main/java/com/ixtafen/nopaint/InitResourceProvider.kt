/*
 * Adds settings and assets to PaintResourceProvider, some with default values.
 */
package com.ixtafen.nopaint

import android.graphics.Bitmap
import android.graphics.Color
import java.io.InputStream

interface InitResourceProvider : PaintResourceProvider {

    fun slideFillEnable(): Boolean

    fun vibrateEnable(): Boolean

    fun animateFill(): Boolean = true

    fun longPressPickEnable(): Boolean = false

    fun backgroundColor(): Int = Color.WHITE

    fun hintTexture(): Bitmap

    fun hintTextureTintColor(): Int

    override fun outlineInputStream(): InputStream

    /**
     * Unlike outlineInputStream, this stream may be null.
     */
    fun paintInputStream(): InputStream?
}
