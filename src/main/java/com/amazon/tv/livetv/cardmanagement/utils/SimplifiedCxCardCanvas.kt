/*
 * Draws a 336 by 189 card image into one ARGB bitmap, kept for the object's lifetime, and writes
 * it out as JPEG. Callers draw a background, then optionally the station number, then call
 * compress. Every draw paints over the same bitmap, so call order decides what ends up on top, and
 * earlier content stays until it is covered.
 */
package com.amazon.tv.livetv.cardmanagement.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import com.amazon.tv.livetv.R
import com.amazon.livetv.contentservice.station.StationNumber
import org.apache.commons.lang.StringUtils
import java.io.IOException
import java.io.OutputStream

class SimplifiedCxCardCanvas(private val applicationContext: Context) {
    private val canvas = Canvas()
    private val bitmap = Bitmap.createBitmap(
        336,
        189,
        Bitmap.Config.ARGB_8888
    )

    /**
     * Binds the canvas to the bitmap before any draw call can run.
     */
    init {
        canvas.setBitmap(bitmap)
    }

    /**
     * Draws the provided drawable resource as the background for the card image
     */
    fun drawDefaultBackground() {
        // A null result throws rather than leaving the card without a background.
        val defaultBackgroundDrawable = applicationContext
            .getDrawable(R.drawable.simple_cx_default_background)
            ?: throw IllegalStateException("Default drawable background cannot be loaded.")
        defaultBackgroundDrawable.apply {
            // Stretches the drawable over the whole bitmap.
            setBounds(0, 0, bitmap.width, bitmap.height)
            draw(canvas)
        }
    }

    fun drawStationNumberBackground() {
        val defaultBackgroundDrawable = applicationContext
            .getDrawable(R.drawable.simple_cx_station_number_card_background)
            ?: throw IllegalStateException("Station number card background drawable cannot be loaded.")
        defaultBackgroundDrawable.apply {
            setBounds(0, 0, bitmap.width, bitmap.height)
            draw(canvas)
        }
    }

    fun drawStationNumber(stationNumber: StationNumber) {
        // Pads to at least three digits: 7 becomes 007, while 1234 stays as is.
        val stationNumberDisplayString = StringUtils.leftPad(stationNumber.toString(), 3, "0")
        // Align CENTER centers the text on x, while y is the baseline, so the glyphs sit above the
        // bitmap's vertical middle.
        canvas.drawText(
            /* text = */ stationNumberDisplayString,
            /* x = */ bitmap.width.toFloat() / 2,
            /* y = */ bitmap.height.toFloat() / 2,
            /* paint = */ Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textSize = 54.0f
                color = Color.rgb(240, 240, 240)
                textAlign = Paint.Align.CENTER
                typeface = Typeface.create("amazon-ember-display-regular", Typeface.NORMAL)
            }
        )
    }

    /**
     * Compresses the image to JPEG and writes to the provided output stream
     */
    @Throws(IOException::class)
    fun compress(outputStream: OutputStream) {
        val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        // compress reports failure by returning false, which is turned here into an IOException
        // with no message.
        if (!compressed) {
            throw IOException()
        }
    }
}
