package com.rendalia.flashocr

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.tencent.mm.opensdk.openapi.IWXAPI

/**
 * App-wide state that MyApplication sets up at start.
 */
object AppEx {

    /** The WeChat SDK entry, registered with BuildConfig.WECHAT_APP_ID. */
    lateinit var mIWXAPI: IWXAPI

    /** True once a one-key login pre-login has succeeded, so the one-key page can open at once. */
    var perLoginSuccess = false
}

fun Context.showToast(msg: String) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/**
 * Shows nothing once the fragment is detached.
 */
fun Fragment.showToast(msg: String) {
    context?.showToast(msg)
}
