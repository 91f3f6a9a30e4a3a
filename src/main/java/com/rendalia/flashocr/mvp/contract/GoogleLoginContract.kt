/*
 * Defines the Google-login presenter, which takes an ID token, and the view that receives the
 * resulting PhoneBean or a failure with code.
 */
package com.rendalia.flashocr.mvp.contract

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.mvp.model.bean.PhoneBean

interface GoogleLoginContract {

    interface Presenter : IPresenter<View> {
        fun googleLogin(idToken: String)
    }

    interface View : IBaseView {
        fun loginSuccess(phoneBean: PhoneBean)
        fun loginFail(message: String, errorCode: Int)
    }
}
