package com.rendalia.flashocr.mvp.presenter

import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.mvp.contract.LanguageListContract
import com.rendalia.flashocr.mvp.model.LanguageModel

class LanguagePresenter : BasePresenter<LanguageListContract.View>(), LanguageListContract.Presenter {

    private val languageModel by lazy { LanguageModel() }

    override fun getLanguageList(locale: String) {
        checkViewAttached()
        mRootView?.showLoading()
        val disposable = languageModel.getLanguages(locale).subscribe({ data ->
            mRootView?.apply {
                dismissLoading()
                getLanguageList(data)
            }
        }, { e ->
            mRootView?.apply {
                // A failure only hides the loading indicator. The exception is not reported, so
                // the view gets no language list and no error.
                dismissLoading()
            }
        })

        addSubscription(disposable)
    }
}
