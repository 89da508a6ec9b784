package com.ixtafen.colorbynumber

internal object HexTrimmer : (Int) -> CharSequence {
    override fun invoke(value: Int): CharSequence {
        val hex = value.toString(16)
        // Drops the last two hex digits, so 0x123456FF gives "123456".
        return hex.substring(0, hex.length - 2)
    }
}
