/*
 * Shows the app's name above its installed version in one centred text view built in code, with no
 * layout file.
 */
package com.ixtafen.colorbynumber

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

/** The app's name and version. */
class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the installed package on each create.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 20f
            text = "${getString(R.string.app_name)}\n$version"
        })
    }
}
