package com.rendalia.flashocr.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * mRootView is null once the view is detached, so results arriving later are dropped by the
 * `mRootView?.` calls of the presenters; detachView also disposes the requests still running.
 */
open class BasePresenter<V : IBaseView> : IPresenter<V> {

    var mRootView: V? = null
        private set

    private val compositeDisposable = CompositeDisposable()

    override fun attachView(mRootView: V) {
        this.mRootView = mRootView
    }

    override fun detachView() {
        mRootView = null
        compositeDisposable.clear()
    }

    /**
     * Throws when a request is made without an attached view.
     */
    fun checkViewAttached() {
        if (mRootView == null) throw IllegalStateException("attachView must be called before requesting data")
    }

    fun addSubscription(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
