/*
 * Supplies a painting's data streams and options: config, index, operate order and fixMinRadius
 * must be provided, the rest default to null.
 */
package com.ixtafen.nopaint

import java.io.InputStream

interface PaintResourceProvider {
    fun configInputStream(): InputStream

    fun indexInputStream(): InputStream

    fun outlineInputStream(): InputStream? = null

    fun paintTextureInputStream(): InputStream? = null

    fun operateOrder(): List<Int>?

    fun changeColors(): Map<Int, Int>? = null

    fun indexBitmapSize(): Int? = null

    fun fixMinRadius(): Boolean

}
