/*
 * Stand-in for the maker's cross-promotion SDK (com.ixtafen.nativead): global values kept in a map.
 */
package com.ixtafen.nativead

object NativeAd {
    private val globals = HashMap<String, String>()

    @JvmStatic
    fun setGlobalVariable(key: String, value: String) {
        globals[key] = value
    }
}
