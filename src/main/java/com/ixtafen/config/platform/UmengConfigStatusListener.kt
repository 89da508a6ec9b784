/*
 * Handles Umeng remote config in two stages: when a fetch completes, the fetched config is
 * activated, and when activation completes, the params config is built and notification is posted
 * to run later.
 */
package com.ixtafen.config.platform

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.util.AnalyticsMemoryHandler
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener

/**
 * 监听友盟配置更新的回调
 *
 * @param config 友盟配置管理器
 * @param manager 在线参数管理器
 * @param listener 回调
 */
internal class UmengConfigStatusListener(
        private val config: UMRemoteConfig,
        private val manager: UmengPlatform,
        private val listener: AnalyticsChangeNotifier<OnParamsLoadedListener>
): OnConfigStatusChangedListener {
    override fun onFetchComplete() {
        config.activeFetchConfig()
        ConfigLog.info("Umeng Remote Config Fetch Complete!")
    }

    override fun onActiveComplete() {
        manager.initParamsConfig()
        // The load state becomes 2 only inside the posted task, so it stays behind
        // initParamsConfig until that task runs.
        AnalyticsMemoryHandler.postDelay{notifyActivated(listener)}
        ConfigLog.info("initialize Umeng Remote Config Success!")
    }

    private fun notifyActivated(listener: AnalyticsChangeNotifier<OnParamsLoadedListener>) {
        manager.setLoadState(2)
        ConfigLog.info("onParamsLoaded")
        listener.notifyListeners { onParamsLoaded() }
        // The notifier's listeners are told first, then the optional global listener.
        if (EwConfigSDK.onParamsListener != null) {
            EwConfigSDK.onParamsListener!!.onParamsLoaded()
        }
    }
}
