/*
 * Parses the stored SKU JSON string with SkuDetails and shows its price in the fragment's no-ads
 * label.
 */
package com.ixtafen.colorbynumber

import com.android.billingclient.api.SkuDetails

class NoAdPriceLoader(private val sku: String, private val fragment: SettingFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding.noAdPrice.text = SkuDetails(sku).price
    }
}
