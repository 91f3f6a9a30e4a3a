package com.rendalia.flashocr.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import com.rendalia.flashocr.MyApplication

object AppUtils {

    /**
     * Puts the text on the clipboard; callers show their own confirmation.
     */
    fun copy(text: String) {
        val clipboard = MyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /**
     * The device's ANDROID_ID, sent to the server as distinct_id; "" when the device has none.
     */
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun getAndroidId(): String = getAndroidId(MyApplication.context)

    /**
     * A mainland mobile number: 11 digits, starting with 1 and a second digit of 3 to 9.
     */
    fun isMobileNO(mobile: String): Boolean = Regex("1[3-9]\\d{9}").matches(mobile)
}
