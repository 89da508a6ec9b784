/*
 * Finishes Firebase setup after activation: the params config is built and the load state is set
 * to 2 at once, while listener notification is posted through AnalyticsMemoryHandler to run later.
 */
package com.ixtafen.config.platform

import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.util.AnalyticsMemoryHandler

/**
 * 远程配置初始化成功后的回调
 *
 * @param manager 远程配置管理器
 * @param listener 远程配置回调
 */
internal class InitSuccessCallback(
        private val manager: FirebasePlatform,
        private val listener: AnalyticsChangeNotifier<OnParamsLoadedListener>
): (Any?) -> Unit {
    override fun invoke(activated: Any?) {
        // The activated flag is cast but not used, so notification happens whether or not new
        // values were activated.
        onActivated(activated as Boolean?)
    }

    private fun onActivated(activated: Boolean?) {
        manager.initParamsConfig()
        manager.setLoadState(2)
        ConfigLog.info("firebase初始化成功!")
        AnalyticsMemoryHandler.postDelay{
            ConfigLog.info("onParamsLoaded")
            listener.notifyListeners { onParamsLoaded() }
            if (EwConfigSDK.onParamsListener != null) EwConfigSDK.onParamsListener!!.onParamsLoaded()
        }
    }
}
