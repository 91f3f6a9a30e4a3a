/*
 * Starts WeChat and Alipay payments from order data the caller already holds. Both weiXinPay
 * overloads copy WechatPayBean fields into a PayReq and send it through a WeChat API object made
 * with a fixed app id. The activity overload sends on a new thread and drops the result, while the
 * context overload sends on the caller's thread and returns it. aliPay runs the Alipay pay call on
 * a background thread, wraps the result map in PayResult, and shows a toast on the UI thread.
 */
package com.rendalia.flashocr.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.alipay.sdk.app.PayTask
import com.rendalia.flashocr.mvp.model.bean.WechatPayBean
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object PayUtils {
    fun weiXinPay(wechatPayBean: WechatPayBean, activity: AppCompatActivity): Unit {
        // 替换为你的应用从官方网站申请到的合法appId
        val wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
        // sendReq runs on a new thread, so the caller gets no sign of whether the request was
        // handed to WeChat.
        Thread {
            val req = PayReq()
            req.appId = wechatPayBean.appid
            req.sign = wechatPayBean.sign
            req.partnerId = wechatPayBean.partnerid
            req.nonceStr = wechatPayBean.noncestr
            req.prepayId = wechatPayBean.prepayid
            req.packageValue = wechatPayBean.packageSign
            req.timeStamp = wechatPayBean.timestamp
            wxapi.sendReq(req)
        }.start()
    }
    /**
     * Runs on the caller's thread and returns sendReq's Boolean, so the caller can react when the
     * request is not handed off.
     */
    fun weiXinPay(wechatPayBean: WechatPayBean,context: Context): Boolean {
        // 替换为你的应用从官方网站申请到的合法appId
        val wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
            val req = PayReq()
            req.appId = wechatPayBean.appid
            req.sign = wechatPayBean.sign
            req.partnerId = wechatPayBean.partnerid
            req.nonceStr = wechatPayBean.noncestr
            req.prepayId = wechatPayBean.prepayid
            req.packageValue = wechatPayBean.packageSign
            req.timeStamp = wechatPayBean.timestamp
           return wxapi.sendReq(req)
    }

    fun aliPay(alipayContent: String?,activity: AppCompatActivity):Unit {
        // payV2 blocks until the payment flow ends, so it runs off the calling thread.
        Thread {
            val alipay = PayTask(activity)
            val result = alipay.payV2(alipayContent,true)
            // PayResult reads only the resultStatus, result and memo keys of this map and ignores
            // the rest.
            val payResult = PayResult(result as Map<String, String>)
            payResult.result // 支付结果信息
            val resultStatus = payResult.resultStatus

            // 判断resultStatus 为9000则代表支付成功
            Logger.i("resultStatus------>",resultStatus)
            // Toast 需在主线程显示
            activity.runOnUiThread {
                // Only the exact status "9000" counts as success; any other value, including null,
                // shows the failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity,"支付成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(activity,"支付失败", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

     /**
      * Pulls the three known keys out of the SDK result; a field stays null when its key is
      * absent.
      */
     class PayResult(rawResult: Map<String, String>) {
        var resultStatus: String? = null
        var result: String? = null
        var memo: String? = null

        init {
            for (key in rawResult.keys) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult[key]
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult[key]
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult[key]
                }
            }
        }

        /**
         * Null fields print as "null" inside the braces.
         */
        override fun toString(): String {
            return ("resultStatus:{" + resultStatus + "} " + "memo:{" + memo
                    + "} result:{" + result + "}")
        }
    }
}
