/*
 * Passed as the third callback to useRedemptionCode in the code dialog. Each call plays
 * R.anim.shake on the input field and ignores its string argument.
 */
package com.ixtafen.colorbynumber

import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.FragmentActivity

class ShakeOnFailureCallback(private val view: TextView, private val activity: FragmentActivity) : (String?) -> Unit {

    override fun invoke(s: String?) {
        shakeView(s)
    }

    private fun shakeView(s: String?) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake))
    }
}
