/*
 * Shows the terms of service by inflating a view-bound layout and loading an HTML page bundled in
 * the app's assets into its web view.
 */
package com.ixtafen.colorbynumber

import android.os.Bundle

import com.ixtafen.colorbynumber.databinding.ActivityTermsBinding

class TermsActivity : BaseActivity() {

    private lateinit var binding: ActivityTermsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.loadUrl("file:///android_asset/html/termsofservice.html")
    }
}
