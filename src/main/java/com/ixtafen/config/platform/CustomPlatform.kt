/*
 * Platform whose values come from EwConfigSDK.onlineParamsProvider rather than a remote service.
 * After the base setup, a task posted with a 200 ms delay sets the load state to 2, builds the
 * params config and then notifies the global listener and the notifier's listeners.
 */
package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.log.ConfigLog
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.util.AnalyticsMemoryHandler
import com.ixtafen.config.value.InnerRemoteValue
import com.ixtafen.config.value.RemoteValueImp
import com.ixtafen.pool.StateValue

class CustomPlatform : PlatformWithConfig() {
    override fun initialize(application: Application, listener: AnalyticsChangeNotifier<OnParamsLoadedListener>) {
        super.initialize(application, listener)
        AnalyticsMemoryHandler.postDelayed({ onInitialized(listener) }, 200L)
    }

    private fun onInitialized(listener: AnalyticsChangeNotifier<OnParamsLoadedListener>) {
        setLoadState(2)
        initParamsConfig()
        ConfigLog.info("在线参数已加载")
        if (EwConfigSDK.onParamsListener != null) EwConfigSDK.onParamsListener!!.onParamsLoaded()
        listener.notifyListeners { onParamsLoaded() }
    }

    /**
     * Returns null when no provider is set or the provider has no value for the key; otherwise the
     * value is wrapped as a REMOTE source.
     */
    override fun getImp(key: String): InnerRemoteValue? {
        val value = EwConfigSDK.onlineParamsProvider?.getOnlineParam(key)
        if (value == null) return null
        return RemoteValueImp(EwConfigSDK.ValueSource.REMOTE, value)
    }

    override fun update(stateValue: StateValue<String, Any>, sourceLevel: Int?): Boolean {
        TODO("Not yet implemented")
    }

    override val name: String
        get() = "custom"
    override val spTag: String
        get() = "custom_config_data"
}
