/*
 * Starts the activity's player, if one is set.
 */
package com.ixtafen.colorbynumber

internal class PlayMusicTask(val activity: ColorActivity) : () -> Unit {
    override fun invoke() {
        activity.player?.start()
    }
}
