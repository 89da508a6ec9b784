/*
 * Connects to Google Play Billing, caches product details for the weekly, monthly and yearly
 * subscriptions and the one-off no-ads item, and turns purchase results into UserAgent flags,
 * preferences and tracking events. When autoSetup is true, onCreate calls setupBilling, and the
 * connection callback onBillingSetupFinished queries product details (stored by SkuDetailsHandler)
 * and the purchases the user already owns. Both owned-purchase queries and live purchases go
 * through onPurchasesUpdated. It reads the shared inAppPurchase flag to choose between no-ads and
 * subscription handling, and reads fromUserRequest to decide whether to track and acknowledge.
 * launchBilling and launchBuyNoAd set those flags before opening the purchase flow.
 */
package com.ixtafen.colorbynumber

import android.os.Bundle
import android.widget.Toast
import androidx.core.content.edit
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.ixtafen.sdkx.EventEndPoint
import com.ixtafen.sdkx.sdkX
import com.facebook.common.internal.ImmutableList
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * When autoSetup is false, nothing in this class connects the client, so billingAvailable stays
 * false and every launch only shows the "not available" toast.
 */
abstract class BillingActivity @JvmOverloads constructor(private val autoSetup: Boolean = true) : BaseActivity(), PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Assigned only in setupBilling; the launch methods and onDestroy touch it only when
     * billingAvailable is true, which needs a finished connection.
     */
    private lateinit var billingClient: BillingClient

    /**
     * Becomes true only when setup returns OK, and is cleared again on disconnect.
     */
    protected var billingAvailable: Boolean = false
    /**
     * Shared switch read by onPurchasesUpdated: true handles the no-ads item, false handles
     * subscriptions; each launch and each purchase query overwrites it.
     */
    private var inAppPurchase: Boolean = false
    /**
     * Set by both launch methods and never cleared here, so once a purchase flow has been opened,
     * later restore results also count as user-initiated.
     */
    private var fromUserRequest: Boolean = false

    /**
     * Runs after a no-ads purchase succeeds or is reported as already owned; stays registered
     * after it runs.
     */
    private var noAdBuySuccessAction: (() -> Unit)? = null

    var isfirse = false
    protected val SKU_WEEK = "weekly"
    protected val SKU_MONTH = "monthly"
    protected val SKU_YEAR = "yearly"

    /**
     * Entry point of the last subscription launch; only the weekly SKU reads it, to send one extra
     * tracking event.
     */
    protected var ref = SubscribeActivity.Ref.NONE
    private var noAdRef = SubscribeActivity.Ref.NONE

    /**
     * Filled asynchronously by SkuDetailsHandler, keyed by product id; empty until the detail
     * queries answer.
     */
    private val skus = mutableMapOf<String, SkuDetails>()

    /**
     * Uses cached details when present, otherwise builds a minimal SkuDetails holding only
     * productId and type, so a launch can go ahead before the detail query has answered.
     */
    private fun getSkuDetail(sku: String, type: String): SkuDetails {
        return skus[sku] ?: run {
            val json = JSONObject()
            json.put("productId", sku)
            json.put("type", type)
            SkuDetails(json.toString())
        }
    }

    /**
     * An empty token (no matching purchase found) is skipped; the acknowledge result is ignored.
     */
    private fun acknowledgePurchase(purchaseToken: String) {
        if (purchaseToken.isNotEmpty()) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams) { }
        }
    }

    /**
     * This activity is both the purchase listener and the connection-state listener, so results
     * come back through onPurchasesUpdated and onBillingSetupFinished.
     */
    private fun setupBilling() {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient.startConnection(this)
    }

    /**
     * Weekly and no-ads send an extra event for POPUP or TOP_BANNER, then always send a general
     * one; "yearly" and "yearly2" are separate branches, and unknown SKUs send nothing.
     */
    private fun trackEvent(sku: String) {
        when (sku) {
            SKU_WEEK -> {
                if (ref == SubscribeActivity.Ref.POPUP) {
                    sdkX.trackEvent(EventEndPoint.ADJUST, "3j121f", null)
                } else if (ref == SubscribeActivity.Ref.TOP_BANNER) {
                    sdkX.trackEvent(EventEndPoint.ADJUST, "utmmup", null)
                }
                sdkX.trackEvent(EventEndPoint.ADJUST, "vadier", null)
            }
            SKU_MONTH -> sdkX.trackEvent(EventEndPoint.ADJUST, "8gfmkz", null)
            SKU_YEAR -> sdkX.trackEvent(EventEndPoint.ADJUST, "s2m2z3", null)
            SKU_NOADS -> {
                if (noAdRef == SubscribeActivity.Ref.POPUP) {
                    sdkX.trackEvent(EventEndPoint.ADJUST, "b2yfkv", null)
                } else if (noAdRef == SubscribeActivity.Ref.TOP_BANNER) {
                    sdkX.trackEvent(EventEndPoint.ADJUST, "duh6g3", null)
                }
                sdkX.trackEvent(EventEndPoint.ADJUST, "x1m485", null)
            }
            SKU_YEAR_SALE -> sdkX.trackEvent(EventEndPoint.ADJUST, "kyqfgr", null)
        }
    }

    /**
     * Always requests the SUBS type, so launchPrimeSale buys "yearly2" as a subscription.
     */
    protected fun launchBilling(sku: String) {
        if (billingAvailable) {
            inAppPurchase = false
            fromUserRequest = true
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder()
                .setSkuDetails(getSkuDetail(sku, BillingClient.SkuType.SUBS))
                .build())
        } else {
            Toast.makeText(this, R.string.not_available, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * ref and action are stored before the flow opens because the result arrives later in
     * onPurchasesUpdated.
     */
    fun launchBuyNoAd(ref: SubscribeActivity.Ref = SubscribeActivity.Ref.NONE, action: (() -> Unit)? = null) {
        if (billingAvailable) {
            noAdRef = ref
            noAdBuySuccessAction = action
            inAppPurchase = true
            fromUserRequest = true
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder()
                .setSkuDetails(getSkuDetail(SKU_NOADS, BillingClient.SkuType.INAPP))
                .build())
        } else {
            Toast.makeText(this, R.string.not_available, Toast.LENGTH_SHORT).show()
        }
    }

    fun launchPrimeSale() {
        launchBilling(SKU_YEAR_SALE)
    }

    /**
     * Only marks billing unavailable; nothing here reconnects.
     */
    override fun onBillingServiceDisconnected() {
        billingAvailable = false
        loge("onBillingServiceDisconnected")
    }

    /**
     * Issues two detail queries and two purchase queries, all asynchronous; each purchase callback
     * sets inAppPurchase again before calling onPurchasesUpdated, because the value set before the
     * query may already be overwritten.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == OK) {
            billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                    .setSkusList(listOf(SKU_WEEK, SKU_MONTH, SKU_YEAR))
                    .setType(BillingClient.SkuType.SUBS)
                    .build(), SkuDetailsHandler(this)
            )
            billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                    .setSkusList(listOf(SKU_NOADS))
                    .setType(BillingClient.SkuType.INAPP)
                    .build(), SkuDetailsHandler(this)
            )
            inAppPurchase = true
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            ) { result, list ->
                // Each answer is handled as the type it was asked for.
                inAppPurchase = true
                val billingResult = BillingResult.newBuilder()
                    .setResponseCode(result.responseCode)
                    .build()
                onPurchasesUpdated(billingResult, list)
            }
            ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("product_id_example")
                .setProductType(BillingClient.ProductType.SUBS)
                .build())
            inAppPurchase = false
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { result, list ->
                inAppPurchase = false
                val billingResult = BillingResult.newBuilder()
                    .setResponseCode(result.responseCode)
                    .build()
                onPurchasesUpdated(billingResult, list)
            }
        }
        // Assigned after the queries are issued; any non-OK setup leaves launches disabled.
        billingAvailable = responseCode == OK
        logi("onBillingSetupFinished: ${if (billingAvailable) "ok" else "failed $responseCode"}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (autoSetup) {
            setupBilling()
        }
    }

    /**
     * endConnection is skipped when setup never succeeded or the service disconnected.
     */
    override fun onDestroy() {
        if (billingAvailable) {
            billingClient.endConnection()
        }
        super.onDestroy()
    }

    /**
     * Shared handler for live purchase results and for the owned-purchase queries; only OK and
     * ITEM_ALREADY_OWNED change state.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val responseCode = billingResult.responseCode
        val purchasesStr = if (purchases.isNullOrEmpty()) "no purchase" else purchases.joinToString()
        logi("onPurchasesUpdated ${if (inAppPurchase) "inapp" else "subs"}, responseCode:$responseCode, $purchasesStr")

        when (responseCode) {
            OK -> {
                if (inAppPurchase) {
                    var newHasNoAds = false
                    var purchaseToken = ""
                    if (purchases != null) {
                        for (p in purchases) {
                            val sku = p.skus[0]
                            // Only the first entry of each purchase's SKU list is checked, and the
                            // loop stops at the first PURCHASED no-ads entry, whose token is kept
                            // for acknowledgement.
                            if (SKU_NOADS == p.skus[0] && p.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                newHasNoAds = true
                                purchaseToken = p.purchaseToken
                                break
                            }
                        }
                    }
                    // Tracking and acknowledgement happen only for user-started flows; restores
                    // only update the flag.
                    if (fromUserRequest && newHasNoAds) {
                        trackEvent(SKU_NOADS)
                        acknowledgePurchase(purchaseToken)
                    }
                    // Without a registered action, the no-ads flag mirrors this result, so a
                    // result with no purchased no-ads item sets it to false.
                    if (newHasNoAds && noAdBuySuccessAction != null) {
                        UserAgent.getInstance(this@BillingActivity).setNoAd(true)
                        noAdBuySuccessAction?.invoke()
                    } else {
                        UserAgent.getInstance(this@BillingActivity).setNoAd(newHasNoAds)
                    }
                    logi("onPurchasesUpdated hasNoAd $newHasNoAds")
                } else {
                    var newIsSubscribe = false
                    purchases?.let {
                        for (p in it) {
                            if (p.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                continue
                            }
                            val sku = p.skus[0]
                            // subscription SKUs end in "ly" (weekly, monthly, yearly)
                            if (sku.contains("ly")) {
                                newIsSubscribe = true
                                UserAgent.getInstance(this@BillingActivity).setSubscribeItem(p.skus[0])
                            } else if (SKU_NOADS == p.skus[0]) {
                                UserAgent.getInstance(this@BillingActivity).setNoAd(true)
                            }
                        }
                    }
                    // Any purchased subscription raises both notify flags and records hasTrial.
                    if (newIsSubscribe) {
                        notifySubscribe = true
                        notifyHomeSubscribe = true
                        defaultPreferences(this).edit {
                            putBoolean("hasTrial", true)
                        }
                    }
                    // Runs only on a change from subscribed to not subscribed, resetting the
                    // premium export and effect settings to their defaults.
                    if (UserAgent.getInstance(this).isSubscribe && !newIsSubscribe) {
                        //退出订阅
                        //调整默认分辨率以及尺寸
                        systemPreferences(this).edit {
                            putInt(getString(R.string.key_export_size), 1024)
                            putBoolean(getString(R.string.key_remove_watermark), false)
                            putInt(getString(R.string.key_sound_index), 0)//默认无声
                            putInt(getString(R.string.key_texture_index), 0)//默认无纹理
                        }
                    }
                    UserAgent.getInstance(this).setSubscribe(newIsSubscribe)
                    if (fromUserRequest && newIsSubscribe) {
                        // Tracks and acknowledges the first purchase in the list; with [weekly] it
                        // sends the weekly events and acknowledges that token.
                        val purchase = purchases!![0]
                        val sku = purchase.skus[0]
                        trackEvent(sku)
                        val purchaseToken = purchase.purchaseToken
                        acknowledgePurchase(purchaseToken)
                        // Screens other than MainActivity close themselves after a user-started
                        // subscription succeeds.
                        if (this !is MainActivity) {
                            finish()
                        }
                    }
                }
            }
            // Any owned item whose SKU contains "ly" marks the user subscribed; no-ads is granted
            // only when an action is registered.
            ITEM_ALREADY_OWNED -> {
                purchases?.let {
                    for (p in it) {
                        if (p.skus[0].contains("ly")) {
                            UserAgent.getInstance(this@BillingActivity).setSubscribe(true)
                            UserAgent.getInstance(this@BillingActivity).setSubscribeItem(p.skus[0])
                        }
                    }
                }
                if (inAppPurchase && noAdBuySuccessAction != null) {
                    UserAgent.getInstance(this@BillingActivity).setNoAd(true)
                    noAdBuySuccessAction?.invoke()
                }
            }
        }

    }

    /**
     * Holds the activity weakly so a late detail response does not keep a destroyed activity
     * alive.
     */
    private class SkuDetailsHandler(billingActivity: BillingActivity) : SkuDetailsResponseListener {
        private val billingActivityRef: WeakReference<BillingActivity> = WeakReference(billingActivity)
        override fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?) {
            // If the activity has been collected, the response is dropped.
            val billingActivity = billingActivityRef.get() ?: return
            if (billingResult.responseCode == OK && list != null) {
                for (skuDetail in list) {
                    val sku = skuDetail.sku
                    billingActivity.skus[sku] = skuDetail
                    defaultPreferences(billingActivity).edit {
                        // Each SKU's details are stored both in memory and in default preferences,
                        // keyed by SKU, as the string form minus its first 12 characters.
                        putString(sku, skuDetail.toString().substring(12))
                    }
                }
            }
        }

    }

    /**
     * Kept in the companion so other classes can refer to these SKUs without an instance.
     */
    companion object {

        const val SKU_NOADS = "noads"
        const val SKU_YEAR_SALE = "yearly2"
    }


}
