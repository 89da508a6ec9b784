/*
 * Holds a numbered region's position, radius, bounds, colour and fill flag.
 */
package com.ixtafen.nopaint

import android.graphics.Rect

data class LookupInfo(
    val x: Float,
    val y: Float,
    val radius: Float,
    var color: Int,
    val number: Int,
    val bound: Rect,
    var fill: Boolean = false,
)
