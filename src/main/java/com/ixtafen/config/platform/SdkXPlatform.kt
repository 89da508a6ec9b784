/*
 * Platform that reads values synchronously from sdkX. initialize sets the load state, builds the
 * params config and notifies the notifier's listeners and then the global listener, all before it
 * returns, with no delay or callback.
 */
package com.ixtafen.config.platform

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.config.interf.OnParamsLoadedListener
import com.ixtafen.config.notifier.AnalyticsChangeNotifier
import com.ixtafen.config.value.InnerRemoteValue
import com.ixtafen.config.value.RemoteValueImp
import com.ixtafen.pool.StateValue
import com.ixtafen.sdkx.sdkX

class SdkXPlatform : PlatformWithConfig() {
    override fun initialize(application: Application, listener: AnalyticsChangeNotifier<OnParamsLoadedListener>) {
        super.initialize(application, listener)
        setLoadState(2)
        initParamsConfig()
        listener.notifyListeners { onParamsLoaded() }
        if (EwConfigSDK.onParamsListener != null) {
            EwConfigSDK.onParamsListener!!.onParamsLoaded()
        }
    }

    /**
     * Always returns a wrapper, even when sdkX yields a blank string.
     */
    override fun getImp(key: String): InnerRemoteValue =
            RemoteValueImp(EwConfigSDK.ValueSource.REMOTE, sdkX.getOnlineParam(key))

    override fun update(stateValue: StateValue<String, Any>, sourceLevel: Int?): Boolean {
        val value = sdkX.getOnlineParam(stateValue.key)
        // A blank value leaves the StateValue untouched and returns false; otherwise the source
        // level defaults to 300 when none is given.
        if (value.isNotBlank()) {
            stateValue.setValue(value, sourceLevel ?: 300, false)
            return true
        }
        return false
    }

    override val name: String
        get() = "sdkx"
    override val spTag: String
        get() = "sdkx_config_data"

}
