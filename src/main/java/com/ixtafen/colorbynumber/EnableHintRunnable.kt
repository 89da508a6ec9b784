/*
 * When run, enables the activity's hint and hintCount views; it must run on the UI thread.
 */
package com.ixtafen.colorbynumber

internal class EnableHintRunnable(private val activity: ColorActivity) : Runnable {
    override fun run() {
        activity.binding.apply {
            hint.isEnabled = true
            hintCount.isEnabled = true
        }
    }
}
