package com.rendalia.flashocr.utils

import android.content.Context
import android.util.DisplayMetrics

/**
 * Screen size and dp conversion from the display metrics that MyApplication hands to init.
 */
object DisplayManager {

    private var displayMetrics: DisplayMetrics? = null

    val screenWidth: Int?
        get() = displayMetrics?.widthPixels

    fun init(context: Context) {
        displayMetrics = context.resources.displayMetrics
    }

    fun dip2px(dpValue: Float): Float = dpValue * displayMetrics!!.density

    fun dip2px2(dpValue: Float): Int = (dip2px(dpValue) + 0.5f).toInt()
}
