package com.rendalia.flashocr.mvp.model.bean

/**
 * PhoneBean
 */
data class PhoneBean(
    val access_token: String,
    val token_type: String,
    val expires_in: Int,
    val user: UserBean
)
