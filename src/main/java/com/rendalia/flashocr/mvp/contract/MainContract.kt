/*
 * Pairs a presenter that loads the current user's information with a view that receives the user
 * bean or an error message and code.
 */
package com.rendalia.flashocr.mvp.contract

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.mvp.model.bean.UserBean

interface MainContract {
    interface Presenter : IPresenter<View> {

        /**
         * 获取用户信息
         */
        fun getUserBean()

    }

    interface View : IBaseView {
        fun showError(msg: String, errorCode: Int)

        fun getUserInfo(userBean: UserBean)
    }
}
