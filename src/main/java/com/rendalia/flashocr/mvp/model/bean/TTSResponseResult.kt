/*
 * Holds a text-to-speech response parsed by Gson; RequestId or Data left absent in the JSON stays
 * null.
 */
package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class TTSResponseResult(

    @field:SerializedName("RequestId")
    val requestId: String? = null,

    @field:SerializedName("Data")
    val data: Data? = null
)
