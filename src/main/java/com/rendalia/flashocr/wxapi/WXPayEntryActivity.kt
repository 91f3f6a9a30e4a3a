package com.rendalia.flashocr.wxapi

import com.rendalia.flashocr.utils.RxBus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * WeChat calls this back after a payment: its errCode (0 paid, -1 error, -2 cancelled) is posted
 * on RxBus as an Int, for the purchase screens.
 */
class WXPayEntryActivity : WXEntryActivity() {

    override fun onResp(resp: BaseResp?) {
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus.send(resp.errCode)
        }
        finish()
    }
}
