/*
 * Plays one of ten looping sounds through a single SoundPool that getInstance shares across the
 * app. init must run before any other call, because it creates the pool and loads every sound,
 * keeping the load ids in the same order as sounds. start plays a sound afresh after a reset and
 * otherwise resumes it; pause, resume and reset act on the stream last recorded for an index.
 */
package com.ixtafen.colorbynumber

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool

class MusicManager(private val context: Context) {

    private lateinit var soundPool: SoundPool
    private val sounds = arrayOf(R.raw.sound_1,
            R.raw.sound_2,
            R.raw.sound_3,
            R.raw.sound_4,
            R.raw.sound_5,
            R.raw.sound_6,
            R.raw.sound_7,
            R.raw.sound_8,
            R.raw.sound_9,
            R.raw.sound_10)
    private val ids = ArrayList<Int>()
    /**
     * The stream each sound last played on; pause, stop and resume act on streams, not sounds.
     */
    private val streams = IntArray(sounds.size)
    var isPlaying = false
    /**
     * Only play updates this, so calls to pause, resume and reset without an index target the last
     * sound that was started fresh.
     */
    private var lastPlayIndex = 0
    private var reset = true

    fun init() {
        soundPool = SoundPool(sounds.size, AudioManager.STREAM_MUSIC, 0)
        for (sound in sounds) {
            val load = soundPool.load(context, sound, 1)
            ids.add(load)
        }
    }

    fun start(index: Int = lastPlayIndex) {
        if (reset) {
            play(index)
        } else {
            resume(index)
        }
        reset = false
    }

    fun pause(index: Int = lastPlayIndex) {
        isPlaying = false
        soundPool.pause(streams[index])
    }

    private fun play(index: Int) {
        isPlaying = true
        lastPlayIndex = index
        // The sound loops forever (-1) at full volume and normal rate, with priority 10.
        streams[index] = soundPool.play(ids[index], 1f, 1f, 10, -1, 1f)
    }

    fun reset(index: Int = lastPlayIndex) {
        reset = true
        soundPool.stop(streams[index])
    }

    fun resume(index: Int = lastPlayIndex) {
        isPlaying = true
        soundPool.resume(streams[index])
    }

    fun release() {

    }

    companion object {
        private var instance: MusicManager? = null
        fun getInstance(context: Context): MusicManager {
            if (instance == null) instance = MusicManager(context.applicationContext)
            return instance!!
        }
    }
}
