/*
 * Function object that calls onParamsLoaded on whichever listener it is applied to.
 */
package com.ixtafen.config.platform

import com.ixtafen.config.interf.OnParamsLoadedListener

internal object ParamsLoadedNotifier : (OnParamsLoadedListener) -> Unit {

    override fun invoke(listener: OnParamsLoadedListener) {
        listener.onParamsLoaded()
    }

}
