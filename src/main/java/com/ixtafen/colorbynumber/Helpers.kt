package com.ixtafen.colorbynumber

import android.app.Activity
import org.json.JSONObject

/** Language table from assets/data/lang.json and the catalogue's language file. */
var langJson: JSONObject? = null

/** The last resumed activity of an ad network, until it is destroyed. */
var currentAdActivity: Activity? = null

/** The work waiting for a rewarded video to unlock it, -1 when none. */
var penddingUnlockWorkId = -1L
