/*
 * Serves as the creator for DialogEnum.healthTips, and each invoke returns a new
 * HealthTipsDialog.Builder for the given Context.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.HealthTipsDialog

internal object HealthTipsCreator : (Context) -> StateDialogFragment.DialogCreator {
    override fun invoke(context: Context): StateDialogFragment.DialogCreator {
        return HealthTipsDialog.Builder(context)
    }
}
