/*
 * Custom view that draws a pill-shaped button: a red or green rounded background, an optional
 * lighter fill growing from the left with progress, and a centred bold label. onMeasure stores the
 * spec sizes and sets the corner radius to half the height, and onDraw uses that radius for both
 * shapes. setConnect and setDisConnect reset progress and switch colour and label, while
 * setProgress only moves the fill, which appears only while showProgress is true. Each setter
 * calls postInvalidate, which Android allows from any thread.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import app.ads.dpToPx
import app.ads.spToPx
import com.tordarel.proxy.server.vpn.tool.R

class SwitchBtn(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {

    private var width: Int = 0
    private var height: Int = 0

    private val mPaint: Paint by lazy {
        Paint().apply {
            this.isAntiAlias = true
        }
    }

    val colorRed = ContextCompat.getColor(context, R.color.red)
    val colorGreen = ContextCompat.getColor(context, R.color.green)
    val colorWhite = ContextCompat.getColor(context, R.color.white)
    val colorWhite50 = ContextCompat.getColor(context, R.color.white50)

    /**
     * Starts red with the connect label, the same state setDisConnect restores.
     */
    private var backgroundColor: Int = colorRed
    private var progress = 0F
    var showProgress = false
    var progressColor = colorWhite50
    var strokeWidth = dpToPx(context, 3f)
    var cornerRadius = dpToPx(context, 30f).toFloat()

    var label: String = context.getString(R.string.connect)

    /**
     * Offset from the vertical centre to a baseline that centres the glyphs; ascent is negative,
     * so ascent -40 and descent 10 give 20 - 5 = 15.
     */
    fun textBaseline(paint: Paint): Float {
        val metrics = paint.fontMetrics
        return -metrics.ascent / 2 - metrics.descent / 2
    }

    fun drawLabel(canvas: Canvas) {
        mPaint.color = colorWhite
        mPaint.textSize = spToPx(context, 16f).toFloat()
        mPaint.typeface = Typeface.DEFAULT_BOLD
        val length = mPaint.measureText(label)
        // Text is centred on the laid-out size of the view, not the measured one
        val x = getWidth() / 2 - length / 2
        val y = getHeight() / 2 + textBaseline(mPaint)
        mPaint.color = Color.WHITE
        canvas.drawText(label, 0, label.length, x, y, mPaint)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        //画背景
        mPaint.style = Paint.Style.FILL
        mPaint.color = backgroundColor
        val path = Path()
        path.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, Path.Direction.CCW)
        canvas.drawPath(path, mPaint)
        if (showProgress) {
            // progress is a percentage of the width: width 300 and progress 50 give a fill 150 px
            // wide.
            val progressWidth = width / 100f * progress

            mPaint.color = progressColor
            val progressPath = Path()
            progressPath.addRoundRect(0f, 0f, progressWidth, height.toFloat(), cornerRadius, cornerRadius, Path.Direction.CCW)
            // Intersecting with the full background path keeps the fill inside the pill's outline,
            // and values above 100 are clipped to it too.
            path.op(progressPath, Path.Op.INTERSECT)
            canvas.drawPath(path, mPaint)
        }

        //画Text
        drawLabel(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        // The spec sizes are taken whatever the mode, so an AT_MOST spec makes the view fill the
        // whole available size.
        width = sizeWidth
        height = sizeHeight
        setMeasuredDimension(sizeWidth, sizeHeight)
        // Replaces the 30dp default on every measure so the ends are semicircles: a height of 120
        // gives a radius of 60.
        cornerRadius = height / 2f
    }

    fun setConnect(){
        progress = 0F
        showProgress = false
        backgroundColor = colorGreen
        label = context.getString(R.string.connected)
        postInvalidate()
    }

    fun setDisConnect(){
        progress = 0F
        showProgress = false
        backgroundColor = colorRed
        label = context.getString(R.string.connect)
        postInvalidate()
    }

    /**
     * Does not set showProgress; the caller must turn that on for the fill to be drawn.
     */
    fun setProgress(value: Float) {
        progress = value
        postInvalidate()
    }
}
