// Stands in for the analytics client com.bytedance.applog, a plain stand-in: it logs the events
// and settings it is given with android.util.Log and sends nothing.
package com.bytedance.applog

import android.util.Log
import org.json.JSONObject

object AppLog {
    private const val TAG = "AppLog"

    fun onEvent(event: String, label: String) {
        Log.d(TAG, "$event: $label")
    }

    fun onEventV3(event: String, params: JSONObject? = null) {
        Log.d(TAG, "$event ${params ?: ""}")
    }

    fun setHeaderInfo(header: HashMap<String, Any>) {
        Log.d(TAG, "header $header")
    }

    fun profileSet(profile: JSONObject) {
        Log.d(TAG, "profile $profile")
    }

    fun setUserUniqueID(id: String) {
        Log.d(TAG, "user $id")
    }
}
