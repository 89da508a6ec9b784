/*
 * Serves as the creator for DialogEnum.realNameAuth, and each invoke returns a new
 * RealNameAuthDialog.Builder for the given Context.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.RealNameAuthDialog

internal object RealNameAuthCreator : (Context) -> StateDialogFragment.DialogCreator {
    override fun invoke(context: Context): StateDialogFragment.DialogCreator {
        return RealNameAuthDialog.Builder(context)
    }
}
