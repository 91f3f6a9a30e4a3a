// Stands in for the ad conversion reporter com.baidu.mobads.action, a plain stand-in: it logs what
// it is given with android.util.Log and sends nothing.
package com.baidu.mobads.action

import android.util.Log
import org.json.JSONObject

object BaiduAction {
    private const val TAG = "BaiduAction"

    fun setPrivacyStatus(status: Int) {
        Log.d(TAG, "privacy status $status")
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Log.d(TAG, "permissions ${permissions.zip(grantResults.toList())}")
    }

    fun logAction(action: String, params: JSONObject? = null) {
        Log.d(TAG, "$action ${params ?: ""}")
    }
}
