/*
 * Names the app's working folders under the context's cache and files directories, and makes fresh
 * image file names. Each folder path is fixed on first read, except the download folder, which is
 * rebuilt on every read.
 */
package com.rendalia.flashocr.utils

import android.content.Context
import com.rendalia.flashocr.MyApplication
import java.io.File
import java.util.UUID

object FileConstants {

    /**
     * Read anew on each access, so MyApplication.context must be set before any folder here is
     * first used.
     */
    private val mContext: Context
        get() = MyApplication.context

    /**
     * Only a path: this folder is not created here.
     */
    val cosUploadCache: File by lazy {
        File(mContext.cacheDir, "CosUploadCache")
    }

    val ocrCameraCache: File by lazy {
        File(mContext.cacheDir, "OcrCameraCache")
    }

    val cropAndCompressingCache: File by lazy {
        File(mContext.cacheDir, "CropAndCompressingCache")
    }

    val singleImageFolder: File by lazy {
        File(mContext.filesDir, "SingleImage").apply { if (!exists()) mkdir() }
    }

    val multipleImageFolder: File by lazy {
        File(mContext.filesDir, "MultipleImage").apply { if (!exists()) mkdir() }
    }

    val voiceDownloadFolder: File
        get() {
            val voiceDownloadFolder = File(mContext.cacheDir, "DownloadCache")
            if (!voiceDownloadFolder.exists()) {
                voiceDownloadFolder.mkdir()
            }
            return voiceDownloadFolder
        }

    val imageFileName: String
        get() {
            // Time in milliseconds plus a random UUID keeps names distinct even within one
            // millisecond.
            return "android_" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg"
        }

    val pdfFolder: File by lazy {
        File(mContext.filesDir, "Pdf").apply { if (!exists()) mkdir() }
    }

    val certificateFolder: File by lazy {
        File(mContext.filesDir, "Certificate").apply { if (!exists()) mkdir() }
    }
}
