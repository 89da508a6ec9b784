/*
 * Walks the user through four steps, each with a numbered title, a hint and a Lottie animation.
 * The next button appears only after a chain of delayed callbacks. step renders the step in
 * currentStep and then advances it. onClick shows the following step, or closes the screen once
 * the last step has been shown.
 */
package com.ixtafen.colorbynumber

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils

import com.ixtafen.colorbynumber.databinding.ActivityTutorialBinding

class TutorialActivity : BaseActivity() {
    private lateinit var binding: ActivityTutorialBinding
    /**
     * One-based index of the step that step() will show next; after step 4 is displayed it holds
     * 5.
     */
    private var currentStep = 1
    private val totalStep = 4
    private val handler = Handler()

    private fun step() {
        val hints = intArrayOf(R.string.tutorial_hint_1, R.string.tutorial_hint_2, R.string.tutorial_hint_3, R.string.tutorial_hint_4)
        binding.stepTitle.text = getString(R.string.format_step, currentStep)
        // Indexes 0 to 3, so it relies on currentStep staying between 1 and 4 here, which onClick
        // ensures.
        binding.descript.setText(hints[currentStep - 1])
        binding.next.setText(if (currentStep >= totalStep) R.string.play_now else R.string.next)
        binding.next.isSelected = currentStep >= totalStep
        binding.next.visibility = View.INVISIBLE

        binding.next.clearAnimation()
        binding.stepTitle.animation = AnimationUtils.loadAnimation(this, R.anim.tutorial_text_in)
        binding.descript.animation = AnimationUtils.loadAnimation(this, R.anim.tutorial_text_in_delay)
        binding.animationView.visibility = View.INVISIBLE
        // The final step plays the liked animation instead of a tutorial_4 asset set.
        if (currentStep == 4) {
            binding.animationView.setAnimation("lottie/liked_animation/liked_animation.json")
            binding.animationView.imageAssetsFolder = "lottie/liked_animation/images"
        } else {
            binding.animationView.setAnimation("lottie/tutorial_$currentStep/tutorial_$currentStep.json")
            binding.animationView.imageAssetsFolder = "lottie/tutorial_$currentStep/images"
        }
        // Cancels timers left from an earlier step so they cannot reveal or animate views out of
        // order.
        handler.removeCallbacksAndMessages(null)
        // Timeline: after 800 ms the animation shows and plays, 4000 ms later the button fades in
        // over 400 ms, and after a further 400 ms it starts floating.
        handler.postDelayed({
            binding.animationView.visibility = View.VISIBLE
            binding.animationView.playAnimation()
            handler.postDelayed({
                binding.next.visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
                animation.duration = 400
                binding.next.animation = animation
                handler.postDelayed({
                    binding.next.animation = AnimationUtils.loadAnimation(this, R.anim.tutorial_next_float)
                }, 400)
            }, 4000)
        }, 800)

        currentStep++
    }

    override fun onClick(v: View) {
        if (v.id == R.id.next) {
            // A value of 5 means step 4 has already been shown, so this tap closes the tutorial.
            if (currentStep > totalStep) {
                finish()
            } else {
                step()
            }
        } else {
            super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        step()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending callbacks so none touch the views after the activity is gone.
        handler.removeCallbacksAndMessages(null)
    }
}
