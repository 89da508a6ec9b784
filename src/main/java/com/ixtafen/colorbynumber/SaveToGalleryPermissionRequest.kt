/*
 * Gallery-save counterpart of the video request, without a grant step: proceed asks for the
 * gallery permissions under their own request code, and cancel shows the rationale.
 */
package com.ixtafen.colorbynumber

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class SaveToGalleryPermissionRequest(target: ShareActivity) : PermissionRequest {
    private val activityRef: WeakReference<ShareActivity> = WeakReference(target)

    override fun proceed() {
        // Returns quietly once the activity is gone.
        val target = activityRef.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SAVE2GALLERY, REQUEST_SAVE2GALLERY)
    }

    override fun cancel() {
        val target = activityRef.get() ?: return
        target.showPermissionRationale()
    }
}
