/*
 * Adds a watermark and ending frames to the animation resources for video.
 */
package com.ixtafen.nopaint

import android.graphics.Bitmap

interface VideoResourceProvider : AnimateResourceProvider {

    fun endingFramesCount(): Int

    fun endingFrame(index: Int): Bitmap?

    fun waterMark(): Bitmap?

}
