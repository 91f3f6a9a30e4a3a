/*
 * Sends analytics events, header and profile fields and the user id to the AppLog SDK. It also
 * reports registration to BaiduAction when the OCPC channel flag is on. Empty parameter lists are
 * skipped or sent as bare events.
 */
package com.rendalia.flashocr.utils

import com.baidu.mobads.action.BaiduAction
import com.bytedance.applog.AppLog
import com.rendalia.flashocr.mvp.model.bean.UserBean
import org.json.JSONObject
import java.util.HashMap

object LogEventUtils {
    fun addEvent(event: String, vararg params: Pair<String, Any?>) {
        if (params.isEmpty()) {
            AppLog.onEventV3(event)
        } else {
            // Pairs become JSON keys; a repeated key keeps its last value.
            AppLog.onEventV3(event, JSONObject(params.toMap()))
        }
    }

    fun setDefaultParams(vararg params: Pair<String, String?>) {
        if (params.isEmpty()) {
            return
        }
        // toMap() yields a singleton map for one pair, so build a real HashMap
        @Suppress("UNCHECKED_CAST")
        AppLog.setHeaderInfo(hashMapOf(*params) as HashMap<String, Any>)
    }

    fun setUserParams(vararg params: Pair<String, String?>) {
        if (params.isEmpty()) {
            return
        }
        // Same pair-to-JSON rule as events: later duplicate keys win.
        AppLog.profileSet(JSONObject(params.toMap()))
    }

    fun setUser(user: UserBean?) {
        if (user == null) {
            return
        }
        AppLog.setUserUniqueID(user.id.toString())
        if (ChannelUtil.IS_OCPC) {
            BaiduAction.logAction("REGISTER")
        }
    }
}
