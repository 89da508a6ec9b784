/*
 * Hosts the app's bottom-navigation screen and drives the popups that appear around it: a rate
 * dialog, interstitial ads, sale and subscription offers, and gift and limit offers. onCreate
 * restores counters from SharedPreferences and starts on the Home fragment. It may also schedule a
 * sale or subscribe popup 1.2 s later. onResume then works through flags that other screens set in
 * the companion object or elsewhere, clearing each one once it has been handled. onCheckPay turns
 * a paid product id into either a subscription or hint credits. Pending Handler callbacks are
 * dropped in onDestroy.
 */
package com.ixtafen.colorbynumber

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.ixtafen.colorbynumber.databinding.ActivityMainBinding
import com.ixtafen.dialog.rate.IxtafenRateDialog
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX
import com.inapp.nopaint.OnCheckPay
import com.inapp.nopaint.gotoMarket
import com.inapp.nopaint.isIncludeAd
import com.inapp.nopaint.noAdAmount
import com.inapp.nopaint.payAmount
import com.inapp.nopaint.showAdTip
import com.ralvodex.sdk.SDKAgent
import java.util.Random

class MainActivity : BillingActivity(), OnCheckPay {

    companion object {
        /**
         * Set by other screens. On the next onResume it requests one interstitial, and is cleared
         * as soon as that is attempted.
         */
        var showAd = false
        private var backHome = false

        /** Home from the share screen: the next resume shows the Home tab. */
        fun setBackHome(backHome: Boolean) {
            this.backHome = backHome
        }

        /**
         * Matches the broadcast that the sale dialog sends when it is dismissed.
         */
        fun saleCountdownIntentFilter() = IntentFilter("SALE_COUNT_DOWN")

    }

    /**
     * Maps the tabs that host fragments to their menu item ids. The shop item is not a Tab,
     * because it opens the shop icon's flow instead of a fragment.
     */
    private enum class Tab(val resId: Int) {
        HOME(R.id.home),
        GALLERY(R.id.gallery),
        SETTING(R.id.setting)
    }


    /**
     * Created while the activity is constructed, so posted work runs on the UI thread. onDestroy
     * clears it.
     */
    private val handler = Handler()

    /**
     * backPressCount and lastBackPressTime together implement the press-twice-to-exit rule in
     * onBackPressed.
     */
    private var backPressCount = 0
    private var lastBackPressTime: Long = 0

    lateinit var binding: ActivityMainBinding
    /**
     * Set when the shop item is tapped. The bottom bar then shows shop as selected, so the next
     * onResume reselects the real tab and skips the interstitial for that resume.
     */
    private var reSetTab = false
    private var tab = Tab.HOME
    /**
     * Caps checkShopInit at 128 polls.
     */
    private var retryCounts = 0
    /**
     * Chooses which offer showGiftOrLimitDialog builds: true for gift, false for limit.
     */
    private var isIconDialogGift = true

