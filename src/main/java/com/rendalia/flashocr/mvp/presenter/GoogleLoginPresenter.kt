/*
 * Sends a Google ID token through GoogleLoginModel and reports the result to the attached view,
 * showing a loading indicator first and dismissing it on success or failure.
 */
package com.rendalia.flashocr.mvp.presenter

import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.mvp.contract.GoogleLoginContract
import com.rendalia.flashocr.mvp.model.GoogleLoginModel

class GoogleLoginPresenter : BasePresenter<GoogleLoginContract.View>(), GoogleLoginContract.Presenter {

    private val googleLoginModel by lazy { GoogleLoginModel() }

    override fun googleLogin(idToken: String) {
        checkViewAttached()
        mRootView?.showLoading()
        addSubscription(googleLoginModel.googleLogin(idToken).subscribe({
            mRootView?.apply {
                this.dismissLoading()
                this.loginSuccess(it)
            }
        }, {
            mRootView?.apply {
                this.dismissLoading()
                // An error without a message reaches the view as an empty string, always with code
                // 0.
                this.loginFail(it.message ?: "", 0)
            }
        }))
    }

}
