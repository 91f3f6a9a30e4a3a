/*
 * Immutable record of name, comment, identity and Int icon, where isVip is true unless a value is
 * passed.
 */
package com.rendalia.flashocr.mvp.model.bean

data class CommentBean(
    val name: String,
    val comment: String,
    val isVip: Boolean = true,
    val identity: String,
    val icon: Int
)
