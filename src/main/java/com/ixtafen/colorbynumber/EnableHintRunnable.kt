package com.ixtafen.colorbynumber

private class EnableHintRunnable(private val activity: ColorActivity) : Runnable {
    /**
     * Touches views directly, so it must run on the UI thread.
     */
    override fun run() {
        activity.binding.apply {
            hint.isEnabled = true
            hintCount.isEnabled = true
        }
    }
}
