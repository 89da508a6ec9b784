package com.inapp.nopaint

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's screens; this Google Play build hooks no channel SDK into it. */
open class BasicActivity : AppCompatActivity()

/** A channel payment confirmed for a product, "1" to "9". */
interface OnCheckPay {
    fun onCheckPay(productId: String)
}
