/*
 * Stand-in for the maker's rate-us dialog (com.ixtafen.dialog.rate): a star rating that reports
 * the stars and, with jumping enabled, opens the store page for more stars than the custom
 * progress.
 */
package com.ixtafen.dialog.rate

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.RatingBar

class IxtafenRateDialog private constructor(private val activity: Activity, private val progress: Int, private val jump: Boolean) {
    private var listener: OnRateDialogListener? = null

    interface OnRateDialogListener {
        fun onRate(star: Int)
    }

    class Builder {
        private var progress = 3
        private var jump = false
        fun setCustomProgress(progress: Int) = apply { this.progress = progress }
        fun enableJump(jump: Boolean) = apply { this.jump = jump }
        fun build(activity: Activity, appKey: String, debug: Boolean) = IxtafenRateDialog(activity, progress, jump)
    }

    fun setListener(listener: OnRateDialogListener) = apply { this.listener = listener }

    fun show() {
        val bar = RatingBar(activity).apply {
            numStars = 5
            stepSize = 1f
        }
        AlertDialog.Builder(activity)
            .setTitle("Rate us")
            .setView(bar)
            .setPositiveButton("Rate") { _, _ -> rate(bar.rating.toInt()) }
            .setNegativeButton("Later", null)
            .show()
    }

    private fun rate(star: Int) {
        listener?.onRate(star)
        if (jump && star > progress) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
