/*
 * Drives the phone login flow: sendNote asks LoginModel to send an SMS code, and login submits the
 * verification key, code, phone and distinct id. Each call shows loading and subscribes, then
 * dismisses loading on either outcome. It routes the success bean or the ExceptionHandle message
 * and code to the view.
 */
package com.rendalia.flashocr.mvp.presenter

import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.mvp.contract.LoginContract
import com.rendalia.flashocr.mvp.model.LoginModel
import com.rendalia.flashocr.net.exception.ExceptionHandle

class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    private val loginModel: LoginModel by lazy { LoginModel() }

    override fun sendNote(phone: String) {
        checkViewAttached()
        mRootView?.showLoading()

        // If the view has detached before the result arrives, the null-safe mRootView calls skip
        // every UI update, including dismissLoading.
        val disposable = loginModel.sendSms(phone).subscribe({ bean ->
            mRootView?.apply {
                dismissLoading()
                sendNoteSuccess(bean)
            }
        }, { e ->
            mRootView?.apply {
                dismissLoading()
                ExceptionHandle.handleException(e)
                showError(ExceptionHandle.errorMsg, ExceptionHandle.errorCode)
            }
        })

        addSubscription(disposable)
    }

    override fun login(verification_key: String, verification_code: String, phone: String, distinct_id: String) {
        checkViewAttached()
        mRootView?.showLoading()

        val disposable = loginModel.login(verification_key, verification_code, phone, distinct_id).subscribe({ bean ->
            mRootView?.apply {
                dismissLoading()
                loginSuccess(bean)
            }
        }, { e ->
            mRootView?.apply {
                dismissLoading()
                ExceptionHandle.handleException(e)
                showError(ExceptionHandle.errorMsg, ExceptionHandle.errorCode)
            }
        })

        // Like sendNote, the request is handed to addSubscription from BasePresenter.
        addSubscription(disposable)
    }
}
