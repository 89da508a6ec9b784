/*
 * Serves as the creator for DialogEnum.privatePolicy, and each invoke returns a new
 * PrivatePolicyDialog.Builder for the given Context.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.PrivatePolicyDialog

internal object PrivatePolicyCreator : (Context) -> StateDialogFragment.DialogCreator {
    override fun invoke(context: Context): StateDialogFragment.DialogCreator {
        return PrivatePolicyDialog.Builder(context)
    }
}
