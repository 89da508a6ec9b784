/*
 * Shows the artist screen by inflating activity_artist and adds nothing else to BaseActivity.
 */
package com.ixtafen.colorbynumber

import android.os.Bundle

class ArtistActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist)
    }
}
