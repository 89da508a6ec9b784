/*
 * Holds a pending video export for a ShareActivity: proceed asks for the encode-video permissions,
 * cancel shows the rationale, and grant exports to the kept socialMedia.
 */
package com.ixtafen.colorbynumber

import androidx.core.app.ActivityCompat
import social.share.core.SocialMedia
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class EncodeVideoPermissionRequest(target: ShareActivity, private val socialMedia: SocialMedia) : GrantableRequest {
    /**
     * Weak, so a pending request never keeps a finished activity alive.
     */
    private val activityRef: WeakReference<ShareActivity> = WeakReference(target)

    override fun proceed() {
        // A collected activity makes every step here a silent no-op.
        val target = activityRef.get() ?: return
        // Its own request code keeps this apart from the gallery request.
        ActivityCompat.requestPermissions(target, PERMISSION_ENCODEVIDEO, REQUEST_ENCODEVIDEO)
    }

    override fun cancel() {
        val target = activityRef.get() ?: return
        target.showPermissionRationale()
    }

    override fun grant() {
        val target = activityRef.get() ?: return
        target.exportVideoForShare(socialMedia)
    }
}
