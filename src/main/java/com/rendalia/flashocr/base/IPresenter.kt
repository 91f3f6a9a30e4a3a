package com.rendalia.flashocr.base

/**
 * A presenter serves one view between attachView and detachView.
 */
interface IPresenter<in V : IBaseView> {

    fun attachView(mRootView: V)

    fun detachView()
}
