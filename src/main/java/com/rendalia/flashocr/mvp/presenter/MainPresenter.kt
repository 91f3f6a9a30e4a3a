/*
 * Requests the current user through MainModel and hands the result to the view's getUserInfo.
 */
package com.rendalia.flashocr.mvp.presenter

import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.mvp.contract.MainContract
import com.rendalia.flashocr.mvp.model.MainModel
import com.rendalia.flashocr.net.exception.ExceptionHandle

class MainPresenter : BasePresenter<MainContract.View>(), MainContract.Presenter {

    private val mainModel by lazy { MainModel() }

    override fun getUserBean() {
        checkViewAttached()
        // No loading indicator is shown or dismissed here; errors still pass through
        // ExceptionHandle.handleException before showError reads its message and code.
        val disposable = mainModel.getUser().subscribe({ data ->
            mRootView?.getUserInfo(data)
        }, { e ->
            mRootView?.apply {
                ExceptionHandle.handleException(e)
                showError(ExceptionHandle.errorMsg, ExceptionHandle.errorCode)
            }
        })
        addSubscription(disposable)
    }
}
