/*
 * Serves as the creator for DialogEnum.networkError, and each invoke returns a new
 * NetworkErrorDialog.Builder for the given Context.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.NetworkErrorDialog

internal object NetworkErrorCreator : (Context) -> StateDialogFragment.DialogCreator {
    override fun invoke(context: Context): StateDialogFragment.DialogCreator {
        return NetworkErrorDialog.Builder(context)
    }
}
