/*
 * Used by DialogEnum.exitConfirm as a factory function, and each invoke returns a new
 * ExitConfirmDialog.Builder for the given Context.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.ExitConfirmDialog

internal object ExitConfirmCreator : (Context) -> StateDialogFragment.DialogCreator {
    override fun invoke(context: Context): StateDialogFragment.DialogCreator {
        return ExitConfirmDialog.Builder(context)
    }
}
