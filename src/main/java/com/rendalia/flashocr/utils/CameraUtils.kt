/*
 * Writes a Bitmap to shared storage and returns where it ended up. saveBitmap writes a
 * full-quality JPEG into the external storage root, inserts a second copy through the MediaStore,
 * and returns the file path or null on failure. saveImageToGallery inserts a pending MediaStore
 * row under Pictures/dh, streams a PNG into it, clears the pending and expiry fields, then looks
 * up the row's file-system path.
 */
package com.rendalia.flashocr.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateUtils
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class CameraUtils {
    companion object {
        /**
         * 保存bitmap到本地
         */
        fun saveBitmap(bitmap: Bitmap, context: Context): String? {
            // Two calls in the same millisecond get the same name, and the later write replaces
            // the earlier file.
            val fileName = "flashocr_${System.currentTimeMillis()}.jpg"
            val path = Environment.getExternalStorageDirectory()
                .absolutePath + "/" + fileName
            var fos: FileOutputStream? = null
            val file = File(path)
            try {
                fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                // This copy is separate from the file written above, and its return value is not
                // used.
                MediaStore.Images.Media.insertImage(
                    context.contentResolver,
                    bitmap,
                    fileName,
                    null
                )
                // The finally block still runs before this return; if the FileOutputStream
                // constructor failed, fos stays null and nothing is flushed or closed.
                return path
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (fos != null) {
                    fos.flush()
                    fos.close()
                }
            }
            return null
        }

        fun saveImageToGallery(context: Context, image: Bitmap): String {
            var insertLocation: String = ""
            val dateInUnix = System.currentTimeMillis()
            val format = SimpleDateFormat("yyyyMMdd-HHmmss")
            val date = format.format(Date(dateInUnix))

            val fileName = String.format("Screenshot_%s.png", date)

            val contentValues = ContentValues()
            val pathS = Environment.DIRECTORY_PICTURES + File.separator + "dh"
            contentValues.apply {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    pathS
                )
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                // MediaStore dates are in seconds: 5,000,000 ms gives 5,000, and the expiry one
                // day later gives (5,000,000 + 86,400,000) / 1000 = 91,400.
                put(MediaStore.Images.Media.DATE_ADDED, dateInUnix / 1000)
                put(MediaStore.Images.Media.DATE_MODIFIED, dateInUnix / 1000)
                put(MediaStore.Images.Media.DATE_EXPIRES, (dateInUnix + DateUtils.DAY_IN_MILLIS) / 1000)
                // A pending row stays hidden from other apps while its bytes are written, and the
                // expiry lets the system drop it if it is never finished.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            val resolver = context.contentResolver
            // A null insert result throws here, outside the try, so the exception reaches the
            // caller.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)!!

            try {
                resolver.openOutputStream(uri).use {
                    if (!image.compress(Bitmap.CompressFormat.PNG, 100, it)) {
                        throw IOException("Failed to compress")
                    }
                }

                // Clearing first means the update sends only the two changed fields: pending
                // turned off and expiry removed, so the finished image is kept.
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentValues.putNull(MediaStore.Images.Media.DATE_EXPIRES)
                resolver.update(uri, contentValues, null, null)
                if (ContentResolver.SCHEME_CONTENT == uri.getScheme()) {
                    // Reads the DATA column, the file-system path of the new row, as the value to
                    // return.
                    val cursor = context.contentResolver.query(
                        uri, arrayOf(
                            MediaStore.Images.ImageColumns.DATA
                        ), null, null, null
                    )
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            val dataIdx = cursor.getColumnIndexOrThrow(
                                MediaStore.Images.ImageColumns.DATA
                            )
                            if (dataIdx > -1) {
                                insertLocation  = cursor.getString(dataIdx)!!
                            }
                        }
                        cursor.close()
                    }
                }
                return insertLocation
            } catch (e: IOException) {
                // Delete pending file
                resolver.delete(uri, null)
                Log.d("Exception", e.toString())
            } finally {
                // Returning from finally makes every path through the try end here, so a failed
                // write yields the empty string set at the start.
                return insertLocation
            }
        }
    }
}
