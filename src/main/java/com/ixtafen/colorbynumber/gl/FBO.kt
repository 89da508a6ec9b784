/*
 * Wraps an offscreen framebuffer whose color target is an RGB texture, optionally with a 16-bit
 * depth renderbuffer. The constructor creates and checks everything at once, so it must run on a
 * thread with a current GL context, and the new texture starts out white. Drawing goes between
 * begin() and end(), which bind and unbind the framebuffer, and offscreenTexture can then be
 * sampled elsewhere. saveToBitmap() only sets a flag; the next end() reads the pixels back while
 * the framebuffer is still bound and writes them to a PNG file. clear() deletes the GL objects.
 */
package com.ixtafen.colorbynumber.gl

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20

import java.io.BufferedOutputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer

class FBO(private val width: Int, private val height: Int, private val hasDepth: Boolean = false) {


    private var mFramebuffer = 0
    private var mDepthBuffer = 0
    var offscreenTexture = 0

    init {
        prepareFramebuffer(width, height)
    }

    /**
     * Each step is followed by checkGlError, which throws on the first GL error, so a failed setup
     * aborts the constructor.
     */
    private fun prepareFramebuffer(width: Int, height: Int) {
        checkGlError("prepareFramebuffer start")

        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        checkGlError("glGenTextures")

        offscreenTexture = textures[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offscreenTexture)
        checkGlError("glBindTexture $offscreenTexture")

        // Allocates storage with no initial data; nearest filtering and edge clamping mean each
        // sample is one exact texel with no wrap at the borders.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, width, height,
                0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE)
        checkGlError("glTexParameter")

        val fbArray = IntArray(1)
        GLES20.glGenFramebuffers(1, fbArray, 0)
        checkGlError("glGenFramebuffers")
        mFramebuffer = fbArray[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer)
        checkGlError("glBindFramebuffer $mFramebuffer")

        if (hasDepth) {
            // fbArray is reused for the renderbuffer name; the framebuffer name was already copied
            // into mFramebuffer.
            GLES20.glGenRenderbuffers(1, fbArray, 0)
            checkGlError("glGenRenderbuffers")
            mDepthBuffer = fbArray[0]
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, mDepthBuffer)
            checkGlError("glBindRenderbuffer $mDepthBuffer")

            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16,
                    width, height)
            checkGlError("glRenderbufferStorage")

            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
                    GLES20.GL_RENDERBUFFER, mDepthBuffer)
            checkGlError("glFramebufferRenderbuffer")
        }

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, offscreenTexture, 0)
        checkGlError("glFramebufferTexture2D")

        // Checked after all attachments are in place; an incomplete framebuffer throws with the GL
        // status code.
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw RuntimeException("Framebuffer not complete, status=$status")
        }
        // Clears the new texture to white while it is still bound, then restores the default
        // bindings so later drawing is not redirected here.
        GLES20.glClearColor(1f, 1f, 1f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0)

        checkGlError("prepareFramebuffer done")
    }


    private fun saveToBitmapInner() {
        // Four bytes per pixel because the pixels are read as RGBA even though the texture is RGB;
        // glReadPixels reads from whichever framebuffer is bound at the time of the call.
        val pixelBuf = ByteBuffer.allocateDirect(width * height * 4)
        pixelBuf.rewind()
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuf)

        BufferedOutputStream(FileOutputStream("/sdcard/a.png")).use {
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            pixelBuf.rewind()
            bmp.copyPixelsFromBuffer(pixelBuf)
            // GL rows run from the bottom up, so the bitmap is flipped to put the top row first.
            val flipped = Bitmap.createBitmap(bmp, 0, 0, width, height, Matrix().apply { preScale(1f, -1f) }, false)
            flipped.compress(Bitmap.CompressFormat.PNG, 100, it)
            flipped.recycle()
            bmp.recycle()
        }
    }

    fun begin() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffer)
        // The viewport is not restored by end(), so callers must reset it before drawing to the
        // screen again.
        GLES20.glViewport(0, 0, width, height)
    }

    /**
     * Releases the texture, the framebuffer and, when present, the depth buffer; the object must
     * not be used afterwards.
     */
    fun clear() {
        val textures = intArrayOf(offscreenTexture)
        GLES20.glDeleteTextures(1, textures, 0)

        GLES20.glDeleteFramebuffers(1, intArrayOf(mFramebuffer), 0)
        if (hasDepth) {
            GLES20.glDeleteRenderbuffers(1, intArrayOf(mDepthBuffer), 0)
        }
    }

    /**
     * Set by saveToBitmap and consumed by the next end(), so one call yields one file.
     */
    private var save = false
    fun end() {
        if (save) {
            // Runs before unbinding, while this framebuffer is still the read source.
            saveToBitmapInner()
            save = false
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    fun saveToBitmap() {
        save = true
    }
}
