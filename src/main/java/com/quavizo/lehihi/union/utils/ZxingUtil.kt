/*
 * Makes QR and invitation images and saves them to the shared gallery. zxing draws a QR image
 * sized to an ImageView, shows it and returns the Bitmap, which can then be passed to saveZxing to
 * write it as PNG, while saveBitmap writes any bitmap as JPEG. Both save methods write a file
 * under DCIM/Camera, register it with MediaStore through getImageContentValues and show a toast.
 * They return false when opening or writing the file throws.
 */
package com.quavizo.lehihi.union.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import com.quavizo.lehihi.union.App
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object ZxingUtil {
    @SuppressLint("NewApi")
    fun zxing(v:ImageView,activity: Activity, url :String): Bitmap {
        // Width and height come from the view's last measure pass, so the view should already be
        // laid out; before that both are 0.
        val bitmap =  BitmapUtils.createQRImage(
            activity,
            url,
            v.measuredWidth,
            v.measuredHeight,
            false
        )
        v.setImageBitmap(bitmap)
        return bitmap
    }


    fun saveZxing(bitmap: Bitmap): Boolean {
        // The name carries epoch seconds, so 12345678 ms gives lehihi_union_qr12345.png, and a
        // second save within the same second deletes and replaces the first file.
        val fileDest = File(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }, "lehihi_union_qr" + (System.currentTimeMillis() / 1000).toString() + ".png")
        if (fileDest.exists()) {
            fileDest.delete()
        }
        try {
            val foStream = FileOutputStream(fileDest)
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, foStream)
                foStream.flush()
            } finally {
                // Closing in finally releases the stream even if compress or flush throws, and the
                // file must be complete before its length is read for MediaStore.
                foStream.close()
            }
            val contentResolver = App.context.contentResolver
            val values = getImageContentValues(fileDest, System.currentTimeMillis())
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            L.e("二维码已经保存到相册")
            toast("二维码已经保存")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    fun saveBitmap(bitmap: Bitmap): Boolean {
        val fileDest = File(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }, "lehihi_union_invited_letter_" + (System.currentTimeMillis() / 1000).toString() + ".jpg")
        if (fileDest.exists()) {
            fileDest.delete()
        }
        try {
            val foStream = FileOutputStream(fileDest)
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, foStream)
                foStream.flush()
            } finally {
                foStream.close()
            }
            val contentResolver = App.context.contentResolver
            val values = getImageContentValues(
                fileDest,
                System.currentTimeMillis()
            )
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            // Besides the MediaStore row, a media scanner broadcast is sent for the file's URI;
            // only this method sends it.
            val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            val uri = Uri.fromFile(fileDest)
            intent.setData(uri)
            App.context.sendBroadcast(intent)
            L.e("图片已经保存到相册")
            toast("邀请函已经保存")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    @SuppressLint("InlinedApi")
    private fun getImageContentValues(
        file: File,
        time: Long
    ): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, file.getName())
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName())
        // The MIME type follows the extension, so the .png and .jpg names chosen by the two save
        // methods map to image/png and image/jpeg.
        values.put(MediaStore.Images.Media.MIME_TYPE, if (file.name.endsWith(".png")) "image/png" else "image/jpeg")
        values.put(MediaStore.Images.Media.DATE_TAKEN, time)
        values.put(MediaStore.Images.Media.DATE_MODIFIED, time)
        values.put(MediaStore.Images.Media.DATE_ADDED, time)
        values.put(MediaStore.Images.Media.ORIENTATION, Integer.valueOf(0))
        // SIZE is the file's length on disk, which is why this is called only after the stream is
        // closed.
        values.put(MediaStore.Images.Media.SIZE, file.length())
        return values
    }
}
