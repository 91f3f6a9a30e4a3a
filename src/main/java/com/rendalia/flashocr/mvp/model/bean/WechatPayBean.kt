/*
 * Carries WeChat Pay order parameters read from JSON by Gson.
 */
package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class WechatPayBean(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val timestamp: String,
    val noncestr: String,
    @SerializedName("package")
    val packageSign: String,
    val sign: String
)
