/*
 * Holds a user's account record; VIP status is derived from the mutable is_vip flag.
 */
package com.rendalia.flashocr.mvp.model.bean

data class UserBean(
    val id: Int,
    val name: String,
    val nickname: String,
    val phone: String,
    var is_vip: Int,
    val vip_expired_time: String,
    val created_at: String,
    val updated_at: String,
    val bound_phone: Boolean,
    val bound_google: Boolean,
    val bound_wechat: Boolean,
    val avatar: String,
    val bound: Boolean
) {
    /**
     * Renaming the getter avoids a JVM clash with isVip(); only is_vip equal to 1 counts as VIP.
     */
    @get:JvmName("isVipValue")
    val isVip get() = is_vip == 1
    fun isVip() = isVip
}
