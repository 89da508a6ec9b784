/*
 * Runs after the color view has loaded. It builds the palette adapter from the view's default
 * colors on the calling thread. Then, on the UI thread, it attaches the adapter, sets the wave
 * level, hides the progress view and enables input. Music starts if that flag is set, and an
 * interstitial is shown unless this is the tutorial.
 */
package com.ixtafen.colorbynumber

import android.view.View

internal class ColorViewInitializer(
    private val activity: ColorActivity,
    private val doneColors: MutableSet<Int>,
    private val changeColors: MutableMap<Int, Int>
): () -> Unit {
    override fun invoke() {
        val defaultColors = activity.binding.colorView.defaultColors
        // This is true when the first default color is already in the done set.
        activity.isCurrentSelectDone = doneColors.contains(defaultColors[0])
        activity.adapter = ColorActivity.Adapter(activity, defaultColors, changeColors, doneColors)
        activity.runOnUiThread {
            setupViewAfterLoad(activity)
        }
        // The UI work above is only queued at this point, so this reference is cleared before that
        // work runs.
        activity.thread = null
    }

    private fun setupViewAfterLoad(activity: ColorActivity) {
        activity.updateHintState()
        activity.binding.recyclerView.let { rv ->
            rv.adapter = activity.adapter
        }
        activity.binding.waveView.let { wave ->
            val filled = activity.binding.colorView.getFillCount().toFloat()
            val colors = activity.binding.colorView.defaultColors.size.toFloat()
            // The division is done in floats, so 12 filled of 40 colors gives a level of 0.3.
            wave.waterLevelRatio = filled / colors
        }
        activity.binding.progress.visibility = View.GONE
        activity.binding.interceptLayout.intercept = false
        activity.binding.colorView.addGestureListener(activity)
        // Matrix updates are switched on only 600 ms after the gesture listener is added.
        activity.handler.postDelayed({
            enableMatrixUpdate(activity)
        }, 600)
        if (activity.playMusic) {
            safeRun(PlayMusicTask(activity))
        }
        if (!activity.tutorial) {
            activity.showInterstitialIfAvailable()
        }
    }
    private fun enableMatrixUpdate(activity: ColorActivity) {
        activity.matrixUpdateActive = true
    }
}
