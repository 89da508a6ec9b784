/*
 * Shows the settings screen. It wires row clicks to one dispatcher and saves export size,
 * watermark, slide-color, vibration and custom text as they change. It opens dialogs for rating,
 * rights, redemption codes and cache clearing. Premium options are gated by the UserAgent
 * subscription flag or the local unlock flag, and onResume refreshes the lock overlays and no-ads
 * row each time the screen returns. binding is created in onCreateView and read by every later
 * callback, so those callbacks need the view to be inflated.
 */
package com.ixtafen.colorbynumber

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ixtafen.colorbynumber.databinding.FragmentSettingBinding
import com.ixtafen.sdkx.sdkX
import com.inapp.nopaint.gotoMarket
import com.inapp.nopaint.leisureGameSubject
import com.inapp.nopaint.umengChannel
import com.inapp.nopaint.useRedemptionCode
import kotlin.concurrent.thread

class SettingFragment : Fragment(), View.OnClickListener {

    /**
     * Set in onCreateView; it is not private because NoAdPriceLoader writes the price through it.
     */
    lateinit var binding: FragmentSettingBinding

    /**
     * Loaded from preferences in onViewCreated and written back in onPause only while change is
     * set.
     */
    private var lastTextureIndex = 0
    private var lastColorIndex = 0
    private var lastSoundIndex = 0
    private var change = false

    /**
     * Every premium check here treats this flag the same as an active subscription.
     */
    private var unlock = false

    /**
     * Both the close and ok buttons only dismiss the dialog.
     */
    private fun showAboutAdDialog(fragment: SettingFragment, tsDialog: View) {
        val content = fragment.layoutInflater.inflate(R.layout.dialog_about_ad, null)
        val dialog = AlertDialog.Builder(fragment.requireActivity(), R.style.RateDialog)
            .setView(content)
            .create()

        content.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }
        content.findViewById<View>(R.id.ok).setOnClickListener { dialog.dismiss() }

        // The animation style is set before show() so the dialog opens with it.
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view listed here routes to onClick, which switches on the view id; a view left out
        // never reaches its branch.
        arrayOf(
            binding.restore,
            binding.tutorial,
            binding.policy,
            binding.terms,
            binding.rate,
            binding.feedback,
            binding.adcard,
            binding.clickOverlay,
            binding.noAdContainer,
            binding.clearCache,
            binding.rights,
            binding.renew,
            binding.cdk,
            binding.about,
            binding.leisure
        ).forEach { it.setOnClickListener(this) }

        val sp = activity.systemPreferences()
        // The default of 1024 checks medium; any value other than 1024 or 2048, such as 640,
        // checks low.
        val size = sp.getInt(getString(R.string.key_export_size), 1024)
        binding.exportGroup.check(
            when (size) {
                1024 -> R.id.medium
                2048 -> R.id.high
                else -> R.id.low
            }
        )

