/*
 * Holds one product record with its identifiers, currency and type codes, prices and timestamps.
 */
package com.rendalia.flashocr.mvp.model.bean

data class ProductBean(
    val id: String,
    val product_id: String,
    val currency: Int,
    val price: Double,
    val total_price: String,
    val type: Int,
    val created_at: String,
    val updated_at: String,
    val discount_price: Double
)
