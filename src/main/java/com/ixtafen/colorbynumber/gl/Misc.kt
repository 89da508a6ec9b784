/*
 * Small helpers used by the GL code for error checks, shader and texture creation, and for turning
 * touch positions and colors into GL units.
 */
package com.ixtafen.colorbynumber.gl

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log

fun checkGlError(glOperation: String) {
    // glGetError returns one pending flag per call; the first one found is logged and then thrown.
    val error: Int = GLES20.glGetError()
    if (error != GLES20.GL_NO_ERROR) {
        Log.e("MyGLRenderer", "$glOperation: glError $error")
        throw RuntimeException("$glOperation: glError $error")
    }
}

fun loadShader(type: Int, shaderCode: String): Int {
    return GLES20.glCreateShader(type).also { shader ->
        GLES20.glShaderSource(shader, shaderCode)
        GLES20.glCompileShader(shader)
    }
}

fun map(value: Float, fromMin: Float, fromMax: Float, toMin: Float, toMax: Float): Float {
    // Linear remap, e.g. map(720, 0, 1440, 0, 1) = 0.5; values outside the source range land
    // outside the target range, and equal fromMin and fromMax divide by zero.
    return toMin + (value - fromMin) / (fromMax - fromMin) * (toMax - toMin)
}

fun toGlColor(color: Int): FloatArray {
    // Alpha is always 1, so the color's own alpha is dropped; a red channel of 255 becomes 1.0.
    return floatArrayOf(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f)
}

/**
 * The new texture name is written into texture[0] and stays bound afterwards; recycle frees the
 * bitmap only after the upload.
 */
fun Bitmap.toTexture(texture: IntArray, linear: Boolean = false, recycle: Boolean = false, repeat: Boolean = false) {
    GLES20.glGenTextures(1, texture, 0)
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0])
    val filter = if (linear) GLES20.GL_LINEAR else GLES20.GL_NEAREST
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter)
    val wrap = if (repeat) GLES20.GL_REPEAT else GLES20.GL_CLAMP_TO_EDGE
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap)
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this, 0)
    if (recycle) {
        recycle()
    }
}

inline fun FBO.use(action: () -> Unit) {
    // end() runs only if action returns normally, so an exception leaves the framebuffer bound.
    begin()
    action()
    end()
}
