package com.quavizo.lehihi.union.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object BitmapUtils {

    /**
     * QR code of content, width x height px (at least the code's own size). An empty content, which
     * ZXing refuses, gives a plain white image, as does a view not measured yet with nothing to
     * encode. Every caller passes false for flag; no other mode is known, so it changes nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createQRImage(context: Context?, content: String, width: Int, height: Int, flag: Boolean): Bitmap {
        if (content.isEmpty()) {
            return Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888)
                    .apply { eraseColor(Color.WHITE) }
        }
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, Math.max(width, 0), Math.max(height, 0), hints)
        val w = matrix.width
        val h = matrix.height
        val pixels = IntArray(w * h)
        for (y in 0 until h) {
            for (x in 0 until w) {
                pixels[y * w + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /**
     * A new bitmap of background's size with qr drawn on it, centred across and in the lower part;
     * a qr larger than the background is scaled down to fit. Neither input is changed.
     */
    fun mergeBitmap(background: Bitmap, qr: Bitmap): Bitmap {
        val result = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(background, 0f, 0f, null)
        val scale = Math.min(1f, Math.min(background.width.toFloat() / qr.width, background.height.toFloat() / qr.height))
        val w = (qr.width * scale).toInt()
        val h = (qr.height * scale).toInt()
        val left = (background.width - w) / 2
        val top = Math.max(0, background.height - h - background.height / 10)
        canvas.drawBitmap(qr, null, Rect(left, top, left + w, top + h), null)
        return result
    }
}
