/*
 * Defines the phone login exchange. The presenter first sends a verification code to a phone
 * number, then logs in with the verification key, the code, the phone and distinct_id. The view
 * hears of each step's success or failure, with a message and error code on failure.
 */
package com.rendalia.flashocr.mvp.contract

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.SendSmsBean

interface LoginContract {
    interface Presenter : IPresenter<View> {

        /**
         * 发送验证码
         */
        fun sendNote(phone: String)

        /**
         * 手机登录
         */
        fun login(verification_key: String, verification_code: String, phone: String, distinct_id: String)
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)

        /**
         * 发送成功
         */
        fun sendNoteSuccess(sendSmsBean: SendSmsBean)

        fun sendNoteFail(message: String, errorCode: Int)

        fun loginSuccess(phoneBean: PhoneBean)

        /**
         * Login failure has its own callback, separate from the general showError.
         */
        fun loginFail(message: String, errorCode: Int)

    }
}
