package com.rendalia.flashocr.api

import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.utils.ChannelUtil

/**
 * These vals are built once, when UrlConstant is first touched, so later changes to IS_GLOBAL are
 * not picked up.
 */
object UrlConstant {

    /**
     * The API's host, which also serves the pages below: RetrofitManager.BASE_URL (the setting, else
     * BuildConfig.API_URL), with the trailing slash Retrofit requires.
     */
    val BASE_URL: String = RetrofitManager.BASE_URL


    /**
     * 使用协议
     */
    val USE_AGREEMENT =
        BASE_URL + "agreement" + (if (ChannelUtil.IS_GLOBAL) "/en" else "") + "/usage.html"

    /**
     * 隐私协议
     */
    val PRIVACY_AGREEMENT =
        BASE_URL + "agreement" + (if (ChannelUtil.IS_GLOBAL) "/en" else "") + "/privacy.html"

    /**
     * 常见问题
     */
    val COMMON_PROBLEM =
        BASE_URL + "agreement" + (if (ChannelUtil.IS_GLOBAL) "/en" else "") + "/faq.html"
    /**
     * 连续包月
     */
    val CONTINUOUS_PAYMENT = BASE_URL + "agreement/sign-android.html"
}
