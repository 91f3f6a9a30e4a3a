/*
 * Pairs a presenter that logs in with a WeChat code and distinct_id with a view told of success
 * with the returned phone bean, or of failure with a message and error code.
 */
package com.rendalia.flashocr.mvp.contract

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.mvp.model.bean.PhoneBean

interface WeixinLoginContract {

    interface Presenter : IPresenter<View> {
        /**
         * 微信登录
         */
        fun weixinLogin(code: String,distinct_id :String)
    }

    interface View : IBaseView {
        fun loginWeixinSuccess(phoneBean: PhoneBean)

        fun loginWeixinFail(message: String, errorCode: Int)

    }
}