        val userAgent = UserAgent.getInstance(requireActivity())
        // The high export size is locked unless subscribed or unlocked
        binding.high.setOnTouchListener { _, ev ->
            val lock = !userAgent.isSubscribe() && !unlock
            // Returning true consumes the touch so the button never becomes checked. The subscribe
            // screen opens only on ACTION_DOWN, so one tap launches it once rather than once for
            // each move or up event.
            if (lock) {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    SubscribeActivity.show(requireActivity())
                }
            }
            return@setOnTouchListener lock
        }

        // This maps back to the values read above: high 2048, medium 1024, and anything else 640,
        // which reads back as low.
        binding.exportGroup.setOnCheckedChangeListener { _, id ->
            val sizeNew = when (id) {
                R.id.high -> 2048
                R.id.medium -> 1024
                else -> 640
            }
            sp.edit {
                putInt(getString(R.string.key_export_size), sizeNew)
            }
        }

        // The switches show the stored values, with the defaults their readers use.
        binding.removeWatermark.isChecked = sp.getBoolean(getString(R.string.key_remove_watermark), false)
        binding.slideColor.isChecked = sp.getBoolean(getString(R.string.key_slide_color), true)
        binding.vibrate.isChecked = sp.getBoolean(getString(R.string.key_vibration), true)
        // The listener is an object rather than a lambda so it can pass itself back in when it
        // reattaches below.
        binding.removeWatermark.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // It detaches itself while forcing the switch off so that reset does not re-enter
                // this method, then reattaches. A locked user therefore never stores true.
                if (!unlock && !UserAgent.getInstance(activity!!).isSubscribe()) {
                    binding.removeWatermark.setOnCheckedChangeListener(null)
                    binding.removeWatermark.isChecked = false
                    binding.removeWatermark.setOnCheckedChangeListener(this)
                    SubscribeActivity.show(activity!!)
                    return
                }
                sp.edit {
                    putBoolean(getString(R.string.key_remove_watermark), isChecked)
                }
            }
        })
        binding.slideColor.setOnCheckedChangeListener { _, isChecked ->
            sp.edit { putBoolean(getString(R.string.key_slide_color), isChecked) }
        }

        binding.vibrate.setOnCheckedChangeListener { _, isChecked ->
            sp.edit { putBoolean(getString(R.string.key_vibration), isChecked) }
        }

        // Custom text lives in defaultPreferences, apart from the systemPreferences used by the
        // other settings here.
        val customText = requireActivity().defaultPreferences().getString(getString(R.string.key_custom_text), null)
        if (!TextUtils.isEmpty(customText)) {
            // The text is restored before the watcher is attached, so restoring it does not write
            // the preference again.
            binding.customText.setText(customText)
        }
        // Every edit is saved in afterTextChanged and mirrored live into sampleText in
        // onTextChanged.
        binding.customText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val sp = activity!!.defaultPreferences()
                sp.edit {
                    putString(getString(R.string.key_custom_text), s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.sampleText.text = s
            }
        })

        lastTextureIndex = sp.getInt(getString(R.string.key_texture_index), 0)
        lastColorIndex = sp.getInt(getString(R.string.key_color_index), 0)
        lastSoundIndex = sp.getInt(getString(R.string.key_sound_index), 0)

        binding.customText.clearFocus()
    }

    /**
     * Builds the redemption-code dialog. The help button opens a second dialog with store-specific
     * steps, and the submit button sends the trimmed input to useRedemptionCode with a redeem
     * callback and a shake callback.
     */
    private fun showCdkDialog() {
        val context = requireActivity()
        val content = layoutInflater.inflate(R.layout.dialog_cdk, null)
        val dialog = AlertDialog.Builder(context, R.style.RateDialog)
            .setView(content)
            .create()
        content.findViewById<View>(R.id.qa).setOnClickListener {
            val helpContent = layoutInflater.inflate(R.layout.dialog_cdk2, null)
            val helpDialog = AlertDialog.Builder(context, R.style.RateDialog)
                .setView(helpContent)
                .create()
            helpContent.findViewById<View>(R.id.close).setOnClickListener(View.OnClickListener { helpDialog.dismiss() })
            helpContent.findViewById<View>(R.id.button).setOnClickListener(View.OnClickListener { helpDialog.dismiss() })
            val a1 = helpContent.findViewById<TextView>(R.id.a1)

            // The channel is lowercased so the match ignores case; unknown channels get the
            // generic instructions.
            a1.text = when (umengChannel().lowercase()) {
                "huawei" -> {
                    "手机游戏中心-搜索" + getString(R.string.app_name) + "-进入详情页-点击福利-点击领取礼包"
                }
                "oppo" -> {
                    "方法一、OPPO游戏中心-我-我的礼包；\n方法二、游戏内点击OPPO游戏中心浮标-福利-最新礼包"
                }
                "vivo" -> {
                    "手机游戏中心-搜索" + getString(R.string.app_name) + "-进入详情页-往下翻-热门礼包-点击领取礼包"
                }
                else -> {
                    "手机游戏中心-搜索" + getString(R.string.app_name) + "-进入详情页-找到礼包-点击领取礼包"
                }
            }
            helpDialog.show()
        }
        val input = content.findViewById<TextView>(R.id.input)
        content.findViewById<View>(R.id.button).setOnClickListener {
            // Trimming keeps surrounding spaces from turning a valid code into a not-found code.
            val code = input.text.toString().trim()
            useRedemptionCode(code, RedeemCodeCallback(context, dialog), ShakeOnFailureCallback(input, context))
        }
        content.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }

        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }

    private fun showRateDialog() {
        val content = layoutInflater.inflate(R.layout.dialog_rate, null)
        val dialog = AlertDialog.Builder(requireActivity(), R.style.RateDialog)
            .setView(content)
            .create()
        content.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }
        // The dialog is dismissed before the market is opened.
        content.findViewById<View>(R.id.action).setOnClickListener {
            dialog.dismiss()
            val context = requireActivity()
            gotoMarket(context, createToGooglePlayIntent(context))
        }

        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }

    /**
     * Unlisted ids fall through to the empty else branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.clickOverlay -> {
                SubscribeActivity.show(requireActivity())
            }
            // The row is hidden only by the callback passed to launchBuyNoAd.
            R.id.noAdContainer -> (activity as MainActivity).launchBuyNoAd {
                binding.noAdContainer.visibility = View.GONE
            }
            // Restore only shows a toast here.
            R.id.restore -> Toast.makeText(activity, R.string.restore_complete, Toast.LENGTH_SHORT).show()
            R.id.tutorial -> startActivity(Intent(activity, TutorialActivity::class.java))
            R.id.terms -> sdkX.showTerms(requireActivity())
            R.id.rate -> showRateDialog()
            R.id.feedback -> sdkX.showFeedback()
            R.id.adcard -> sdkX.showAdCard(hashMapOf())
            R.id.cdk -> showCdkDialog()
            R.id.clearCache -> {
                val context = requireActivity()
                val content = layoutInflater.inflate(R.layout.dialog_processing2, null)
                val dialog = AlertDialog.Builder(context, R.style.Dialog)
                    .setView(content)
                    .create()
                // The processing dialog cannot be dismissed by an outside touch or by any key, so
                // it stays up until ClearCacheTask dismisses it.
                dialog.setCanceledOnTouchOutside(false)
                // Swallow all keys so the dialog cannot be dismissed while clearing
                dialog.setOnKeyListener { _, _, _ -> true }

                dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
                dialog.show()
                // A no-argument Handler binds to the current thread's looper. onClick runs on the
                // main thread, so the task's completion runs there too.
                val handler = Handler()
                // thread() starts the task at once on a new thread.
                thread(block = ClearCacheTask(context, handler, dialog))
            }
            R.id.rights -> {
                val context = requireActivity()
                val content = layoutInflater.inflate(R.layout.dialog_rights, null)
                val dialog = AlertDialog.Builder(context, R.style.RateDialog)
                    .setView(content)
                    .create()
                content.findViewById<View>(R.id.close).setOnClickListener(View.OnClickListener { dialog.dismiss() })
                content.findViewById<View>(R.id.button).setOnClickListener(View.OnClickListener { dialog.dismiss() })
                // The rights dialog copies the expiry date and membership text from the screen's
                // own views, so it shows whatever those views hold.
                val date = content.findViewById<TextView>(R.id.expireDate)
                date.text = binding.expireDate.text
                val membership = content.findViewById<TextView>(R.id.membership)
                membership.text = binding.membership.text

                dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
                dialog.show()
            }
            R.id.renew -> {
                SubscribeActivity.show(requireActivity())
            }
            R.id.policy -> {
                sdkX.showPrivatePolicy(requireActivity())
            }
            R.id.about -> {
                startActivity(Intent(activity, AboutActivity::class.java))
            }
            R.id.leisure -> {
                leisureGameSubject(requireActivity())
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached here; the fragment manager adds it to the container.
        binding = FragmentSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Indices are saved only when change is set, and the flag is cleared so the next pause
        // skips the write.
        if (change) {
            val sp = activity.systemPreferences()
            sp.edit {
                putInt(getString(R.string.key_texture_index), lastTextureIndex)
                putInt(getString(R.string.key_color_index), lastColorIndex)
                putInt(getString(R.string.key_sound_index), lastSoundIndex)
            }
            change = false
        }
    }

    override fun onResume() {
        super.onResume()
        val userAgent = UserAgent.getInstance(requireActivity())
        val sub = userAgent.isSubscribe()
        // The overlay and export lock show only when the user is neither subscribed nor unlocked.
        binding.clickOverlay.visibility = if (!sub && !unlock) View.VISIBLE else View.GONE
        binding.exportLock.visibility = if (!sub && !unlock) View.VISIBLE else View.GONE

        binding.noAdContainer.isVisible = !userAgent.isNoAd()
        if(!userAgent.isNoAd()) {
            // The no-ads price is loaded only when a SKU string is stored under noads; otherwise
            // the label keeps its current text.
            requireActivity().defaultPreferences().getString("noads", null)?.let { sku ->
                safeRun(NoAdPriceLoader(sku, this))
            }
        }

        // The watermark header icon is removed for premium users, and this method never restores
        // it.
        if (sub || unlock) {
            binding.headerWaterMark.setCompoundDrawables(null, null, null, null)
        }
    }
}
