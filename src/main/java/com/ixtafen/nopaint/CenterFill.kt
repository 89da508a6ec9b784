/*
 * Fills the region under the view's center, mapped into index-bitmap coordinates, and counts it
 * without animation.
 */
package com.ixtafen.nopaint

internal class CenterFill(private val view: ColorView) : () -> Unit {
    override fun invoke() {
        val fs = floatArrayOf((view.width / 2f), (view.height / 2f))
        view.invert.mapPoints(fs)
        if (view.colorFiller.fill(fs[0], fs[1], false)) {
            view.didFill()
        }
    }

}
