/*
 * Gives unpadded lowercase hex: 255 gives "ff", and -1 gives "-1".
 */
package com.ixtafen.colorbynumber

internal object HexFormatter : (Int) -> CharSequence {
    override fun invoke(value: Int) = value.toString(16)
}
