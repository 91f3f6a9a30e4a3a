/*
 * Bitmap helpers: one compresses the bitmap into a file and returns that file, the other returns a
 * rotated copy.
 */
package com.rendalia.flashocr.ktx

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

fun Bitmap.saveToFile(
    file: File,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 100
): File {
    // Any existing file is removed before writing.
    if (file.exists()) {
        file.delete()
    }
    BufferedOutputStream(FileOutputStream(file)).use { out ->
        compress(format, quality, out)
        out.flush()
    }
    return file
}

fun Bitmap.rotate(angle: Float): Bitmap {
    val matrix = Matrix()
    matrix.setRotate(angle)
    // Rotates the whole bitmap, and createBitmap sizes the result to the rotated bounds, so at 90
    // degrees a 100x50 bitmap becomes 50x100.
    return Bitmap.createBitmap(this,
            0, 0, width, height,
            matrix, false)
}
