package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 图片翻译
 */
data class PhotoTranslationBean(

    @field:SerializedName("SessionUuid")
    val sessionUuid: String? = null,

    @field:SerializedName("Target")
    val target: String? = null,

    @field:SerializedName("RequestId")
    val requestId: String? = null,

    @field:SerializedName("Source")
    val source: String? = null,

    @field:SerializedName("ImageRecord")
    val imageRecord: ImageRecord? = null
)
