// Stands in for the Tencent cloud object store client (com.tencent.cos.xml): uploads a file by an
// HTTP PUT of its bytes to <baseUrl>cos/<key> (the stand-in backend's object store), reporting the
// bytes written, and answers <baseUrl>cos/<key> as the object's URL.
package com.tencent.cos.xml

import android.os.Handler
import android.os.Looper
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** baseUrl ends with '/'. */
class CosXmlSimpleService(private val baseUrl: String) {

    /** Uploads on the calling thread. */
    @Throws(CosXmlClientException::class, CosXmlServiceException::class)
    fun putObject(request: CosXmlRequest): CosXmlResult {
        val url = baseUrl + "cos/" + request.cosPath
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                val total = request.file.length()
                connection.requestMethod = "PUT"
                connection.doOutput = true
                connection.setFixedLengthStreamingMode(total)
                connection.setRequestProperty("Content-Type", "application/octet-stream")
                connection.outputStream.use { output ->
                    request.file.inputStream().use { input ->
                        val buffer = ByteArray(8192)
                        var written = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            written += read
                            request.progressListener?.onProgress(written, total)
                        }
                    }
                }
                val status = connection.responseCode
                if (status !in 200..299) throw CosXmlServiceException(status, connection.responseMessage ?: "")
                return CosXmlResult(url)
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            throw CosXmlClientException(e)
        }
    }

    /** Uploads on a new thread; the listener is called on the main thread. */
    fun putObjectAsync(request: CosXmlRequest, listener: CosXmlResultListener) {
        val main = Handler(Looper.getMainLooper())
        Thread {
            try {
                val result = putObject(request)
                main.post { listener.onSuccess(request, result) }
            } catch (e: CosXmlClientException) {
                main.post { listener.onFail(request, e, null) }
            } catch (e: CosXmlServiceException) {
                main.post { listener.onFail(request, null, e) }
            }
        }.start()
    }
}
