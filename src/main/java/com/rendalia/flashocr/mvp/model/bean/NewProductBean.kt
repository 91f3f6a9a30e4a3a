/*
 * Holds one product package that Gson reads from JSON, binding each property to its snake_case key
 * through @SerializedName, with prices as Double and flags such as isEnabled kept as integers.
 */
package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * No property has a default, so Gson fills the object without running the Kotlin constructor; a
 * missing key leaves a number at 0 and a String at null despite its non-null type.
 */
data class NewProductBean(
    @SerializedName("period")
    val period: Int,
    @SerializedName("total_price")
    val totalPrice: Double,
    @SerializedName("top_text_switch")
    val topTextSwitch: Int,
    @SerializedName("discount_price")
    val discountPrice: Double,
    @SerializedName("description")
    val description: String,
    @SerializedName("type")
    val type: Int,
    @SerializedName("middle_text")
    val middleText: String,
    @SerializedName("is_enabled")
    val isEnabled: Int,
    @SerializedName("bottom_text")
    val bottomText: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("product_id")
    val productId: Int,
    @SerializedName("pac_src")
    val pacSrc: Int,
    @SerializedName("vip_days")
    val vipDays: Int,
    @SerializedName("currency")
    val currency: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("top_text")
    val topText: String,
    @SerializedName("period_type")
    val periodType: String
)
