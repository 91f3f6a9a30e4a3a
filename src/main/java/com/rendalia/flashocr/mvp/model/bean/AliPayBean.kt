/*
 * Wraps a single string, body, in an immutable data class with value equality.
 */
package com.rendalia.flashocr.mvp.model.bean

data class AliPayBean(
    val body: String
)
