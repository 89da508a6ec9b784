/*
 * Encodes frames drawn on a Canvas into an H.264 video track inside an MP4 file. The Builder
 * gathers size, bit rate, frame rate and key-frame interval, and create() starts the codec with a
 * surface input and opens the muxer. Each frame is drawn between beginFrame and endFrame.
 * beginFrame first moves any ready encoded output into the muxer and then locks the surface
 * canvas; endFrame posts the canvas to the encoder. finish signals end of input, drains the rest
 * and releases codec, surface and muxer. The muxer track is added only when the codec reports its
 * output format.
 */
package com.ixtafen.nopaint;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.ByteBuffer;

@TargetApi(18)
class FrameEncodeMp4 {

    /**
     * timeoutUs is fixed at 10000 microseconds by the constructor; the other values come from the
     * Builder.
     */
    private final int width, height, timeoutUs, bitRate, frameRate, iFrameInterval;
    private MediaCodec encoder;
    private Surface inputSurface;
    private MediaMuxer muxer;
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * Set by addTrack on the first format change, -1 before that.
     */
    private int trackIndex;
    private boolean muxerStarted;
    /**
     * Timestamp given to the next written sample. It is advanced by one frame period per sample
     * instead of being taken from the codec.
     */
    private long ptsUs;

    private void drain(boolean endOfStream) {
        drainEncoder(endOfStream);
    }

