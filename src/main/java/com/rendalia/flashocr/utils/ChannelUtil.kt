/*
 * Exposes boolean flags computed by comparing fixed string literals, a check for a Chinese UI
 * locale, and a fixed ServiceId.
 */
package com.rendalia.flashocr.utils

import android.content.Context

object ChannelUtil {

    /**
     * Each flag compares two literals, so its value never changes; as written, only IS_CN is true.
     */
    val IS_DEV = "apiCn" == "apiTest" || "apiCn" == "apiDev"
    val IS_GLOBAL = "cn".equals("global", true)
    val IS_CN = "cn".equals("cn", true)
    val IS_GOOGLE = "Tencent".equals("google", true)
    val IS_ZIJIE = "Tencent".equals("ziJie", true)
    val IS_SEM = "Tencent".equals("sem", true)
    val IS_OCPC = "Tencent".equals("ocpc", true) || "Tencent".equals("ocpc_02", true)
    val IS_TOUTIAO = "Tencent".equals("toutiao", true)
    val IS_VIVO = "Tencent".equals("vivo", true)


    fun isZh(context: Context): Boolean {
        val locale = context.resources.configuration.locale
        val language = locale.language
        // Matches language codes ending in zh, such as zh itself.
        return language.endsWith("zh")
    }

    fun getServiceId(): ServiceId {
        return ServiceId("tencent", "tencent_01")
    }
}
