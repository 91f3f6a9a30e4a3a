/*
 * Pairs a home presenter that requests home data with a view that receives either a list of
 * recognition result beans or an error message and code.
 */
package com.rendalia.flashocr.mvp.contract

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.bean.db.RecognitionResultBean

interface HomeContract {
    interface Presenter : IPresenter<View> {

        fun requestHomeData()
    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)

        /**
         * The results arrive as a mutable java.util.ArrayList rather than a read-only Kotlin List.
         */
        fun setHomeData(resultBeans: java.util.ArrayList<RecognitionResultBean>)
    }


}
