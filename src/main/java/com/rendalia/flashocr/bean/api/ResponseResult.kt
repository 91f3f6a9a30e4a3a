package com.rendalia.flashocr.bean.api

/**
 * The server's envelope {code, message, data}, parsed whole by RetrofitManager.ktService. data is
 * null when the server sends none, as it does with an error code.
 */
class ResponseResult<T>(
    val code: Int,
    val message: String?,
    val data: T?
)
