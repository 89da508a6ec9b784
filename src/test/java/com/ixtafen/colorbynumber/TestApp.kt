package com.ixtafen.colorbynumber

import com.facebook.soloader.SoLoader

/** App as Robolectric runs it: Fresco's native loader in its test mode, as the host has no .so files. */
class TestApp : App() {
    override fun onCreate() {
        SoLoader.setInTestMode()
        super.onCreate()
    }
}
