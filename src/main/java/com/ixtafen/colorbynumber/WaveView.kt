/*
 * Draws an animated two-layer wave clipped to a circle or a square. When the size changes,
 * initShader renders one sine period of each wave into a bitmap at a fixed amplitude and at
 * mid-height, and wraps it in a BitmapShader. onDraw then maps that bitmap through a matrix built
 * from the amplitude, wavelength, water-level and shift ratios, so changing those ratios only
 * needs a redraw. The init block must run initPaint before any size change, because initShader
 * writes into paint. Window focus starts and stops an animator that drives waveShiftRatio.
 */
package com.ixtafen.colorbynumber

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.sin

class WaveView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var shader: BitmapShader? = null
    private var shaderMatrix: Matrix? = null
    private var paint: Paint? = null
    private var borderPaint: Paint? = null
    var amplitudeRatio = 0.05f
        set(value) {
            // onDraw applies amplitudeRatio as a vertical scale relative to the baked 0.05, so 0.1
            // doubles the wave height; an unchanged value skips invalidate.
            if (field == value) return
            field = value
            invalidate() // call onDraw()
        }
    /**
     * onDraw reads this as a horizontal scale about x = 0; it has no setter, so a new value shows
     * only on the next redraw.
     */
    var waveLengthRatio = 1f
    var waterLevelRatio = 0.5f
        set(value) {
            // At 0.5 the surface stays at the baked mid-height; onDraw moves the surface by (0.5 -
            // ratio) * height.
            if (field == value) return
            field = value
            invalidate() // call onDraw()
        }
    var waveShiftRatio = 0f
        set(value) {
            // The shift animator writes through this setter every frame, and each real change
            // schedules a redraw.
            if (field == value) return
            field = value
            invalidate() // call onDraw()
        }
    var showWave = true
    /**
     * Created when focus is gained and cancelled when it is lost; it is kept so that a new focus
     * gain can cancel the old one first.
     */
    internal var waveShiftAnim: ObjectAnimator? = null
    private var backWaveColor: Int = defaultBackWaveColor
    private var frontWaveColor: Int = defaultFrontWaveColor
    var shapeType: Shape = defaultShape
        set(value) {
            field = value
            invalidate()
        }
    /**
     * amplitude, centerY and angularFrequency are fixed proportions of the size at the last
     * initShader; the ratio properties change them only through the shader matrix.
     */
    private var amplitude = 0f // wave's height
    private var angularFrequency = 0.0
    private var centerY = 0f
    private var viewWidth = 0f

    private fun initShader() {
        // One full sine period spans the view width: a width of 400 gives 2π/400 radians per
        // pixel, and a height of 300 gives an amplitude of 15 centered at 150.
        angularFrequency = 2 * PI / width
        amplitude = height * 0.05f
        centerY = height * 0.5f
        viewWidth = width.toFloat()
        val bitmapBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvasBuffer = Canvas(bitmapBuffer)
        val wavePaint = Paint().apply {
            strokeWidth = 2f
            isAntiAlias = true
        }
        // There is one column for each x from 0 to width inclusive; endY runs one past the bottom
        // so each line fills its column to the edge.
        val halfWaveWidth = width + 1
        val endY = height + 1
        val wave = FloatArray(halfWaveWidth)
        var beginX: Int

        // wave(upper)
        wavePaint.color = backWaveColor
        // Back wave: a vertical line from the sine curve down to the bottom in each column, and
        // the curve's y values are kept in wave for the front wave.
        beginX = 0
        while (beginX < halfWaveWidth) {
            val wx = beginX * angularFrequency
            val beginY = (centerY + amplitude * sin(wx)).toFloat()
            canvasBuffer.drawLine(
                beginX.toFloat(), beginY, beginX.toFloat(), endY.toFloat(), wavePaint
            )
            wave[beginX] = beginY
            beginX++
        }

        // wave(floor), shifted by a quarter of the view width
        wavePaint.color = frontWaveColor
        // The front wave reuses the back curve read a quarter width ahead and wraps with the
        // modulo. With width 400, column 0 takes wave[100], a quarter period of phase, so the two
        // surfaces cross instead of overlapping.
        val wave2Shift = (viewWidth / 4).toInt()
        beginX = 0
        while (beginX < halfWaveWidth) {
            canvasBuffer.drawLine(
                beginX.toFloat(),
                wave[(beginX + wave2Shift) % halfWaveWidth],
                beginX.toFloat(),
                endY.toFloat(),
                wavePaint
            )
            beginX++
        }
        // REPEAT lets the horizontal shift wrap around because the bitmap holds a whole period;
        // CLAMP extends the top and bottom rows when the matrix scales or moves the image
        // vertically.
        shader = BitmapShader(bitmapBuffer, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
        // paint is set by initPaint from the init block, before any size change can reach this
        // line.
        paint!!.apply {
            shader = this@WaveView.shader
        }
    }

    private fun initPaint() {
        shaderMatrix = Matrix()
        paint = Paint().apply {
            isAntiAlias = true
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        // The paint and the matrix must exist before the property setters below call invalidate
        // and before the first onSizeChanged.
        initPaint()
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.WaveView, 0, 0
        )
        amplitudeRatio = a.getFloat(R.styleable.WaveView_above_wave_amplitude, 0.05f)
        waterLevelRatio = a.getFloat(R.styleable.WaveView_water_level, 0f)
        waveLengthRatio = a.getFloat(R.styleable.WaveView_wave_length, 1f)
        waveShiftRatio = a.getFloat(R.styleable.WaveView_wave_shift_ratio, 0f)
        frontWaveColor = a.getColor(R.styleable.WaveView_front_wave_color, defaultFrontWaveColor)
        backWaveColor = a.getColor(R.styleable.WaveView_back_wave_color, defaultBackWaveColor)
        // A shape_type of 0 means CIRCLE; any other value means SQUARE.
        shapeType = if (a.getInt(R.styleable.WaveView_shape_type, 0) == 0) {
            Shape.CIRCLE
        } else {
            Shape.SQUARE
        }
        showWave = a.getBoolean(R.styleable.WaveView_show_wave, true)
        // Releases the typed array after every value has been read; no read may follow it.
        a.recycle()
    }

    init {
        readAttributes(attrs)
    }

    override fun onDraw(canvas: Canvas) {
        // With no shader yet (no size) or with showWave off, nothing is drawn and the paint's
        // shader is cleared, so it is reattached on a later pass.
        if(showWave && shader != null){
            // first call after showWave, assign it to our paint
            if (paint!!.shader == null) {
                paint!!.shader = shader
            }
            // Example: amplitudeRatio 0.1 scales vertically by 2 around centerY, so a
            // 300-pixel-high view's 15-pixel amplitude becomes 30.
            shaderMatrix!!.setScale(
                waveLengthRatio / 1f, amplitudeRatio / 0.05f, 0f, centerY
            )
            // The wave moves right by waveShiftRatio widths. A water level of 0.7 on a height of
            // 300 translates by -60, which raises the surface from y 150 to y 90.
            shaderMatrix!!.postTranslate(
                waveShiftRatio * width,
                (0.5f - waterLevelRatio) * height
            )
            shader!!.setLocalMatrix(shaderMatrix)
            // borderPaint is null unless it is assigned, which gives a width of 0 and no border;
            // otherwise the fill is inset by the border width.
            val borderWidth = if (borderPaint != null) borderPaint!!.strokeWidth else 0f
            when(shapeType){
                Shape.CIRCLE -> {
                    if (borderWidth > 0) { // draw border
                        // The radius comes from the width only; the stroke is centered on this
                        // circle, so its outer edge stays inside the view.
                        canvas.drawCircle(
                            width / 2f, height / 2f, (width - borderWidth) / 2f - 1f,
                            borderPaint!!
                        )
                    }
                    canvas.drawCircle(
                        width / 2f, height / 2f, width / 2f - borderWidth,
                        paint!!
                    )
                }
                Shape.SQUARE -> {
                    if (borderWidth > 0) { // draw border
                        // The stroke is centered on a rectangle inset by half the border width,
                        // which keeps its outer edge inside the bounds.
                        canvas.drawRect(
                            borderWidth/2f,
                            borderWidth/2f,
                            width - borderWidth/2f - 0.5f,
                            height - borderWidth/2f - 0.5f,
                            borderPaint!!
                        )
                    }
                    canvas.drawRect(
                        borderWidth,
                        borderWidth,
                        width - borderWidth,
                        height - borderWidth,
                        paint!!
                    )
                }
            }
        } else paint!!.shader = null

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // reconstruct bitmap and shader while size changes
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilding the bitmap here keeps the baked sine period matched to the current width and
        // height.
        initShader()
    }

    /**
     * Animates the wave shifting only while the view has window focus.
     * @param hasWindowFocus whether the view's window has focus
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            // Cancelling any earlier animator first keeps two animators from writing
            // waveShiftRatio at once.
            waveShiftAnim?.cancel()
            // ObjectAnimator finds the setter by this property name, so renaming waveShiftRatio
            // stops the animation. Going from 0 to 1 in 1000 ms, linear and repeating, moves the
            // wave one full width per second.
            waveShiftAnim = ObjectAnimator.ofFloat(
                this, "waveShiftRatio", 0f, 1f
            ).apply {
                repeatCount = ValueAnimator.INFINITE
                duration = 1000
                interpolator = LinearInterpolator()
                start()
            }
        } else waveShiftAnim?.cancel()
    }

    companion object{
        /**
         * The back color uses the front color's RGB with a partial alpha.
         */
        private val defaultBackWaveColor = Color.parseColor("#28ffd936")
        private val defaultFrontWaveColor = Color.parseColor("#ffd936")
        private val defaultShape = Shape.CIRCLE
    }

    enum class Shape{
        CIRCLE, SQUARE
    }
}
