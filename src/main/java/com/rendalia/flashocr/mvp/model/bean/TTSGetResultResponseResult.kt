package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 查询Tts任务响应Bean
 */
data class TTSGetResultResponseResult(

    @field:SerializedName("result_url")
    val resultUrl: String,

    @field:SerializedName("error_msg")
    val errorMsg: String,

    @field:SerializedName("status_str")
    val statusStr: String,

    @field:SerializedName("status")
    val status: Int
)
