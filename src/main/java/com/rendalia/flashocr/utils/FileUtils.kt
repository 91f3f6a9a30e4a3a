/*
 * Writes a text to a new file in public storage and returns that file's path. On API 29 and later
 * it inserts a Downloads entry through MediaStore, writes through the returned content URI, then
 * queries the DATA column for a file path. On older versions it writes directly under the external
 * storage root.
 */
package com.rendalia.flashocr.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.rendalia.flashocr.MyApplication
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.Charset

class FileUtils {
    companion object {
        @Suppress("unused")
        fun savingFunction(someText: String, fileName: String): String {
            val resolver = MyApplication.context.contentResolver
            val cv = ContentValues()
            return if (Build.VERSION.SDK_INT >= 29) {  //sdk版本29适配方法
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName) //设置文件名
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain") //设置文件类型
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS) //保存到下载目录(29后Download都是public目录)
                // Insert may return null; then nothing is written and the query below is skipped,
                // so an empty path comes back.
                val uri = resolver.insert(MediaStore.Files.getContentUri("external"), cv) //执行insert操作
                uri?.let {
                    resolver.openOutputStream(uri).use { os ->
                        os?.write(someText.toByteArray(Charset.defaultCharset())) //写入到输出流中
                    }
                }
                var filePath = ""
                // The path stays empty unless the URI is a content URI whose first row gives a
                // DATA value.
                if (ContentResolver.SCHEME_CONTENT == uri?.scheme) {
                    MyApplication.context.contentResolver.query(
                        uri, arrayOf(MediaStore.MediaColumns.DATA),
                        null, null, null
                    )?.let {
                        if (it.moveToFirst()) {
                            val filePathColumnId = it.getColumnIndexOrThrow(
                                MediaStore.MediaColumns.DATA
                            )
                            if (filePathColumnId > -1) {
                                filePath = it.getString(filePathColumnId)
                            }
                        }
                        it.close()
                    }
                }
                filePath
            } else {  //之前的版本
                var file = File(Environment.getExternalStorageDirectory().absoluteFile, fileName)
                try {
                    // Writes only when the file did not exist yet; if it already exists or
                    // creation throws, nothing is written but the path is still returned.
                    if (file.createNewFile()) {
                        //当你想往手机存储中写入文件时请调用该方法获取写入流。
                        FileOutputStream(file, true).use { fos ->
                            //写入内容
                            val bytes = someText.toByteArray()
                            // Uses the platform default charset, like the API 29 branch.
                            fos.write(bytes)
                            fos.flush()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                file.absolutePath
            }
        }
    }
}
