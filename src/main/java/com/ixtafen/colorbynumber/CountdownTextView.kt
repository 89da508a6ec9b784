/*
 * Shows a remaining time as HH:MM:SS that a CountDownTimer updates every second. remind is kept up
 * to date by each tick, so the countdown can survive leaving the window. On detach the timer is
 * cancelled, the elapsedRealtime is stored and the listener gets the remaining milliseconds. On
 * reattach the time spent away is subtracted and the timer starts again. setCountdownRemind starts
 * a fresh countdown and clears the detach time.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class CountdownTextView(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs) {
    private var listener: OnCountdownFinishListener? = null
    private var countdownTimer: CountDownTimer? = null
    /**
     * Holds -1 until a value is set. After that it holds the value from the last tick, so it can
     * be up to about one second out of date.
     */
    private var remind = -1L
    /**
     * 0 means there has been no detach since the last setCountdownRemind, so onAttachedToWindow
     * does not resume.
     */
    private var detachTime = 0L
    private fun startCountdown() {
        countdownTimer?.cancel()
        countdownTimer = object : CountDownTimer(remind, 1000L) {
            override fun onFinish() {
                listener?.onCountdownFinish(this@CountdownTextView)
            }

            override fun onTick(millisUntilFinished: Long) {
                remind = millisUntilFinished
                // For example, 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as
                // "01:02:05".
                val hours = millisUntilFinished / (60 * 60 * 1000)
                val minutes = (millisUntilFinished - hours * (60 * 60 * 1000)) / (60 * 1000)
                val seconds = (millisUntilFinished - hours * (60 * 60 * 1000) - minutes * (60 * 1000)) / 1000
                text = String.format("%02d:%02d:%02d", hours, minutes, seconds)
            }
        }.apply {
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (detachTime > 0) {
            // For example, with 10,000 ms left and 4,000 ms spent detached, 6,000 ms remain.
            remind -= SystemClock.elapsedRealtime() - detachTime
            // If the time ran out while detached, a positive RemoteDataSource.nextRemindTime()
            // replaces it. Otherwise no timer starts and onFinish is not called.
            if (remind < 0L) {
                if (RemoteDataSource.nextRemindTime() > 0L) {
                    remind = RemoteDataSource.nextRemindTime()
                }
            }
            if (remind > 0L) {
                startCountdown()
            }
        }
        logi(
            "attach elapse:${SystemClock.elapsedRealtime() - detachTime}" +
                    " remind:${remind} detachTime:${detachTime}"
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countdownTimer?.cancel()
        detachTime = SystemClock.elapsedRealtime()
        listener?.onCountdownCancel(remind)
        logi("detach remind:${remind}")
    }

    fun setCountdownRemind(remind: Long) {
        // Setting the same value again does not restart the timer.
        if (this.remind != remind) {
            this.remind = remind
            detachTime = 0L
            startCountdown()
        }
    }

    fun setListener(listener: OnCountdownFinishListener) {
        this.listener = listener
    }

    interface OnCountdownFinishListener {
        fun onCountdownFinish(view: CountdownTextView)
        fun onCountdownCancel(millisUntilFinished: Long)
    }
}
