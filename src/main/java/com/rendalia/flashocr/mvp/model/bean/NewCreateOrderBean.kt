/*
 * Holds an order record that Gson reads from JSON, binding each property to its snake_case key
 * through @SerializedName and mapping the nested user object into UserBean.
 */
package com.rendalia.flashocr.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the JSON stays null;
 * voucherId is typed Any?, so Gson picks its runtime type from the JSON value, such as Double for
 * a number.
 */
data class NewCreateOrderBean(

    @SerializedName("no")
    val no: String? = null,
    @SerializedName("chan_id")
    val chanId: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("product_packages_id")
    val productPackagesId: String? = null,
    @SerializedName("add_vip_days")
    val addVipDays: Int? = null,
    @SerializedName("real_amount")
    val realAmount: String? = null,
    @SerializedName("sub_chan_id")
    val subChanId: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("total_amount")
    val totalAmount: String? = null,
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("product_id")
    val productId: Int? = null,
    @SerializedName("voucher_id")
    val voucherId: Any? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("order_src")
    val orderSrc: String? = null,
    @SerializedName("user")
    val user: UserBean? = null,
    @SerializedName("campaign_id")
    val campaignId: String? = null
)
