package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * One translated segment of api/translations/text.
 */
data class TranslateBean(
    @SerializedName("TargetText")
    val targetText: String
)
