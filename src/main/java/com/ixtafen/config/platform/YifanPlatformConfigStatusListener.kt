/*
 * Reacts to remote config status changes. A finished fetch activates the fetched config. A
 * finished activation first initialises the platform's parameters. It then posts a block that sets
 * load state 2 and tells both the registered listeners and the SDK-wide listener that parameters
 * are loaded.
 */
package com.ixtafen.config.platform

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.util.AnalyticsMemoryHandler
import com.fineboost.sdk.cconfig.YFRemoteConfig
import com.fineboost.sdk.cconfig.listener.ConfigStatusChangedListener

class YifanPlatformConfigStatusListener(
    private val yfRemoteConfig: YFRemoteConfig,
    private val platform: YifanPlatform,
    private val listener: AnalyticsChangeNotifier<OnParamsLoadedListener>,
) : ConfigStatusChangedListener {

    override fun onActiveComplete() {
        platform.initParamsConfig()
        // initParamsConfig has already run before this block is posted, so listeners see
        // initialised parameters.
        AnalyticsMemoryHandler.postDelay {
            platform.setLoadState(2)
            ConfigLog.info("onParamsLoaded")
            listener.notifyListeners(ParamsLoadedNotifier)
            // The SDK-wide listener is optional; when none is set, this step is skipped.
            EwConfigSDK.getOnParamsListener()?.onParamsLoaded()
        }
        ConfigLog.info("initialize Yifan Remote Config Success!")
    }

    override fun onFetchComplete() {
        yfRemoteConfig.activeFetchConfig()
        ConfigLog.info("Yifan Remote Config Fetch Complete!")
    }

}
