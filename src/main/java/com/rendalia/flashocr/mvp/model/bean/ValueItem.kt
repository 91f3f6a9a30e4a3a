/*
 * Holds one text region read from JSON by Gson: its box position and size, plus source and target
 * text.
 */
package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
data class ValueItem(
    @SerializedName("W")
    val W: Int? = null,
    @SerializedName("X")
    val X: Int? = null,
    @SerializedName("H")
    val H: Int? = null,
    @SerializedName("Y")
    val Y: Int? = null,
    @SerializedName("SourceText")
    val sourceText: String? = null,
    @SerializedName("TargetText")
    val targetText: String? = null
)
