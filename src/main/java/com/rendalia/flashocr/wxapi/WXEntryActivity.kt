package com.rendalia.flashocr.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.rendalia.flashocr.AppEx
import com.rendalia.flashocr.utils.RxBus
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat calls this back after a login request: an accepted login's code is posted on RxBus as a
 * String, for LoginActivity to sign in with.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent that is no WeChat answer has nothing to wait for.
        if (!AppEx.mIWXAPI.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        AppEx.mIWXAPI.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.send(resp.code)
        }
        finish()
    }
}
