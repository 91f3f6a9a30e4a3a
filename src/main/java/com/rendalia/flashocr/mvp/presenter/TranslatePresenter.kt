/*
 * Sends text to TranslateModel for translation and hands the result to the view. translate shows
 * loading before subscribing, and each outcome dismisses it. Errors pass through ExceptionHandle
 * and then showError, and addSubscription keeps the Disposable.
 */
package com.rendalia.flashocr.mvp.presenter

import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.mvp.contract.TranslateContract
import com.rendalia.flashocr.mvp.model.TranslateModel
import com.rendalia.flashocr.net.exception.ExceptionHandle
import io.reactivex.functions.Consumer

class TranslatePresenter : BasePresenter<TranslateContract.View>(), TranslateContract.Presenter {

    private val translateModel by lazy { TranslateModel() }

    override fun translate(source_text : String , source : String , target : String, distinct_id:String, free_src:Int) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = translateModel.translate(source_text,source,target, distinct_id, 1)
                .subscribe(Consumer {
                    // If the view detached before the response arrived, the safe call skips every
                    // callback, including dismissing loading.
                    mRootView?.run {
                        dismissLoading()
                        this.translate(it)
                    }
                }, Consumer {
                    mRootView?.run {
                        dismissLoading()
                        ExceptionHandle.handleException(it)
                        showError(ExceptionHandle.errorMsg, ExceptionHandle.errorCode)
                    }
                })

        addSubscription(disposable)
    }

}
