/*
 * Shows a subscription screen with weekly, monthly and yearly plans and starts purchases through
 * the inherited billing flow. onCreate picks one of three container pages from the intent action
 * and a stored "hasTrial" flag. For pages 1 and 2 it also builds the rows of selectable views,
 * then fills in prices from product details cached as JSON in default preferences. Depending on
 * the remote "subscribe_style" parameter, tapping a plan either buys it at once or only selects
 * it, and the ok button then buys the last selected plan.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Animatable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import com.android.billingclient.api.SkuDetails
import com.ixtafen.colorbynumber.databinding.ActivitySubscribe3Binding
import com.ralvodex.sdk.SDKAgent

class SubscribeActivity : BillingActivity() {

    /**
     * View binding for the layout; onCreate assigns it before any other member uses it.
     */
    private lateinit var binding: ActivitySubscribe3Binding
    /**
     * Each row is a set of views that highlight together as one plan option. A row's index matches
     * the numeric tag of that plan's clickable views, and row 1 starts selected. It is set only
     * when page 1 or 2 is shown.
     */
    private lateinit var groups: Array<Array<View>>

    private var hasTrial = false
    /**
     * True when the remote parameter "subscribe_style" equals "2"; it makes plan taps select a
     * plan instead of buying it.
     */
    private var anotherStyle = false
    /**
     * Index into groups of the highlighted row; it starts at 1 to match the row that onCreate
     * selects.
     */
    private var lastSelectPosition = 1
    /**
     * Plan the ok button buys; onCreate resets it to match the initially selected row.
     */
    private var lastClickSku = SKU_WEEK

    /**
     * Moves the highlight from the current row to the row named by the view's tag, which must be a
     * decimal string that indexes groups. Tapping the row that is already selected changes
     * nothing.
     */
    private fun changeTab(v: View) {
        val tag = Integer.parseInt(v.tag.toString())
        if (lastSelectPosition != tag) {
            groups[lastSelectPosition].forEach { it.isSelected = false }
            lastSelectPosition = tag
            groups[lastSelectPosition].forEach { it.isSelected = true }
        }
    }

    /**
     * Reads each plan's product details, stored as JSON in preferences under its SKU id. Plans
     * that are found get their price text shown; for missing plans the price views are hidden and
     * loading views are shown instead.
     */
    private fun setupPrice() {
        val skuDetailsMap: MutableMap<String, SkuDetails?> = HashMap()
        val preferences = defaultPreferences(this)
        for (sku in arrayOf(SKU_WEEK, SKU_MONTH, SKU_YEAR)) {
            val string = preferences.getString(sku, null)
            if (string != null) {
                // A cached entry that cannot be parsed is logged and skipped, so that plan is
                // handled as missing below.
                try {
                    skuDetailsMap[sku] = SkuDetails(string)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (skuDetailsMap.containsKey(SKU_WEEK)) {
            binding.weekPrice.text = skuDetailsMap[SKU_WEEK]!!.price
            binding.weekPrice.visibility = View.VISIBLE
            // Both weekly hints insert the same weekly price into the after-trial fee string.
            binding.hintPerWeek.text = getString(R.string.hint_fee_after_trial, skuDetailsMap[SKU_WEEK]!!.price)
            binding.hintPerWeek.visibility = View.VISIBLE
            binding.hintPerWeek2.text = getString(R.string.hint_fee_after_trial, skuDetailsMap[SKU_WEEK]!!.price)
            binding.hintPerWeek2.visibility = View.VISIBLE
        } else {
            binding.weekPrice.visibility = View.GONE
            binding.hintPerWeek.visibility = View.GONE
            binding.hintPerWeek2.visibility = View.GONE
            binding.week1.visibility = View.GONE
            binding.week2.visibility = View.GONE
            binding.titleWeek.visibility = View.GONE
            binding.hintPerWeek.visibility = View.GONE
            binding.freeTrial.visibility = View.GONE
            binding.hintPerWeek2.visibility = View.GONE
            binding.weekLoading.visibility = View.VISIBLE
            binding.trialLoading.visibility = View.VISIBLE
            binding.trial2Loading.visibility = View.VISIBLE
        }

        if (skuDetailsMap.containsKey(SKU_MONTH)) {
            binding.monthPrice.text = skuDetailsMap[SKU_MONTH]!!.price
            binding.monthPrice.visibility = View.VISIBLE
            binding.monthPrice2.text = skuDetailsMap[SKU_MONTH]!!.price
            binding.monthPrice2.visibility = View.VISIBLE
        } else {
            binding.monthPrice.visibility = View.GONE
            binding.monthPrice2.visibility = View.GONE
            binding.month21.visibility = View.GONE
            binding.month22.visibility = View.GONE
            binding.month21.visibility = View.GONE
            binding.month22.visibility = View.GONE
            binding.monthLoading.visibility = View.VISIBLE
            binding.month2Loading.visibility = View.VISIBLE
        }

        if (skuDetailsMap.containsKey(SKU_YEAR)) {
            binding.yearPrice.text = skuDetailsMap[SKU_YEAR]!!.price
            binding.yearPrice.visibility = View.VISIBLE
            binding.yearPrice2.text = skuDetailsMap[SKU_YEAR]!!.price
            binding.yearPrice2.visibility = View.VISIBLE
        } else {
            binding.yearPrice.visibility = View.GONE
            binding.yearPrice2.visibility = View.GONE
            binding.year2.visibility = View.GONE
            binding.year3.visibility = View.GONE
            binding.year21.visibility = View.GONE
            binding.year22.visibility = View.GONE
            binding.yearLoading.visibility = View.VISIBLE
            binding.year2Loading.visibility = View.VISIBLE
        }
        // Logs each plan found with its price, in the form "setupPrice: <sku>: <price>, ".
        val sb = StringBuilder()
        sb.append("setupPrice: ")
        for ((key, value) in skuDetailsMap) {
            sb.append("$key: ${value!!.price}, ")
        }
        logi(sb.toString())
    }

    /**
     * In the selecting style, a plan tap records the SKU and moves the highlight, so billing
     * starts only from ok. Otherwise each plan tap launches billing for that plan right away.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.trial, R.id.trial2, R.id.week -> {
                if (anotherStyle) {
                    lastClickSku = SKU_WEEK
                    changeTab(v)
                } else {
                    launchBilling(SKU_WEEK)
                }
            }
            R.id.year, R.id.year2 -> {
                if (anotherStyle) {
                    lastClickSku = SKU_YEAR
                    changeTab(v)
                } else {
                    launchBilling(SKU_YEAR)
                }
            }
            R.id.month, R.id.month2 -> {
                if (anotherStyle) {
                    lastClickSku = SKU_MONTH
                    changeTab(v)
                } else {
                    launchBilling(SKU_MONTH)
                }
            }
            R.id.ok -> launchBilling(lastClickSku)
            // Restore only reports whether billing is available; it starts no purchase query here.
            R.id.restore ->
                Toast.makeText(this, if (billingAvailable) R.string.restore_complete else R.string.restore_failed, Toast.LENGTH_SHORT).show()
            else -> super.onClick(v)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait is fixed on every API level except 26, where the orientation is left
        // unspecified.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        anotherStyle = "2" == SDKAgent.getOnlineParam("subscribe_style")
        // Whether a trial was already used, read from default preferences; it decides which page
        // is shown.
        hasTrial = defaultPreferences(this).getBoolean("hasTrial", false)
        binding = ActivitySubscribe3Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // 获取参数: 请求来源
        val ref = intent?.getSerializableExtra(EXTRA_REF)
        // The launch extra is cast to Ref; show always puts one into the intent.
        if (ref != null) {
            this.ref = ref as Ref
        }

        // Page 0 (trial only) needs the trial-only action and no earlier trial. Otherwise an
        // earlier trial gives page 2 and no trial gives page 1. For example, the trial-only action
        // with hasTrial true shows page 2.
        binding.container.displayedChild = if (intent.action == ACTION_TRIAL_ONLY && !hasTrial) 0 else if (hasTrial) 2 else 1
        if (binding.container.displayedChild == 1) {
            // On page 1 the middle row is the trial/weekly option, so the default purchase is
            // weekly.
            groups = arrayOf(
                    arrayOf(binding.year2, binding.year21, binding.year22, binding.yearPrice2, binding.year2Loading),
                    arrayOf(binding.trialContainer, binding.freeTrial, binding.hintPerWeek2, binding.hot, binding.trial2Loading),
                    arrayOf(binding.month2, binding.month21, binding.month22, binding.monthPrice2, binding.month2Loading)
            )
            lastClickSku = SKU_WEEK
        } else if (binding.container.displayedChild == 2) {
            // On page 2 the middle row is yearly, so the default purchase is yearly.
            groups = arrayOf(
                    arrayOf(binding.week, binding.week1, binding.week2, binding.weekPrice, binding.weekLoading),
                    arrayOf(binding.year1, binding.year2, binding.year3, binding.year4, binding.yearPrice, binding.yearLoading),
                    arrayOf(binding.month, binding.month1, binding.month2, binding.monthPrice, binding.monthLoading)
            )
            lastClickSku = SKU_YEAR
        }
        // Page 0 has no groups, so row selection and ok button setup are skipped for it.
        if (binding.container.displayedChild != 0) {
            groups[1].forEach { it.isSelected = true }
            if (anotherStyle) {
                binding.ok.visibility = View.VISIBLE
                ViewCompat.setBackground(binding.ok, BlinkDrawable())
                val params = binding.restore.layoutParams as ViewGroup.MarginLayoutParams
                // Triples the restore view's top margin, only when the ok button is visible.
                params.topMargin *= 3
                binding.restore.layoutParams = params
            }
        }
        // The trial button blinks on every page; onDestroy stops this animation.
        ViewCompat.setBackground(binding.trial, BlinkDrawable())
        // Prices come only from cached details and are filled in once here, so they do not refresh
        // while the screen stays open.
        setupPrice()

        // Sends restore taps to the restore branch of onClick.
        binding.restore.setOnClickListener { onClick(it) }
    }

    override fun onDestroy() {
        // Clears the shared AppConfig.isClick flag when the screen closes.
        AppConfig.isClick = false
        // Each blinking background is stopped only if it is Animatable.
        if (binding.trial.background is Animatable) (binding.trial.background as Animatable).stop()
        if (binding.ok.background is Animatable) (binding.ok.background as Animatable).stop()
        super.onDestroy()
    }

    /**
     * Where the request came from. Enums are Serializable, so a value passes through the intent
     * extra.
     */
    enum class Ref {
        NONE, POPUP, TOP_BANNER
    }

    companion object {
        const val EXTRA_REF = "EXTRA_REF"
        const val ACTION_TRIAL_ONLY = "ACTION_TRIAL_ONLY"

        /**
         * 显示订阅页面
         *
         * @param context
         * @param trialOnly  是否只显示 trial 选项
         * @param ref      请求来源
         */
        fun show(context: Context, trialOnly: Boolean = false, ref: Ref = Ref.NONE) {
            val intent = Intent(context, SubscribeActivity::class.java)
            // This action is what onCreate checks to choose page 0.
            if (trialOnly) intent.action = ACTION_TRIAL_ONLY
            intent.putExtra(EXTRA_REF, ref)
            context.startActivity(intent)
        }
    }
}
