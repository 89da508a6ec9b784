/*
 * Renders the coloring picture on a GLSurfaceView. init builds the Square and a first transform.
 * onSurfaceChanged sets the viewport, aspect ratio and camera. updateMvp rebuilds the combined
 * matrix from scale and pan, and onDrawFrame passes that matrix with touch, radius, index color
 * and cover flag to Square.draw. The resolution array is shared with Square, so size changes reach
 * it without building a new Square.
 */
package com.ixtafen.colorbynumber.gl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Provides drawing instructions for a GLSurfaceView object. This class
 * must override the OpenGL ES drawing lifecycle methods:
 *
 *  * [GLSurfaceView.Renderer.onSurfaceCreated]
 *  * [GLSurfaceView.Renderer.onDrawFrame]
 *  * [GLSurfaceView.Renderer.onSurfaceChanged]
 */
class MyGLRenderer(val context: Context): GLSurfaceView.Renderer {

    private val mvpMatrix = FloatArray(16)
    private val projectionMatrix = FloatArray(16)
    private val viewMatrix = FloatArray(16)
    private val modelMatrix = FloatArray(16)
    private val scratch = FloatArray(16)
    var relativeScale = 1f
    var initScale = 1f
    var tx = 0f
    var ty = 0f
    var radius = 0f
    var touch = floatArrayOf(0f, 0f)
    var indexColor = toGlColor(Color.rgb(0, 0, 0))

    lateinit var square: Square
    var inited = false

    private val resolution = FloatArray(2)
    var showCover = false

    fun init(indexBitmap: Bitmap, coverBitmap: Bitmap, colorBitmap: Bitmap) {
        square = Square(context, indexBitmap, coverBitmap, colorBitmap, resolution)
        // Uses initScale as it stands now; if onSurfaceChanged has not run yet, it is still 1.
        updateMvp(0f, 0f)
        inited = true
    }

    override fun onDrawFrame(unused: GL10) {
        // Redraw background color
        GLES20.glClearColor(1f, 1f, 1f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        // square is lateinit, so nothing is drawn until init has set inited.
        if (inited) {
            square.draw(mvpMatrix, touch, indexColor, radius, showCover)
        }
    }

    override fun onSurfaceChanged(unused: GL10, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)

        val ratio: Float = width.toFloat() / height.toFloat()
        // The ortho x range is plus or minus ratio, so scaling the 2-unit square by ratio fills
        // the width at relativeScale 1. For example, 1080 by 1920 gives ratio 0.5625.
        initScale = ratio
        resolution[0] = width.toFloat()
        resolution[1] = height.toFloat()

        Matrix.orthoM(projectionMatrix, 0, -ratio, ratio, -1f, 1f, 3f, 7f)
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 3f, 0f, 0f, 0f, 0f, 1.0f, 0.0f)
    }

    override fun onSurfaceCreated(unused: GL10, config: EGLConfig) {
        GLES20.glClearColor(1f, 1f, 1f, 1.0f)
    }

    fun updateBackground(indexColor: Int) {
        // A background redraw turns the cover off until the next updateMvp call.
        showCover = false
        square.updateBackground(toGlColor(indexColor))
    }

    fun updateMvp(tx: Float, ty: Float) {
        showCover = true
        this.tx = tx
        this.ty = ty
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.scaleM(modelMatrix, 0, initScale * relativeScale, initScale * relativeScale, 1f)
        // translateM multiplies after the scale, so the pan is scaled too: tx 0.1 at scale 0.5625
        // moves the square 0.05625.
        Matrix.translateM(modelMatrix, 0, tx, ty, 0f)
        Matrix.multiplyMM(scratch, 0, viewMatrix, 0, modelMatrix, 0)
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, scratch, 0)

    }
}
