/*
 * Pairs a presenter that asks for the language list for a locale string with a view that receives
 * the resulting languages bean or an error.
 */
package com.rendalia.flashocr.mvp.contract

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.mvp.model.bean.LanguagesBean

interface LanguageListContract {
    interface Presenter : IPresenter<View> {
        fun getLanguageList(locale: String)

    }

    interface View : IBaseView {

        fun showError(msg: String, errorCode: Int)

        fun getLanguageList(languagesBean: LanguagesBean)
    }
}
