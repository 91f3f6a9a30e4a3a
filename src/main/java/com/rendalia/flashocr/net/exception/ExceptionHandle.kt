package com.rendalia.flashocr.net.exception

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException

/**
 * Turns a request's error into errorCode and errorMsg, which the presenters read right after
 * handleException. A server error code (ApiException, wrapped by the converter in an
 * IllegalArgumentException) is passed on as it is, so screens can act on codes such as 4011002
 * and 20010000.
 */
object ExceptionHandle {

    const val UNKNOWN_ERROR = 1000
    const val NETWORK_ERROR = 1001
    const val SERVER_ERROR = 1002
    const val PARSE_ERROR = 1003

    var errorCode = UNKNOWN_ERROR
    var errorMsg = "请求失败，请稍后重试"

    fun handleException(e: Throwable) {
        e.printStackTrace()
        val error = if (e is IllegalArgumentException && e.cause != null) e.cause!! else e
        when (error) {
            is ApiException -> {
                errorCode = error.cause?.message?.toIntOrNull() ?: UNKNOWN_ERROR
                errorMsg = error.message ?: ""
            }
            // 404 and 500 of the envelope, already put into words by the converter
            is IllegalStateException -> {
                errorCode = SERVER_ERROR
                errorMsg = error.message ?: "服务器异常"
            }
            is HttpException -> {
                errorCode = SERVER_ERROR
                errorMsg = "服务器异常(${error.code()})"
            }
            is JsonParseException, is JSONException -> {
                errorCode = PARSE_ERROR
                errorMsg = "数据解析异常"
            }
            is IOException -> {
                errorCode = NETWORK_ERROR
                errorMsg = "网络连接异常，请检查网络"
            }
            else -> {
                errorCode = UNKNOWN_ERROR
                errorMsg = "未知错误"
            }
        }
    }
}