    private var ixtafenRateDialog: IxtafenRateDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)


        ixtafenRateDialog = IxtafenRateDialog.Builder()
            .setCustomProgress(3)
            .enableJump(true)
            .build(this, "uq52sdu1quse9vlh", true)
            .setListener(object : IxtafenRateDialog.OnRateDialogListener {
                override fun onRate(star: Int) {
                    sdkX.trackEvent(
                        EventEndPoint.YF,
                        "button_click",
                        mapOf(
                            "button_id" to "rate",
                            "flags" to star
                        )
                    )
                    // The star count is kept in memory and persisted under the same key that
                    // onCreate reads back on the next launch.
                    AppConfig.rateStarCount = star
                    SharedPreferencesUtil.setSharePreferValue(
                        this@MainActivity,
                        "rateStarCount",
                        AppConfig.rateStarCount
                    )
                }
            })


        AppConfig.saveCount =
            SharedPreferencesUtil.getSharePreferValue(this, "saveCount", 0)
        AppConfig.rateStarCount =
            SharedPreferencesUtil.getSharePreferValue(this, "rateStarCount", 0)


        AppConfig.allTime =
            SharedPreferencesUtil.getSharePreferValue(this, "allTime", 0)
        AppConfig.allDay =
            SharedPreferencesUtil.getSharePreferValue(this, "allDay", 0)
        AppConfig.ShowRateDialogCount = SharedPreferencesUtil.getSharePreferValue(
            this,
            "ShowRateDialogCount",
            0
        )
        AppConfig.firstLogOnDay = SharedPreferencesUtil.getSharePreferValue(
            this,
            "firstLogOnDay",
            0L
        )

        // allDay counts launches that come at least 24 hours after the stored start. It does not
        // count calendar days. For example, launches at 09:00 and then 20:00 the next day give 35
        // h / 24 ≈ 1.46, which is ≥ 1, so the count rises and the start moves to 20:00. A launch
        // at 18:00 the following day is then only 22 h later and is not counted.
        if (AppConfig.firstLogOnDay == 0L ||
            (System.currentTimeMillis() - AppConfig.firstLogOnDay) / 1000F / 3600 / 24 >= 1
        ) {
            AppConfig.allDay++
            AppConfig.firstLogOnDay = System.currentTimeMillis()
            SharedPreferencesUtil.setSharePreferValue(this, "allDay", AppConfig.allDay)
            SharedPreferencesUtil.setSharePreferValue(
                this,
                "firstLogOnDay",
                AppConfig.firstLogOnDay
            )
        }


        // The first fragment is added directly, while tab is already HOME, so the listener's tab
        // checks stay in step with what is shown.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, Home2Fragment())
            .commit()
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.home -> {
                    // Reselecting the current tab does nothing, so no new fragment is built. This
                    // is also why setting selectedItemId in onResume to the current tab has no
                    // visible effect.
                    if (tab != Tab.HOME) {
                        supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, 0)
                            .replace(R.id.fragmentContainer, Home2Fragment())
                            .commitAllowingStateLoss()
                        tab = Tab.HOME
                    }
                }

                R.id.gallery -> {
                    if (tab != Tab.GALLERY) {
                        supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, 0)
                            .replace(R.id.fragmentContainer, GalleryFragment())
                            .commitAllowingStateLoss()
                        tab = Tab.GALLERY
                        // The Gallery and Setting switches also call mergeUpdate, but switching to
                        // Home does not.
                        RemoteDataSource.get(this).mergeUpdate()
                    }
                }

                R.id.shop -> {
                    reSetTab = true
                    sdkX.trackEvent(EventEndPoint.ADJUST, "i1ssrn", null)
                    // Tapping shop does not change tab. It forwards to the shop icon's own click
                    // handling.
                    binding.tdIcon.performClick()
                }

                R.id.setting -> {
                    if (tab != Tab.SETTING) {
                        supportFragmentManager
                            .beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, 0)
                            .replace(R.id.fragmentContainer, SettingFragment())
                            .commitAllowingStateLoss()
                        tab = Tab.SETTING
                        RemoteDataSource.get(this).mergeUpdate()
                    }
                }
            }
            // Returning true lets the tapped item, shop included, show as selected.
            true
        }

        addAdComponent(false, true)
        if (!UserAgent.getInstance(this).isSubscribe) { // 非订阅用户才显示
            // If no first launch time is stored, the default Long.MAX_VALUE makes the elapsed time
            // negative, so saleOperation stays false.
            val firstLaunchTime = defaultPreferences(this).getLong("firstLaunchTime", Long.MAX_VALUE)
            // 首次安装超过48小时，30%概率弹特价
            val saleOperation =
                System.currentTimeMillis() - firstLaunchTime > 172800000 && Random().nextDouble() < 0.3
                        && RemoteDataSource.nextAvailable() && RemoteDataSource.nextRemindTime() > 0
            // lastShowTime is read before it is overwritten. On a fresh install it is -1: the 24 h
            // check passes and stores the current time, but the popup is skipped because
            // lastShowTime is not ≥ 0. The earliest popup is therefore on a launch more than 24 h
            // later, once saleRemindTime is positive.
            val pref = defaultPreferences(this)
            val lastShowTime = pref.getLong("lastShowTime", -1)
            // 24h检查步长
            var showDialog = false
            if (System.currentTimeMillis() - lastShowTime > 86400000) {
                showDialog = RemoteDataSource.saleRemindTime() > 0
                val editor = pref.edit()
                editor.putLong("lastShowTime", System.currentTimeMillis())
                editor.apply()
            }
            if (lastShowTime >= 0 && showDialog) {
                // The delayed popup is removed by onDestroy if the activity goes away within the
                // 1.2 s delay. If saleOperation passed its 30% roll, the sale dialog is shown;
                // otherwise the subscribe screen is shown.
                handler.postDelayed({
                    if (saleOperation) {
                        showSaleDialog()
                    } else {
                        SubscribeActivity.show(this, true, SubscribeActivity.Ref.POPUP)
                    }
                }, 1200)
            }
        }
        val storeSwitch = SDKAgent.getOnlineParam("store_switch")
        // With a null or empty switch, the stored hideStore value is left as it was. Any value
        // other than "1" hides the store.
        if (!storeSwitch.isNullOrEmpty()) {
            setPrefChecked(this, "hideStore", "1" != storeSwitch)
        }

        sdkX.launchFlow(this) { action, success ->
            if (!success) {
                // The activity closes whenever the launch flow reports failure.
                finish()
            }
        }

    }

    /**
     * Polls every 1600 ms until the application has a non-null shop init result and the
     * store_switch parameter is non-empty. It gives up after 128 attempts, about 205 s. It also
     * stops at once if the shop is unavailable. The shop menu item appears only after the icon
     * finishes loading, and only when init succeeded and the switch is "1".
     */
    private fun checkShopInit() {
        val app = application as App
        val shopOnLine = app.isShopAvailable && retryCounts < 128
        if (shopOnLine) {
            val showShop = SDKAgent.getOnlineParam("store_switch")
            if (app.isShopInitSucceed != null && !TextUtils.isEmpty(showShop)) {
                if (app.isShopInitSucceed!! && "1" == showShop) {
                    binding.tdIcon.load {
                        binding.bottomNavigationView.menu.findItem(R.id.shop).isVisible = true
                    }
                }
            } else {
                // 如果无数据则检查128次
                // 每次延时1600毫秒进行检查
                retryCounts++
                handler.postDelayed({ checkShopInit() }, 1600)
            }
        }
    }



    // 去广告礼包弹窗
    private fun showBuyNoAdsDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_no_ads, null)
        val dialog = AlertDialog.Builder(this, R.style.Dialog)
            .setView(view)
            .create()
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        view.findViewById<View>(R.id.close).setOnClickListener {
            dialog.dismiss()
        }
        val action = view.findViewById<TextView>(R.id.action)
        // If no no-ads product details are stored, the button keeps its layout text. Otherwise the
        // stored JSON is parsed into SkuDetails to show its price.
        defaultPreferences(this).getString("noads", null)?.apply {
            safeRun {
                with(SkuDetails(this)) {
                    action.text = price
                }
            }
        }
        action.setOnClickListener {
            dialog.dismiss()
            launchBuyNoAd(SubscribeActivity.Ref.POPUP)
        }
        dialog.show()
    }

    private fun showGiftOrLimitDialog() {
        val prefKey = if (isIconDialogGift) {
            "showGiftDate"
        } else {
            "showLimitDate"
        }
        // The offer window is counted from the date onResume stored: 72 h for gift or 12 h for
        // limit, minus the current time. For example, a gift stored 70 h ago leaves 2 h. With no
        // stored date the result is negative, so the icon is hidden and no dialog is shown.
        val remindTime = defaultPreferences(this).getLong(prefKey, 0) + if (isIconDialogGift) {
            259200000
        } else {
            43200000
        } - System.currentTimeMillis()
        if (remindTime <= 0) {
            binding.icon.visibility = View.GONE
            return
        }
        val layout = if (isIconDialogGift) {
            R.layout.dialog_gift
        } else {
            R.layout.dialog_limit
        }
        val view = layoutInflater.inflate(layout, null)
        val dialog = AlertDialog.Builder(this, R.style.RateDialog)
            .setView(view)
            .create()
        val countdown = view.findViewById<CountdownTextView>(R.id.countdown)
        // The countdown shows the same remaining time. When it reaches zero, the icon is hidden
        // and the open dialog is closed.
        countdown.setCountdownRemind(remindTime)
        countdown.setListener(object : CountdownTextView.OnCountdownFinishListener {

            override fun onCountdownFinish(countdownTextView: CountdownTextView) {
                safeRun {
                    binding.icon.visibility = View.GONE
                    dialog.dismiss()
                }
            }

            override fun onCountdownCancel(millisUntilFinished: Long) {
            }
        })
        val hints = payAmount
        val noAdsPrice = noAdAmount
        // The hero view is highlighted when buying this offer would bring the purchased amount up
        // to the no-ads threshold. The gift offer adds 1 and the limit offer adds 5. For example,
        // with payAmount 3 and noAdAmount 6, the gift gives 4 (not highlighted) and the limit
        // gives 8 (highlighted).
        if (hints < noAdsPrice && isIncludeAd() && showAdTip()) {
            view.findViewById<View>(R.id.hero).isSelected = if (isIconDialogGift) {
                hints + 1 >= noAdsPrice
            } else {
                hints + 5 >= noAdsPrice
            }
        }
        view.findViewById<View>(R.id.button).setOnClickListener {
            // Product "4" is bought for the gift and "5" for the limit. onCheckPay credits both.
            launchBilling(if (isIconDialogGift) {
                "4"
            } else {
                "5"
            })
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.close).setOnClickListener {
            dialog.dismiss()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }



    private fun showRateDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_rate, null)
        val dialog = AlertDialog.Builder(this, R.style.RateDialog)
            .setView(view)
            .setOnCancelListener {
                val pref = defaultPreferences(this)
                if (pref.getLong("cancelRateDate", 0) == 0L) {
                    val editor = pref.edit()
                    editor.putLong("cancelRateDate", System.currentTimeMillis())
                    editor.apply()
                }
            }
            .create()
        view.findViewById<View>(R.id.close).setOnClickListener { dialog.dismiss() }
        view.findViewById<View>(R.id.action).setOnClickListener {
            dialog.dismiss()
            gotoMarket(this, createToGooglePlayIntent(this))
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }

    private fun showSaleDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_sale, null)
        val dialog = AlertDialog.Builder(this, R.style.Dialog)
            .setView(view)
            .create()
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        view.findViewById<View>(R.id.close).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.action).setOnClickListener {
            dialog.dismiss()
            launchPrimeSale()
        }
        dialog.setOnDismissListener {
            // Tells listeners registered with saleCountdownIntentFilter that the sale dialog has
            // closed, whichever button closed it.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("SALE_COUNT_DOWN"))
        }
        // Inside this apply, this is the stored sale JSON string, so the activity has to be named
        // explicitly for preferences. The sale details give the new price and the regular yearly
        // details give the old price. oldPrice becomes visible only after both strings have been
        // built into SkuDetails.
        defaultPreferences(this).getString("yearly2", null)?.apply {
            safeRun {
                val detailsNewPrice = SkuDetails(this)
                with(SkuDetails(defaultPreferences(this@MainActivity).getString(SKU_YEAR, null)!!)) {
                    val newPrice = view.findViewById<TextView>(R.id.newPrice)
                    val oldPrice = view.findViewById<TextView>(R.id.oldPrice)
                    oldPrice.visibility = View.VISIBLE
                    newPrice.text = detailsNewPrice.price
                    oldPrice.text = price
                }
            }
        }
        val remain = view.findViewById<CountdownTextView>(R.id.remain)
        // The countdown uses the same remote remaining time that decided whether a sale could be
        // offered.
        remain.setCountdownRemind(RemoteDataSource.saleRemindTime())
        dialog.show()
    }

    private fun showSubscribeDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_subscribe, null)
        val dialog = AlertDialog.Builder(this, R.style.Dialog)
            .setView(view)
            .create()
        view.findViewById<View>(R.id.close).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.week).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.month).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.year).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.restore).setOnClickListener {
            dialog.dismiss()
        }
        dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Only one of the rate dialog, the interstitial and the no-ads offer runs per resume, in
        // that order of priority. Each flag is cleared when its branch runs.
        if (AppConfig.isShowRateDialog) {
            sdkX.trackEvent(
                EventEndPoint.YF,
                "popup_window",
                mapOf(
                    "popup_id" to "rate"
                )
            )
            ixtafenRateDialog!!.show()
            AppConfig.isShowRateDialog = false
        } else if (showAd && !BaseActivity.adjustShow && !reSetTab) {
            showAd = false
            showInterstitialIfAvailable()
        } else if (showBuyNoAds) { // 弹屏蔽广告礼包
            showBuyNoAds = false
            // The no-ads offer is recorded in preferences as shown, at the moment it is displayed.
            setPrefChecked(this, "showBuyNoAds")
            showBuyNoAdsDialog()
        }
        if (reSetTab) {
            reSetTab = false
            // Reselecting the stored tab moves the highlight back from shop. Because tab already
            // matches, no fragment is replaced.
            binding.bottomNavigationView.selectedItemId = tab.resId
        }
        if (backHome) {
            backHome = false
            // If another tab is showing, this replaces it with Home through the listener.
            binding.bottomNavigationView.selectedItemId = R.id.home
        }
        if (showGift || showLimit) {
            // The icon reopens the offer on tap; isSelected tells the limit style apart from the
            // gift style.
            binding.icon.apply {
                isSelected = showLimit
                visibility = View.VISIBLE
                setOnClickListener { showGiftOrLimitDialog() }
            }
            binding.icon.apply {
                isSelected = showLimit
                visibility = View.VISIBLE
            }
            // The offer start date is written here, and showGiftOrLimitDialog reads it back
            // straight away. Its countdown therefore starts at the full 72 h or 12 h. If both
            // flags are set, both dates are stored and the gift is shown.
            val editor = defaultPreferences(this).edit()
            if (showGift) {
                editor.putLong("showGiftDate", System.currentTimeMillis())
            }
            if (showLimit) {
                editor.putLong("showLimitDate", System.currentTimeMillis())
            }
            editor.apply()
            isIconDialogGift = showGift
            showGiftOrLimitDialog()
            showGift = false
            showLimit = false
        } else if (showBackInterstitialVideo) {
            showBackInterstitialVideo = false
            showVideo("iv:back")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the delayed sale popup and any pending checkShopInit retry.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        super.onPurchasesUpdated(result, purchases)
    }

    override fun onBackPressed() {
        // A gap of more than 8 s since the window started opens a new window and resets the count.
        // For example, the first press after a long pause sets the count to 1 and shows the toast.
        // A second press within 8 s makes the count 2 and exits.
        if (SystemClock.elapsedRealtime() - lastBackPressTime > 8000) {
            lastBackPressTime = SystemClock.elapsedRealtime()
            backPressCount = 0
        }
        if (++backPressCount >= 2) {
            super.onBackPressed()
        } else {
            Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // UI_HIDDEN means the app's UI has left the screen, so pending remote data is merged at
        // that point.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            RemoteDataSource.get(this).mergeUpdate()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onCheckPay(productId: String) {
        val userAgent = UserAgent.getInstance(this)
        when (productId) {
            "1", "2", "3" -> {
                userAgent.isSubscribe = true
                userAgent.subscribeItem = when (productId) {
                    "1" -> "weekly"
                    "2" -> "monthly"
                    "3" -> "yearly"
                    else -> error("")
                }
            }

            else -> {
                // Non-numeric ids do nothing, because toIntOrNull returns null and neither also
                // block runs. Numeric ids reach both blocks, since also passes the Int on.
                productId.toIntOrNull()?.also {
                    val hintMap = mapOf(
                        4 to 10,
                        5 to 20,
                        6 to 10,
                        7 to 80,
                        8 to 200,
                        9 to 500
                    )

                    val hint = hintMap[it]
                    if (hint != null) {
                        val pref = defaultPreferences(this)
                        // Hints start from a default of 3 when none are stored. For example,
                        // buying "7" on a fresh install stores 3 + 80 = 83.
                        val hints = pref.getInt("hints", 3) + hint
                        val editor = pref.edit()
                        editor.putInt("hints", hints)
                        editor.apply()
                    }

                }?.also {
                    val amountMap = mapOf(
                        "4" to 1,
                        "5" to 5,
                        "6" to 6,
                        "7" to 30,
                        "8" to 68,
                        "9" to 98
                    )
                    // Each known product also records a consumed amount through the user agent,
                    // for example 30 for "7". Unknown numeric ids add neither hints nor an amount.
                    val amount = amountMap[productId]
                    if (amount != null) {
                        userAgent.addConsume(amount)

                    }

                }
            }
        }
    }
}
