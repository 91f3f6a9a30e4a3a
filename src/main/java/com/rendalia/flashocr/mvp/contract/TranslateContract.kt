/*
 * Pairs a presenter that translates source text from a source to a target language, tagged with
 * distinct_id and free_src, with a view receiving a list of translation beans or an error.
 */
package com.rendalia.flashocr.mvp.contract

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.mvp.model.bean.TranslateBean

interface TranslateContract {
    interface Presenter : IPresenter<View> {
        fun translate(source_text: String, source: String, target: String,distinct_id :String,free_src :Int)
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)
        fun translate(translateBeans: java.util.ArrayList<TranslateBean>)
    }
}
