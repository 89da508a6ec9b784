/*
 * Guards two ShareActivity actions, video export and saving to the gallery, behind the
 * WRITE_EXTERNAL_STORAGE permission: each check function runs the action at once if granted, shows
 * the rationale if Android advises it, or else requests the permission. The activity must pass its
 * permission results to onRequestPermissionsResult, which matches request code 0 or 1 and then
 * runs the action, explains, or reports denial.
 */
@file:JvmName("ShareActivityPermissionsDispatcher")

package com.ixtafen.colorbynumber

import androidx.core.app.ActivityCompat

import social.share.core.SocialMedia

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Top-level, so it is shared across activity instances; it keeps socialMedia until the result
 * arrives and is cleared after any result for code 0.
 */
private var PENDING_ENCODEVIDEO: GrantableRequest? = null

internal val PERMISSION_ENCODEVIDEO = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

internal const val REQUEST_ENCODEVIDEO = 0

fun ShareActivity.encodeVideoWithPermissionCheck(socialMedia: SocialMedia) {
  if (PermissionUtils.hasSelfPermissions(this, *(PERMISSION_ENCODEVIDEO))) {
    exportVideoForShare(socialMedia)
  } else {
    PENDING_ENCODEVIDEO = EncodeVideoPermissionRequest(this, socialMedia)
    if (PermissionUtils.shouldShowRequestPermissionRationale(this, *(PERMISSION_ENCODEVIDEO))) {
      PENDING_ENCODEVIDEO?.let { showPermissionRationale(); proceedSaveToGallery(it) }
    } else {
      ActivityCompat.requestPermissions(this, PERMISSION_ENCODEVIDEO, REQUEST_ENCODEVIDEO)
    }
  }
}

fun ShareActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  when (requestCode) {
    REQUEST_ENCODEVIDEO -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        PENDING_ENCODEVIDEO?.grant()
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
          *PERMISSION_ENCODEVIDEO)) {
        showPermissionDeniedSnackbar()
      } else {
        showPermissionRationale()
      }
      PENDING_ENCODEVIDEO = null
    }
    // Needs no stored request, since saveToGallery takes no arguments.
    REQUEST_SAVE2GALLERY -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        saveToGallery()
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
          *PERMISSION_SAVE2GALLERY)) {
        showPermissionDeniedSnackbar()
      } else {
        showPermissionRationale()
      }
    }
  }
  
}

internal val PERMISSION_SAVE2GALLERY = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")

internal const val REQUEST_SAVE2GALLERY = 1

fun ShareActivity.save2GalleryWithPermissionCheck() {
  if (PermissionUtils.hasSelfPermissions(this, *(PERMISSION_SAVE2GALLERY))) {
    saveToGallery()
  } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *(PERMISSION_SAVE2GALLERY))){
  	showPermissionRationale()
  	proceedSaveToGallery(SaveToGalleryPermissionRequest(this))
  } else {
    ActivityCompat.requestPermissions(this, PERMISSION_SAVE2GALLERY, REQUEST_SAVE2GALLERY)
  }
}
