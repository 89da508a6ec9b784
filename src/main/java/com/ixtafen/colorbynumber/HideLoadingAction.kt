/*
 * Posts to the UI thread, sets hideLoading and videoPlaying to false, turns off interceptLayout's
 * intercept and hides the progress view.
 */
package com.ixtafen.colorbynumber

import android.view.View

internal class HideLoadingAction(private val activity: ColorActivity) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread {
            activity.hideLoading = false
            activity.binding.apply {
                interceptLayout.intercept = false
                progress.visibility = View.GONE
                activity.videoPlaying = false
            }
        }
    }
}
