package com.rendalia.flashocr.mvp.model.bean

/**
 * packagesBean
 */
data class PackagesBean (
    val id: Int,
    val product_id: Int,
    val price: Float,
    val days: Int,
    val created_at: String,
    val updated_at: String
)
