/*
 * Shows ads once, in onCreate, according to the options newInstance stores in the fragment's
 * arguments. It shows a banner if one was requested and is available, and tries an interstitial
 * whenever a non-empty interstitial string was passed, logging an event that records whether one
 * was ready. The other lifecycle overrides only call super.
 */
package com.ixtafen.colorbynumber

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.ixtafen.sdkx.AdType
import com.ixtafen.sdkx.ads

class AdFragment : Fragment() {
    companion object {
        private const val KEY_BANNER = "hasBanner"
        private const val KEY_INTERSTITIAL = "interstitial"
        private const val KEY_EXIT_ON_DESTROY = "exitOnDestroy"
        private const val KEY_NOT_SHOW = "notShowInterstitialFirstTime"

        /**
         * Banner-only variant: no interstitial string and exitOnDestroy false.
         */
        fun newInstance(hasBanner: Boolean): AdFragment {
            return newInstance(hasBanner, null, false)
        }

        fun newInstance(hasBanner: Boolean, interstitial: String?, exitOnDestroy: Boolean): AdFragment {
            return AdFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_BANNER, hasBanner)
                    putString(KEY_INTERSTITIAL, interstitial)
                    putBoolean(KEY_EXIT_ON_DESTROY, exitOnDestroy)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments is assumed non-null, so the fragment has to be created through newInstance;
        // otherwise !! throws here.
        if (arguments!!.getBoolean(KEY_BANNER) && ads.hasAd(AdType.BANNER)) {
            ads.showAd(AdType.BANNER)
        }
        // Only whether the string is null or empty matters; its content is never read.
        if (!TextUtils.isEmpty(arguments!!.getString(KEY_INTERSTITIAL))) {
            if (ads.hasAd(AdType.INTERSTITIAL)) {
                AppConfig.event("has_ad", "interstitial")
                ads.showAd(AdType.INTERSTITIAL)
            } else {
                AppConfig.event("no_ad", "interstitial")
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
