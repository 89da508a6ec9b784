/*
 * Serves as the creator for DialogEnum.schoolAge, and each invoke returns a new
 * SchoolAgeDialog.Builder for the given Context.
 */
package com.ixtafen.policy.dialog.fragment

import android.content.Context
import com.ixtafen.policy.dialog.SchoolAgeDialog

internal object SchoolAgeCreator : (Context) -> StateDialogFragment.DialogCreator {
    override fun invoke(context: Context): StateDialogFragment.DialogCreator {
        return SchoolAgeDialog.Builder(context)
    }
}
