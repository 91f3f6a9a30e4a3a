package com.rendalia.flashocr.bean.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The box around a detected line.
 */
@Parcelize
data class ItemPolygon(

    @field:SerializedName("X")
    val x: Int? = null,

    @field:SerializedName("Y")
    val y: Int? = null,

    @field:SerializedName("Width")
    val width: Int? = null,

    @field:SerializedName("Height")
    val height: Int? = null
) : Parcelable
