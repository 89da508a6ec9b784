/*
 * Configures Amazon ad registration for mediation through MAX when invoked. It can also redirect a
 * key and flag that the caller holds, by writing into the two shared Ref holders.
 */
package com.ixtafen.ads

import android.app.Activity
import android.text.TextUtils
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.sdk.AppLovinSdkUtils
import kotlin.jvm.internal.Ref

internal class AdsAmazonInit(
    private val appKey: String,
    private val activity: Activity,
    private val secondKey: String,
    private val amazonKey: Ref.ObjectRef<String?>,
    private val flag: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() {
        // Test mode turns on both testing and logging before registration.
        if (isTest())
        {
            AdRegistration.enableTesting(true)
            AdRegistration.enableLogging(true)
        }
        AdRegistration.getInstance(appKey, activity)
        AdRegistration.setAdNetworkInfo(DTBAdNetworkInfo(DTBAdNetwork.MAX))
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        // Only on tablets with a non-empty second key are the caller's key holder replaced and the
        // flag raised; otherwise both keep their previous values.
        if (AppLovinSdkUtils.isTablet(activity) && !TextUtils.isEmpty(secondKey)) {
            amazonKey.element = secondKey
            flag.element = true
        }
    }
}
