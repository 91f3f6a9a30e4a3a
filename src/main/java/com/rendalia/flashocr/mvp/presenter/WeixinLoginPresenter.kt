/*
 * Logs in with the fixed type "weixin", a verification code and a distinct id through
 * WeixinLoginModel. weixinLogin shows loading, reports success or failure to the view after
 * dismissing loading, and keeps the Disposable through addSubscription.
 */
package com.rendalia.flashocr.mvp.presenter

import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.mvp.contract.WeixinLoginContract
import com.rendalia.flashocr.mvp.model.WeixinLoginModel
import com.rendalia.flashocr.net.exception.ExceptionHandle
import io.reactivex.functions.Consumer

class WeixinLoginPresenter : BasePresenter<WeixinLoginContract.View>(), WeixinLoginContract.Presenter {

    private val weixinLoginModel by lazy { WeixinLoginModel() }

    override fun weixinLogin(verification_code: String , distinct_id : String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = weixinLoginModel.login("weixin", verification_code, distinct_id)
                .subscribe(Consumer {
                    mRootView?.run {
                        dismissLoading()
                        loginWeixinSuccess(it)
                    }
                }, Consumer {
                    mRootView?.run {
                        dismissLoading()
                        ExceptionHandle.handleException(it)
                        // Failures go to loginWeixinFail rather than showError, carrying the
                        // message and code that ExceptionHandle holds after handleException.
                        loginWeixinFail(ExceptionHandle.errorMsg, ExceptionHandle.errorCode)
                    }
                })

        addSubscription(disposable)
    }

}
