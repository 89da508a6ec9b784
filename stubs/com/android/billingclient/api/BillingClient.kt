/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which no registry here serves.
 * It answers "unpaid": it connects, knows the products' prices, finds no purchases, and a purchase
 * flow ends as cancelled by the user. Only a test's own call to BillingClient.grantForTest makes a
 * product owned. Only the members the app calls.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class BillingResult private constructor(val responseCode: Int) {
    class Builder {
        private var code = BillingClient.BillingResponseCode.OK
        fun setResponseCode(code: Int) = apply { this.code = code }
        fun build() = BillingResult(code)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class SkuDetails(private val json: String) {
    private val obj = JSONObject(json)
    val sku: String get() = obj.getString("productId")
    val price: String get() = obj.optString("price")
    override fun toString() = "SkuDetails: $json"
}

class Purchase(val skus: ArrayList<String>, val purchaseToken: String) {
    /**
     * Every Purchase here reports PURCHASED. Play Billing's Purchase can also report PENDING.
     */
    val purchaseState = PurchaseState.PURCHASED

    object PurchaseState {
        const val PURCHASED = 1
    }

    override fun toString() = "Purchase: $skus"
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, list: List<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class SkuDetailsParams private constructor(val skus: List<String>, val type: String) {
    class Builder {
        private var skus = listOf<String>()
        private var type = BillingClient.SkuType.SUBS
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = BillingClient.ProductType.SUBS
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = BillingClient.ProductType.SUBS
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder {
        private var details: SkuDetails? = null
        fun setSkuDetails(details: SkuDetails) = apply { this.details = details }
        fun build() = BillingFlowParams(details!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    private val main = Handler(Looper.getMainLooper())
    /**
     * This is set and cleared but never read, so queries still answer OK after endConnection. Play
     * Billing answers SERVICE_DISCONNECTED when the client is not ready.
     */
    private var connected = false

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    object SkuType {
        const val SUBS = "subs"
        const val INAPP = "inapp"
    }

    object ProductType {
        const val SUBS = "subs"
        const val INAPP = "inapp"
    }

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * The context given to the Builder is ignored here. Play Billing uses it to bind to the
         * Play Store's billing service.
         */
        fun build() = BillingClient(listener!!)
    }

    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        main.post { listener.onBillingSetupFinished(result(BillingResponseCode.OK)) }
    }

    fun endConnection() {
        connected = false
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val list = params.skus.mapNotNull { sku ->
            PRICES[sku]?.let { SkuDetails(JSONObject().put("productId", sku).put("type", params.type).put("price", it).toString()) }
        }
        main.post { listener.onSkuDetailsResponse(result(BillingResponseCode.OK), list) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val owned = synchronized(granted) { granted.filter { it.value == params.productType }.keys.map(::purchase) }
        main.post { listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned) }
    }

    /** The store's purchase screen: only a product a test granted comes back bought. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // No purchase screen opens, and the activity argument is not used. Play Billing shows its
        // own purchase UI over the activity and reports the user's choice.
        val sku = params.skuDetails.sku
        val bought = synchronized(granted) { granted.containsKey(sku) }
        main.post {
            if (bought) listener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase(sku)))
            else listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null)
        }
        return result(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        synchronized(acknowledged) { acknowledged.add(params.purchaseToken) }
        main.post { listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)) }
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    private fun purchase(sku: String) = Purchase(arrayListOf(sku), "token-$sku")

    companion object {
        /** The store's price list. */
        private val PRICES = mapOf("weekly" to "$2.99", "monthly" to "$7.99", "yearly" to "$29.99",
            "yearly2" to "$14.99", "noads" to "$4.99")
        private val granted = LinkedHashMap<String, String>()

        /** The purchase tokens acknowledged so far. */
        val acknowledged = mutableListOf<String>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the product counts as bought from now on. */
        @JvmStatic
        fun grantForTest(sku: String, type: String) {
            synchronized(granted) { granted[sku] = type }
        }

        /** For tests only: forget every granted product. */
        @JvmStatic
        fun resetForTest() {
            synchronized(granted) { granted.clear() }
            synchronized(acknowledged) { acknowledged.clear() }
        }
    }
}
