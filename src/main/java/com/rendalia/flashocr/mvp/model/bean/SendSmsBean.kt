package com.rendalia.flashocr.mvp.model.bean

/**
 * SendSmsBean
 */
data class SendSmsBean(
    val key: String,
    val expired_at: String
)
