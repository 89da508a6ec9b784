/*
 * Builds one StateDialogFragment.Instance per dialog, each pairing a tag string, a number and a
 * creator object. Four of them set clearSaved to false, and the two exit confirmations reuse
 * another instance's savedData.
 */
package com.ixtafen.policy.dialog.fragment

object DialogEnum {
    val schoolAge = StateDialogFragment.Instance("SchoolAgeDialog", 4, SchoolAgeCreator)

    val policyContent = StateDialogFragment.Instance("PolicyContentDialog", 4, PrivatePolicyContentCreator)

    val privatePolicy = StateDialogFragment.Instance("PrivatePolicyDialog", 4, PrivatePolicyCreator).apply {
        clearSaved = false
    }

    // Shares the saved state of the private policy dialog
    val exitConfirmPolicy = StateDialogFragment.Instance("ExitConfirmPolicyDialog", 0, ExitConfirmPolicyCreator).apply {
        // This must stay below privatePolicy, because object properties initialize in declaration
        // order and Kotlin rejects reading one before it is set.
        savedData = privatePolicy.savedData
        clearSaved = false
    }

    val realNameAuth = StateDialogFragment.Instance("RealNameAuthDialog", 5, RealNameAuthCreator).apply {
        clearSaved = false
    }

    // Shares the saved state of the real name auth dialog
    val exitConfirm = StateDialogFragment.Instance("ExitConfirmDialog", 0, ExitConfirmCreator).apply {
        // The same ordering rule applies here, so realNameAuth must be declared above this line.
        savedData = realNameAuth.savedData
        clearSaved = false
    }

    val networkError = StateDialogFragment.Instance("NetworkErrorDialog", 4, NetworkErrorCreator)

    val healthTips = StateDialogFragment.Instance("HealthTipsDialog", 4, HealthTipsCreator)
}
