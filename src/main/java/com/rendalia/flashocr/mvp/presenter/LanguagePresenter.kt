/*
 * Fetches the language list for a locale through LanguageModel and reports it to the view, showing
 * a loading indicator until the request either succeeds or fails.
 */
package com.rendalia.flashocr.mvp.presenter

import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.mvp.contract.LanguageListContract
import com.rendalia.flashocr.mvp.model.LanguageModel
import com.rendalia.flashocr.net.exception.ExceptionHandle

class LanguagePresenter : BasePresenter<LanguageListContract.View>(), LanguageListContract.Presenter {

    private val languageModel by lazy { LanguageModel() }

    override fun getLanguageList(locale: String) {
        checkViewAttached()
        mRootView?.showLoading()
        // Loading is dismissed in both callbacks; on error the view gets the message and code read
        // from ExceptionHandle after handleException(e) has been given the error.
        val disposable = languageModel.getLanguages(locale).subscribe({ data ->
            mRootView?.apply {
                dismissLoading()
                getLanguageList(data)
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
}
