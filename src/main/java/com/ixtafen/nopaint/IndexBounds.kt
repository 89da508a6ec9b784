/*
 * Lazily supplies the index bitmap's bounds, from zero to size minus one.
 */
package com.ixtafen.nopaint

import android.graphics.RectF

internal class IndexBounds(private val view: ColorView) : () -> RectF {
    override fun invoke(): RectF = RectF(0f, 0f, view.indexSize.width - 1, view.indexSize.height - 1)

}
