/*
 * Downloads a URL into a file as a cold Flow of DownloadStatus values, with the request and the
 * file writes running on Dispatchers.IO through flowOn. Nothing starts until the flow is
 * collected. Then the response body is copied in 8 KB chunks, and a DownloadProcess is emitted
 * after each chunk. The run ends with a DownloadSuccess, or with a DownloadError when the body is
 * missing or the copy fails.
 */
package com.rendalia.flashocr.utils.download

import com.rendalia.flashocr.net.RetrofitManager
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object DownloadUtil {

    sealed class DownloadStatus {
        /**
         * currentLength is the count of bytes written so far, length is the body's contentLength,
         * and process is their ratio.
         */
        class DownloadProcess(val currentLength: Long, val length: Long, val process: Float):
            DownloadStatus()

        class DownloadError(val t: Throwable) : DownloadStatus()

        class DownloadSuccess(val file: File) : DownloadStatus()
    }

    fun download(url: String, downloadSaveFile: File): Flow<DownloadStatus> {
        return flow {
            // An exception from this call happens before the try, so it reaches the collector as a
            // thrown error rather than as a DownloadError.
            val response = RetrofitManager.ktService.downloadFile(url)
            val body = response.body()
            if (body == null) {
                emit(DownloadStatus.DownloadError(RuntimeException("下载出错")))
                return@flow
            }
            try {
                val length = body.contentLength()
                val inputStream = body.byteStream()
                val fos = FileOutputStream(downloadSaveFile)
                val data = ByteArray(1024 * 8)
                val bis = BufferedInputStream(inputStream, 1024 * 8)
                var total: Int
                var progressValue = 0
                // read returns how many bytes it filled, which can be fewer than 8192, so only
                // that many are written; -1 ends the loop.
                while (bis.read(data, 0, data.size).also { total = it } != -1) {
                    fos.write(data, 0, total)
                    progressValue += total
                    // Example: after four full chunks of a 65536-byte body, progressValue is 32768
                    // and process is 0.5.
                    emit(
                        DownloadStatus.DownloadProcess(
                            progressValue.toLong(), length, progressValue.toFloat() / length
                        )
                    )
                }
                bis.close()
                fos.close()
                inputStream.close()
                emit(DownloadStatus.DownloadSuccess(downloadSaveFile))
            } catch (e: Exception) {
                // A failed collector cancels this producer (flowOn): pass that on and emit no more.
                if (e is CancellationException) throw e
                // Read or write failures become a final DownloadError item, so the flow itself
                // completes normally.
                emit(DownloadStatus.DownloadError(e))
            }
        }.flowOn(Dispatchers.IO)
    }

}
