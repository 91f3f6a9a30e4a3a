// Stands in for TimeUtils of me.nereo.multi_image_selector: formats a time in milliseconds.
package me.nereo.multi_image_selector.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    fun timeFormat(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
