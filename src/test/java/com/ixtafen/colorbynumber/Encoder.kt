/*
 * Stands in for `MediaCodec` and `MediaMuxer` so video export can run on the JVM. Calls must come
 * in order. The codec's `configure` must precede `createInputSurface`, since the surface bitmap is
 * sized from the stored format. Each canvas post queues one RGBA buffer. `dequeueOutputBuffer`
 * first reports a format change, then hands the queued frames out one per call. On the muxer,
 * `addTrack` must precede `start`, because its format is `lateinit` and supplies the frame rate.
 * Then `writeSampleData` turns each RGBA buffer into one jcodec frame, and `stop` finishes the
 * file.
 */
package com.ixtafen.colorbynumber

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.Surface
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayDeque

/**
 * The host's video encoder, a device it lacks: MediaCodec's input surface is a bitmap, each frame drawn on it
 * comes out as one output buffer of RGBA pixels, and MediaMuxer encodes those frames into an H.264 MP4 with jcodec.
 * Registered for every run in robolectric.properties.
 */
@Implements(MediaCodec::class)
class HostVideoCodec {
    /**
     * Stays null until `configure`; `createInputSurface` dereferences it with `!!`.
     */
    private var format: MediaFormat? = null
    private val frames = ArrayDeque<ByteBuffer>()
    private var formatSent = false
    private var ended = false
    private var output: ByteBuffer = ByteBuffer.allocate(0)

    @Implementation
    fun configure(format: MediaFormat?, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
        this.format = format
    }

    @Implementation
    fun createInputSurface(): Surface {
        // A single bitmap backs every frame, so each drawing lands on top of whatever the previous
        // frame left.
        val frame = Bitmap.createBitmap(format!!.getInteger(MediaFormat.KEY_WIDTH), format!!.getInteger(MediaFormat.KEY_HEIGHT), Bitmap.Config.ARGB_8888)
        return object : Surface() {
            override fun lockCanvas(inOutDirty: Rect?) = Canvas(frame)

            override fun unlockCanvasAndPost(canvas: Canvas) {
                // ARGB ints, whatever the platform's byte layout, handed on as R, G, B, A bytes
                val pixels = IntArray(frame.width * frame.height).also { frame.getPixels(it, 0, frame.width, 0, 0, frame.width, frame.height) }
                // `shl 8 or ushr 24` turns `0xAARRGGBB` into `0xRRGGBBAA`. Written big-endian,
                // ARGB `0xFF102030` becomes the bytes `10 20 30 FF`. The `flip` sets the limit to
                // four bytes per pixel.
                frames.add(ByteBuffer.allocate(pixels.size * 4).also { b -> pixels.forEach { b.putInt(it shl 8 or (it ushr 24)) }; b.flip() })
            }
        }
    }

    @Implementation
    fun start() {}

    @Implementation
    fun signalEndOfInputStream() {
        ended = true
    }

    @Implementation
    fun dequeueOutputBuffer(info: MediaCodec.BufferInfo, timeoutUs: Long): Int {
        // The format change is reported once, on the first call, before any frame is handed out.
        if (!formatSent) {
            formatSent = true
            return MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
        }
        // With the queue empty, the codec returns try-again until `signalEndOfInputStream`, and
        // afterwards a zero-length buffer.
        output = frames.poll() ?: if (ended) ByteBuffer.allocate(0) else return MediaCodec.INFO_TRY_AGAIN_LATER
        // A zero-length buffer, and only that, carries the end-of-stream flag, which ends the
        // caller's drain.
        info.set(0, output.limit(), 0, if (output.limit() == 0) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
        // Always index 0; `getOutputBuffer` ignores the index and returns the buffer chosen here.
        return 0
    }

    @Implementation
    fun getOutputFormat() = format

    @Implementation
    fun getOutputBuffer(index: Int) = output

    @Implementation
    fun releaseOutputBuffer(index: Int, render: Boolean) {}

    @Implementation
    fun stop() {}

    @Implementation
    fun release() {}
}

@Implements(MediaMuxer::class)
class HostVideoMuxer {
    private lateinit var path: String
    private lateinit var format: MediaFormat
    private var encoder: SequenceEncoder? = null

    @Implementation
    fun __constructor__(path: String, format: Int) {
        this.path = path
    }

    @Implementation
    fun addTrack(format: MediaFormat): Int {
        // Only one track is supported, so its index is always 0 and a later call replaces the
        // format.
        this.format = format
        return 0
    }

    @Implementation
    fun start() {
        // Needs `addTrack` to have run first; the encoder takes the output path and
        // `KEY_FRAME_RATE`.
        encoder = SequenceEncoder.createSequenceEncoder(File(path), format.getInteger(MediaFormat.KEY_FRAME_RATE))
    }

    @Implementation
    fun writeSampleData(trackIndex: Int, data: ByteBuffer, info: MediaCodec.BufferInfo) {
        val width = format.getInteger(MediaFormat.KEY_WIDTH)
        val height = format.getInteger(MediaFormat.KEY_HEIGHT)
        val picture = Picture.create(width, height, ColorSpace.RGB)
        val rgb = picture.getPlaneData(0)
        for (i in 0 until width * height) {
            // Copies R, G and B from each four-byte pixel and skips alpha. Each channel is shifted
            // down by 128, so byte `0xFF` becomes 127 and `0x00` becomes -128. Absolute `get`
            // calls leave the buffer's position untouched.
            for (c in 0..2) rgb[i * 3 + c] = ((data.get(info.offset + i * 4 + c).toInt() and 0xFF) - 128).toByte()
        }
        encoder!!.encodeNativeFrame(picture)
    }

    @Implementation
    fun stop() {
        // Fails if `start` never ran, since the encoder is created only there.
        encoder!!.finish()
    }

    @Implementation
    fun release() {}
}
