/*
 * Gson reads a batch OCR response into these Parcelable classes, so one image's detected lines can
 * travel in an Intent or Bundle.
 */
package com.rendalia.flashocr.bean.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One image's result of the batch OCR: {"data": {"TextDetections": [...]}}.
 */
@Parcelize
data class MultipleOcrDataItem(

    @field:SerializedName("data")
    val data: MultipleOcrData? = null
) : Parcelable

/**
 * The list and each entry in it can be null, since Gson leaves absent keys unset.
 */
@Parcelize
data class MultipleOcrData(

    @field:SerializedName("TextDetections")
    val textDetections: List<TextDetectionsItem?>? = null
) : Parcelable
