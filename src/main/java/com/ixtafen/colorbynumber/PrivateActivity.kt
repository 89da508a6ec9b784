/*
 * Shows the privacy policy page bundled in the app's assets inside a WebView, loaded as soon as
 * the screen is created.
 */
package com.ixtafen.colorbynumber

import android.os.Bundle
import com.ixtafen.colorbynumber.databinding.ActivityPrivateBinding

class PrivateActivity : BaseActivity() {
    private lateinit var binding: ActivityPrivateBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.loadUrl("file:///android_asset/html/privacypolicy.html")
    }
}
