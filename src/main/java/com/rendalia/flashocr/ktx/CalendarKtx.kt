/*
 * Formats the calendar's time with date, time, full zone name and zero-padded milliseconds, so 45
 * ms prints as 0045.
 */
package com.rendalia.flashocr.ktx

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
fun Calendar.formatToString(): String {
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzzz SSSS").format(time)
}
