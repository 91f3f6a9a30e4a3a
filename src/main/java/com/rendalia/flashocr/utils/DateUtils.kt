/*
 * Gives today's date in the default time zone as digits: four-digit year, month, day.
 */
package com.rendalia.flashocr.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
    fun yyMMddDate(): String {
        val sdf = SimpleDateFormat("yyyyMMdd")
        val curDate = System.currentTimeMillis()//获取毫秒
        return sdf.format(Date(curDate))
    }
}
