package com.ixtafen.colorbynumber

internal object HexTrimmer : (Int) -> CharSequence {
    override fun invoke(value: Int): CharSequence {
        // Drops the last two hex digits, so 0x123456FF gives "123456" and 0x100 gives "1".
        return (value ushr 8).toString(16)
    }
}
