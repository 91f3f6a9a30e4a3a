/*
 * Pairs a presenter method getLanguages with a view whose translate method receives a single
 * TranslateBean, or whose showError receives a message and code.
 */
package com.rendalia.flashocr.mvp.contract

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.mvp.model.bean.TranslateBean

interface TranslateFragmentContract {
    interface Presenter : IPresenter<View> {
        fun getLanguages()

    }

    interface View : IBaseView {

        fun showError(msg: String, errorCode: Int)

        fun translate(userBean: TranslateBean)
    }
}
