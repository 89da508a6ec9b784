/*
 * A View inflatable from XML, with a load method taking a completion callback.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.util.AttributeSet
import android.view.View

class TView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    fun load(doneAction: () -> Unit) {
    }
}
