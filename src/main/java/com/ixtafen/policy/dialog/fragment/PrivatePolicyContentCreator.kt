/*
 * DialogEnum.policyContent calls this as a function value, and every invoke constructs a fresh
 * PrivatePolicyContentDialog.Builder bound to the supplied Context.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.PrivatePolicyContentDialog

internal object PrivatePolicyContentCreator : (Context) -> StateDialogFragment.DialogCreator {
    override fun invoke(context: Context): StateDialogFragment.DialogCreator {
        return PrivatePolicyContentDialog.Builder(context)
    }
}
