/*
 * DialogEnum.exitConfirmPolicy calls this as a function value, and every invoke constructs a fresh
 * ExitConfirmPolicyDialog.Builder bound to the supplied Context.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.ExitConfirmPolicyDialog

internal object ExitConfirmPolicyCreator : (Context) -> StateDialogFragment.DialogCreator {
    override fun invoke(context: Context): StateDialogFragment.DialogCreator {
        return ExitConfirmPolicyDialog.Builder(context)
    }
}
