package com.rendalia.flashocr.utils.cos

import android.content.Context
import com.rendalia.flashocr.net.RetrofitManager
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlProgressListener
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Uploads images to the object store that the OCR server reads them from, at the API's base URL
 * (RetrofitManager.BASE_URL); the object's URL is what the OCR calls take as imageUrl.
 */
object CosUtils {

    private val cosXmlService by lazy { CosXmlSimpleService(RetrofitManager.BASE_URL) }

    /**
     * Uploads file under the key cosPath and returns the object's URL; throws when the upload
     * fails. progress is called on the uploading thread.
     */
    suspend fun uploadFile(
        context: Context,
        file: File,
        cosPath: String,
        progress: CosXmlProgressListener? = null
    ): String = withContext(Dispatchers.IO) {
        cosXmlService.putObject(CosXmlRequest(cosPath, file, progress)).accessUrl
            ?: throw CosXmlServiceException(0, "no access url")
    }

    /**
     * Uploads in the background; listener, then onFinish, are called on the main thread.
     */
    fun uploadFileCallback(
        context: Context,
        file: File,
        cosPath: String,
        progress: CosXmlProgressListener? = null,
        listener: CosXmlResultListener,
        onFinish: () -> Unit = {}
    ) {
        cosXmlService.putObjectAsync(CosXmlRequest(cosPath, file, progress), object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                listener.onSuccess(request, result)
                onFinish()
            }

            override fun onFail(request: CosXmlRequest?, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                listener.onFail(request, exception, serviceException)
                onFinish()
            }
        })
    }
}
