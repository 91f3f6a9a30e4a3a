package com.rendalia.flashocr.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.rendalia.flashocr.AppEx
import com.rendalia.flashocr.utils.RxBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat calls this back after a payment: its errCode (0 paid, -1 error, -2 cancelled) is posted
 * on RxBus as an Int, for the purchase screens.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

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
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.send(resp.errCode)
        }
        finish()
    }
}