    @TargetApi(21)
    private void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            encoder.signalEndOfInputStream();
        }

        while (true) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, timeoutUs);
            // Outside end of stream, no output yet means returning so the caller can feed another
            // frame. At end of stream the loop keeps waiting.
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    break;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A muxer accepts its track only before start and needs start before any sample,
                // so both happen on this single format change.
                if (muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = encoder.getOutputFormat();
                Log.d("FrameEncodeMp4", "encoder output format changed: " + newFormat);

                trackIndex = muxer.addTrack(newFormat);
                muxer.start();
                muxerStarted = true;
            } else if (encoderStatus < 0) {
                Log.w("FrameEncodeMp4", "unexpected result from encoder.dequeueOutputBuffer: "
                        + encoderStatus);
            } else {
                ByteBuffer encodedData = encoder.getOutputBuffer(encoderStatus);
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus +
                            " was null");
                }

                // Codec config data travels in the output format given to addTrack. Zeroing the
                // size skips writing it while the buffer is still released below.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0) {
                    if (!muxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    // Restricts the buffer to the valid range the codec reported.
                    encodedData.position(bufferInfo.offset);
                    encodedData.limit(bufferInfo.offset + bufferInfo.size);
                    bufferInfo.presentationTimeUs = ptsUs;
                    // This is integer division. At 24 fps each step is 1000000 / 24 = 41666, so
                    // timestamps run 0, 41666, 83332 and so on. A frame rate of 0 throws
                    // ArithmeticException here.
                    ptsUs += 1000000 / frameRate;
                    muxer.writeSampleData(trackIndex, encodedData, bufferInfo);
                }

                // The buffer is returned to the codec even when nothing was written; otherwise the
                // codec runs out of output buffers.
                encoder.releaseOutputBuffer(encoderStatus, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        Log.w("FrameEncodeMp4", "reached end of stream unexpectedly");
                    }
                    break;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void prepareEncoder(String savePath) throws IOException {
        bufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // The surface colour format makes the codec take frames from its input surface instead of
        // byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface has to come after configure and before start.
        inputSurface = encoder.createInputSurface();
        encoder.start();

        try {
            muxer = new MediaMuxer(savePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            // The started encoder and its surface would be lost with the failed constructor.
            releaseResources();
            throw e;
        }
        // No track is added until the codec reports its format during draining.
        trackIndex = -1;
        muxerStarted = false;
    }

    /**
     * Each resource is null-checked and then nulled, so a half-built encoder, for example one
     * whose muxer failed to open, can still be released.
     */
    private void releaseResources() {
        if (encoder != null) {
            encoder.stop();
            encoder.release();
            encoder = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            muxer.stop();
            muxer.release();
            muxer = null;
        }
    }

    /**
     * Call after the last endFrame. The surface is null afterwards, so beginFrame can no longer be
     * used.
     */
    public void finish() {
        drain(true);
        releaseResources();
        Log.d("FrameEncodeMp4", "Video Create Success!");
    }

    /**
     * Draining before locking keeps output buffers from filling and stalling the encoder. The null
     * dirty rectangle locks the whole surface.
     */
    public Canvas beginFrame() {
        drain(false);
        return inputSurface.lockCanvas(null);
    }

    /**
     * Takes the canvas returned by beginFrame and submits the drawn frame to the encoder.
     */
    public void endFrame(Canvas canvas) {
        inputSurface.unlockCanvasAndPost(canvas);
    }

    /**
     * IOException from creating the codec or opening the muxer is rethrown unchecked.
     */
    private FrameEncodeMp4(String savePath, int width, int height, int bitRate, int frameRate, int iFrameInterval) {
        timeoutUs = 10000;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        try {
            prepareEncoder(savePath);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static class Builder {
        private int width, height;
        private int bitRate = 0;
        private int fps = 24;
        private int iFrameInterval = 5;
        private String savePath;

        public Builder(int width, int height, @NonNull String savePath) {
            this.width = width;
            this.height = height;
            // Sizes that are not multiples of 16 only log a warning about poor compatibility on
            // some devices.
            if (width % 16 != 0 || height % 16 != 0) {
                Log.w("FrameEncodeMp4", "视频生成大小（宽高）无法被16整除，部分机型可能兼容性不好");
            }
            this.savePath = savePath;
        }

        // Packed size as in MediaParameters: width in the high 32 bits, height in the low 32 bits.
        public Builder(long size, @NonNull String savePath) {
            // For WH640X480, the unsigned shift yields width 640 and the int cast keeps the low
            // bits, giving height 480.
            this((int) (size >>> 32), (int) size, savePath);
        }

        public FrameEncodeMp4 create() {
            // A bit rate of zero or less falls back to width * height * 3. For example, 640x480
            // gives 921600.
            return new FrameEncodeMp4(savePath, width, height,
                    bitRate <= 0 ? width * height * 3 : bitRate, fps, iFrameInterval);
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setFPS(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setIFrameInterval(int iFrameInterval) {
            this.iFrameInterval = iFrameInterval;
            return this;
        }
    }

    /**
     * Source retention drops the annotation after compilation. Its constants are compile-time
     * longs for Builder(long, String), named width first, so WH720X1280 is 720 wide and 1280 high.
     */
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaParameters {
        long WH240X320 = 240L << 32 | 320L << 0;
        long WH320X240 = 320L << 32 | 240L << 0;
        long WH320X480 = 320L << 32 | 480L << 0;
        long WH360X360 = 360L << 32 | 360L << 0;
        long WH360X640 = 360L << 32 | 640L << 0;
        long WH480X320 = 480L << 32 | 320L << 0;
        long WH480X480 = 480L << 32 | 480L << 0;
        long WH480X640 = 480L << 32 | 640L << 0;
        long WH640X360 = 640L << 32 | 360L << 0;
        long WH640X480 = 640L << 32 | 480L << 0;
        long WH640X640 = 640L << 32 | 640L << 0;
        long WH720X960 = 720L << 32 | 960L << 0;
        long WH720X1280 = 720L << 32 | 1280L << 0;
        long WH960X720 = 960L << 32 | 720L << 0;
        long WH1200X1600 = 1200L << 32 | 1600L << 0;
        long WH1280X720 = 1280L << 32 | 720L << 0;
        long WH1440X1920 = 1440L << 32 | 1920L << 0;
        long WH1600X1200 = 1600L << 32 | 1200L << 0;
        long WH1920X1440 = 1920L << 32 | 1440L << 0;
    }
}
