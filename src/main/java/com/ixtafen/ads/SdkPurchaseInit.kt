/*
 * Initializes the VerifyHelper singleton with the given context when invoked.
 */
package com.ixtafen.ads

import android.content.Context
import com.ralvodex.sdk.purchase.VerifyHelper

internal class SdkPurchaseInit(private val context: Context) : () -> Unit {
    override fun invoke() {
        VerifyHelper.getInstance().init(context)
    }
}
