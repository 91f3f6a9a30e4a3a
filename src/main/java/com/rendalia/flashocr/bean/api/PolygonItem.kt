package com.rendalia.flashocr.bean.api

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * One corner of a detected line.
 */
@Parcelize
data class PolygonItem(

    @field:SerializedName("X")
    val x: Int? = null,

    @field:SerializedName("Y")
    val y: Int? = null
) : Parcelable
