package com.ixtafen.colorbynumber.gl

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import android.os.SystemClock
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer

/**
 * A two-dimensional square for use as a drawn object in OpenGL ES 2.0.
 */
class Square(
    val context: Context,
    indexBitmap: Bitmap,
    coverBitmap: Bitmap,
    colorBitmap: Bitmap,
    val resolution: FloatArray
) {


    private val vertexShaderCode =
        // This matrix member variable provides a hook to manipulate
        // the coordinates of the objects that use this vertex shader
        """
            uniform mat4 uMVPMatrix;
            attribute vec4 vPosition;
            varying vec2 v_texCoord;
            attribute vec2 a_texCoord;
            void main() {
               gl_Position = uMVPMatrix * vPosition;
               v_texCoord = a_texCoord;
            }
    """

    /**
     * The ripple offset is dir*(sin(dist*50 - time*15)+.5)/30. At coords (1,.5), dir is (.5,0), so
     * x shifts between -0.0083 and 0.025. Colour shows only within radius of touchPos, both in
     * texture units 0..1, and only where the index texel exactly equals indexColor in all four
     * channels. Everywhere else the FBO background shows.
     */
    private val fragmentShaderCode =
        """
            precision highp float;
            varying vec2 v_texCoord;
            uniform vec4 indexColor;
            uniform sampler2D index;
            uniform sampler2D background;
            uniform sampler2D cover;
            uniform sampler2D colorTexture;
            uniform bool showCover;
            uniform float time;
            uniform float radius;
            uniform vec2 touchPos;
            uniform vec2 resolution;
            void main() {
            
                vec2 coords = v_texCoord.st;
                vec2 dir = coords - vec2(.5);
                float dist = distance(coords, vec2(.5));
                vec2 offset = dir * (sin(dist * 50. - time*15.) + .5) / 30.;
                vec2 texCoord = coords + offset;
                
                //texCoord = v_texCoord.st;
            
              vec4 a = texture2D(index, texCoord);
              bool b = false;
              
              if(distance(texCoord, touchPos) <= radius) {
                 b = a == indexColor;
              }
              
//              b = true;
              
              vec4 c;

              if(b) {
                c = texture2D(colorTexture, texCoord);
              } else {
                c = texture2D(background, texCoord);
              };
              
              if (showCover) {
                 gl_FragColor = c * texture2D(cover, texCoord);
              } else {
                 gl_FragColor = c;
              }

            }
    """

    /**
     * This shader applies no MVP, so the quad always fills the target's viewport.
     */
    private val backgroundVertexShaderCode =
        """
            attribute vec4 vPosition;
            attribute vec2 a_texCoord;
            varying vec2 v_texCoord;
            void main() {
               v_texCoord = a_texCoord;
               gl_Position = vPosition;
            }
    """

    /**
     * Writes colorTexture only where the index texel equals indexColor in all four channels.
     * Discarded fragments write nothing to the offscreen target.
     */
    private val backgroundFragmentShaderCode =
        """
            precision highp float;
            varying vec2 v_texCoord;
            uniform vec4 indexColor;
            uniform sampler2D index;
            uniform sampler2D colorTexture;
            void main() {
              if(texture2D(index, v_texCoord) == indexColor) {
                gl_FragColor = texture2D(colorTexture, v_texCoord);
              } else {
                discard;
              };

            }
    """

    private val vertexBuffer: FloatBuffer
    private val drawListBuffer: ShortBuffer
    private val program: Int
    private val backgroundProgram: Int
    val COORDS_PER_VERTEX = 3
    val size = 1f

    /**
     * Two triangles over the corners top-left, bottom-left, bottom-right and top-right.
     */
    private val drawOrder = shortArrayOf(0, 1, 2, 0, 2, 3) // order to draw vertices

    /**
     * 12 bytes: three 4-byte floats.
     */
    private val vertexStride = COORDS_PER_VERTEX * 4 // 4 bytes per vertex

    private val index = IntArray(1)
    private val coverTexture = IntArray(1)
    private val colorTexture = IntArray(1)
    val uvBuffer: FloatBuffer
    val flippedUvBuffer: FloatBuffer
    private var fbo: FBO
    private var start: Long

    /**
     * Creates programs, textures and an FBO, so construct this only while a GL context is current
     * on this thread.
     */
    init {
        val squareCoords = floatArrayOf(-1f, 1f, 0f, -1f, -1f, 0f, 1f, -1f, 0f, 1f, 1f, 0f)
        // initialize vertex byte buffer for shape coordinates
        val bb = ByteBuffer.allocateDirect(
            // (number of coordinate values * 4 bytes per float)
            squareCoords.size * 4)
        // use the device hardware's native byte order
        bb.order(ByteOrder.nativeOrder())

        // create a floating point buffer from the ByteBuffer
        vertexBuffer = bb.asFloatBuffer()
        // add the coordinates to the FloatBuffer
        vertexBuffer.put(squareCoords)
        // set the buffer to read the first coordinate
        vertexBuffer.position(0)

        // initialize byte buffer for the draw list
        val dlb = ByteBuffer.allocateDirect(
            // (# of coordinate values * 2 bytes per short)
            drawOrder.size * 2)
        // Direct, native-order buffers are needed because GL reads this client memory itself.
        // position(0) makes reads start at the first element.
        dlb.order(ByteOrder.nativeOrder())
        drawListBuffer = dlb.asShortBuffer()
        drawListBuffer.put(drawOrder)
        drawListBuffer.position(0)

        val vertexShader: Int = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode)
        val fragmentShader: Int = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode)

        // create empty OpenGL ES Program
        program = GLES20.glCreateProgram().also {

            // add the vertex shader to program
            GLES20.glAttachShader(it, vertexShader)

            // add the fragment shader to program
            GLES20.glAttachShader(it, fragmentShader)

            // creates OpenGL ES program executables
            GLES20.glLinkProgram(it)
        }

        val backgroundVertexShader: Int = loadShader(GLES20.GL_VERTEX_SHADER, backgroundVertexShaderCode)
        val backgroundFragmentShader: Int = loadShader(GLES20.GL_FRAGMENT_SHADER, backgroundFragmentShaderCode)

        backgroundProgram = GLES20.glCreateProgram().also {
            // add the vertex shader to program
            GLES20.glAttachShader(it, backgroundVertexShader)

            // add the fragment shader to program
            GLES20.glAttachShader(it, backgroundFragmentShader)

            // creates OpenGL ES program executables
            GLES20.glLinkProgram(it)
        }

        indexBitmap.toTexture(index)
        coverBitmap.toTexture(coverTexture, true, true)
        colorBitmap.toTexture(colorTexture, true, true)

        val shapeTexBuffer = floatArrayOf(
            0f, 0f, /* Localização x, y*/
            0f, 1f, /* Localização x, y*/
            1f, 1f, /* Localização x, y*/
            1f, 0f  /* Localização x, y*/
        )
        val texBb = ByteBuffer.allocateDirect(shapeTexBuffer.size * 4)
        texBb.order(ByteOrder.nativeOrder())
        uvBuffer = texBb.asFloatBuffer()
        uvBuffer.put(shapeTexBuffer)
        uvBuffer.position(0)

        // flippedUvBuffer flips v relative to uvBuffer. GL renders with its origin at the
        // bottom-left, so the flip makes FBO texel (s,t) hold the result for index texel (s,t),
        // which draw samples at the same coordinates.
        val flippedTexCoords = floatArrayOf(
            0f, 1f, /* Localização x, y*/
            0f, 0f, /* Localização x, y*/
            1f, 0f, /* Localização x, y*/
            1f, 1f  /* Localização x, y*/
        )
        val flippedTexBb = ByteBuffer.allocateDirect(flippedTexCoords.size * 4)
        flippedTexBb.order(ByteOrder.nativeOrder())
        flippedUvBuffer = flippedTexBb.asFloatBuffer()
        flippedUvBuffer.put(flippedTexCoords)
        flippedUvBuffer.position(0)

        // Sized to the index bitmap so background texels line up 1:1 with index texels.
        fbo = FBO(indexBitmap.width, indexBitmap.height)

        // The time uniform counts seconds from here and drives the ripple phase. elapsedRealtime
        // is monotonic.
        start = SystemClock.elapsedRealtime()
    }

    /**
     * Encapsulates the OpenGL ES instructions for drawing this shape.
     *
     * @param mvpMatrix - The Model View Projection matrix in which to draw
     * this shape.
     */
    fun draw(mvpMatrix: FloatArray, touch: FloatArray, indexColor: FloatArray, radius: Float, showCover: Boolean) {
        // Sets the viewport from the surface size every frame, since the offscreen pass targets an
        // FBO of the index bitmap's size.
        GLES20.glViewport(0, 0, resolution[0].toInt(), resolution[1].toInt())
        // Add program to OpenGL ES environment
        GLES20.glUseProgram(program)

        // get handle to vertex shader's vPosition member
        val positionHandle = GLES20.glGetAttribLocation(program, "vPosition").also {

            // Enable a handle to the triangle vertices
            GLES20.glEnableVertexAttribArray(it)

            // Prepare the  coordinate data
            GLES20.glVertexAttribPointer(
                    it,
                    COORDS_PER_VERTEX,
                    GLES20.GL_FLOAT,
                    false,
                    vertexStride,
                    vertexBuffer
            )
        }

        // get handle to fragment shader's indexColor member
        GLES20.glGetUniformLocation(program, "indexColor").also {

            // Set the color to match against the index texture
            GLES20.glUniform4fv(it, 1, indexColor, 0)
        }

        // get handle to shape's transformation matrix
        val matrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix")
        checkGlError("glGetUniformLocation")

        // Apply the projection and view transformation
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, mvpMatrix, 0)
        checkGlError("glUniformMatrix4fv")

        val aTexUvLocation = GLES20.glGetAttribLocation(program, "a_texCoord")
        GLES20.glEnableVertexAttribArray(aTexUvLocation)
        GLES20.glVertexAttribPointer(aTexUvLocation, 2, GLES20.GL_FLOAT, false, 0, uvBuffer)

        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "showCover"), if(showCover) 1 else 0)

        // Seconds since construction, so 2500 ms gives 2.5.
        val time = (SystemClock.elapsedRealtime() - start) / 1000f
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "time"), time)

        // Each unit passed to glUniform1i must match the glActiveTexture unit: index 0, background
        // 1, cover 2, colorTexture 3.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, index[0])
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "index"), 0)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fbo.offscreenTexture)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "background"), 1)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, coverTexture[0])
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "cover"), 2)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTexture[0])
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "colorTexture"), 3)

        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "radius"), radius)
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "touchPos"), touch[0], touch[1])
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "resolution"), resolution[0], resolution[1])

        GLES20.glDrawElements(
                GLES20.GL_TRIANGLES, drawOrder.size,
                GLES20.GL_UNSIGNED_SHORT, drawListBuffer)

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(positionHandle)
        // Disabling leaves no array enabled and pointing at these client buffers when the other
        // program draws.
        GLES20.glDisableVertexAttribArray(aTexUvLocation)

    }

    fun updateBackground(indexColor: FloatArray) {
        // Renders into the FBO with backgroundProgram. Normalization is ignored for GL_FLOAT, so
        // the true flag below behaves like the false used in draw.
        fbo.use {
            // Add program to OpenGL ES environment
            GLES20.glUseProgram(backgroundProgram)

            // get handle to vertex shader's vPosition member
            val positionHandle = GLES20.glGetAttribLocation(backgroundProgram, "vPosition").also {

                // Enable a handle to the triangle vertices
                GLES20.glEnableVertexAttribArray(it)

                // Prepare the  coordinate data
                GLES20.glVertexAttribPointer(
                        it,
                        COORDS_PER_VERTEX,
                        GLES20.GL_FLOAT,
                        true,
                        vertexStride,
                        vertexBuffer
                )
            }

            // get handle to fragment shader's indexColor member
            GLES20.glGetUniformLocation(backgroundProgram, "indexColor").also {

                // Set the color to match against the index texture
                GLES20.glUniform4fv(it, 1, indexColor, 0)
            }

            val aTexUvLocation = GLES20.glGetAttribLocation(backgroundProgram, "a_texCoord")
            GLES20.glEnableVertexAttribArray(aTexUvLocation)
            GLES20.glVertexAttribPointer(aTexUvLocation, 2, GLES20.GL_FLOAT, false, 0, flippedUvBuffer)
            // The background pass uses units 0 and 1 for index and colorTexture. draw rebinds
            // every unit it samples before drawing.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, index[0])
            GLES20.glUniform1i(GLES20.glGetUniformLocation(backgroundProgram, "index"), 0)

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, colorTexture[0])
            GLES20.glUniform1i(GLES20.glGetUniformLocation(backgroundProgram, "colorTexture"), 1)

            GLES20.glDrawElements(
                    GLES20.GL_TRIANGLES, drawOrder.size,
                    GLES20.GL_UNSIGNED_SHORT, drawListBuffer)

            // Disable vertex array
            GLES20.glDisableVertexAttribArray(positionHandle)
            GLES20.glDisableVertexAttribArray(aTexUvLocation)
        }
    }

}
