/*
 * Holds one detected text entry from a JSON response, with Gson matching each property to the key
 * in its SerializedName annotation.
 */
package com.rendalia.flashocr.bean.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code, and every property is nullable and defaults to null.
 */
@Parcelize
data class TextDetectionsItem(

    @field:SerializedName("AdvancedInfo")
    val advancedInfo: String? = null,

    @field:SerializedName("ItemPolygon")
    val itemPolygon: ItemPolygon? = null,

    @field:SerializedName("DetectedText")
    val detectedText: String? = null,

    @field:SerializedName("Confidence")
    val confidence: Int? = null,

    @field:SerializedName("Polygon")
    val polygon: List<PolygonItem>? = null
):Parcelable
