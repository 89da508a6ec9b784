/*
 * Debug screen that drives binding.surface from key presses. Each time the window gains focus, key
 * A is simulated. A loads a background webp, draws an svg outline onto a white square bitmap, and
 * passes the background, that bitmap and a mask webp to surface.init. B makes a 4096x4096 FBO on
 * the GL thread, keeps it in fbos, and logs the available and total memory. C, also reached
 * through onClick, uploads a 4096x4096 bitmap as a texture. R recreates the activity.
 */
package com.ixtafen.colorbynumber

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import com.ixtafen.colorbynumber.databinding.ActivityDebugBinding
import com.ixtafen.colorbynumber.gl.FBO
import com.ixtafen.colorbynumber.gl.toTexture
import com.pixplicity.sharp.Sharp

import java.io.File
import java.io.FileInputStream

/**
 * Activity.requestPermissions, used in onCreate, needs API 23.
 */
@RequiresApi(Build.VERSION_CODES.M)
class DebugActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDebugBinding
    /**
     * Grows by one FBO for each B press, which keeps every FBO referenced.
     */
    val fbos: MutableList<FBO> = ArrayList()

    fun onClick(view: View) {
        onKeyDown(KeyEvent.KEYCODE_C, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)

        requestPermissions(arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 1000)
    }

    // Keyboard shortcuts for debugging the GL surface
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when(keyCode) {
            KeyEvent.KEYCODE_R -> recreate()
            KeyEvent.KEYCODE_A -> {
                val bgBitmap = BitmapFactory.decodeFile("/sdcard/temp/20190227-4.webp")
                // Height uses the background width, so the bitmap is square, filled opaque white.
                val colorBitmap = Bitmap.createBitmap(bgBitmap.width, bgBitmap.width, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                // Declared lateinit so the use block can assign it. That block closes the stream
                // once the svg is parsed.
                lateinit var outlineDrawable: Drawable
                FileInputStream(File("/sdcard/temp/20190227-4.svg")).use {
                    outlineDrawable = Sharp.loadInputStream(it).drawable
                }
                outlineDrawable.setBounds(0, 0, colorBitmap.width, colorBitmap.height)
                outlineDrawable.draw(Canvas(colorBitmap))
                val selectedBitmap = Bitmap.createBitmap(bgBitmap.width, bgBitmap.width, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
                Canvas(selectedBitmap).let { canvas ->
                    canvas.drawPaint(Paint().apply {
                        setStyle(Paint.Style.FILL)
                        // The gradient runs horizontally across the full canvas width, from red at
                        // x=0 to yellow at the right edge.
                        shader = LinearGradient(0f, 0f, canvas.width.toFloat(), 0f, Color.RED, Color.YELLOW, Shader.TileMode.REPEAT)
                    })
                }
                val selectedMask = BitmapFactory.decodeFile("/sdcard/temp/20191029-3-color.webp")
                binding.surface.init(bgBitmap, colorBitmap, selectedMask)
            }
            KeyEvent.KEYCODE_B -> binding.surface.queueEvent {
                // queueEvent runs this on the surface's GL thread, where GL objects such as this
                // FBO can be made.
                fbos.add(FBO(4096, 4096, true))

                val memoInfo = memoInfo()
                // Both values are in bytes and are divided by 1024 twice to give MB, so
                // 2,147,483,648 shows as 2048.0.
                loge("mem ${memoInfo.availMem / 1024.0 / 1024 } / ${memoInfo.totalMem / 1024.0 / 1024}")
            }
            KeyEvent.KEYCODE_C -> {
                binding.surface.queueEvent {
                    val bitmap = Bitmap.createBitmap(4096, 4096, Bitmap.Config.ARGB_8888)
                    val texId = IntArray(1)

                    bitmap.toTexture(texId)

                    // Frees the bitmap's pixel memory, 4096*4096*4 bytes = 64 MB.
                    bitmap.recycle()
                }
            }
        }
        // Always passes the key on to the default handling, including the keys handled above.
        return super.onKeyDown(keyCode, event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // This runs again on every focus gain, so the files are decoded and init is called
            // each time.
            onKeyDown(KeyEvent.KEYCODE_A, null)
        }
    }

    open class A<T>(initialCapacity: Int) : ArrayList<T>(initialCapacity)
}
