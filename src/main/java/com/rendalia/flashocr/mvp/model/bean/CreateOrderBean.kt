/*
 * Immutable record of order fields held as strings, amounts included, plus a nested UserBean in
 * user.
 */
package com.rendalia.flashocr.mvp.model.bean

data class CreateOrderBean(
    val no: String,
    val product_id: String,
    val product_packages_id: String,
    val total_amount: String,
    val real_amount: String,
    val order_src: String,
    val user_id: String,
    val updated_at: String,
    val id: String,
    val user: UserBean
)
