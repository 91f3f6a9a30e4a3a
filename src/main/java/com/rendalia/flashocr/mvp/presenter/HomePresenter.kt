/*
 * Loads all stored recognition results from the LitePal database, sorted by descending id, and
 * passes them to the attached home view.
 */
package com.rendalia.flashocr.mvp.presenter

import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.mvp.contract.HomeContract
import org.litepal.LitePal

class HomePresenter : BasePresenter<HomeContract.View>(), HomeContract.Presenter {

    /**
     * The query runs on the calling thread, so there is no disposable to register.
     */
    override fun requestHomeData() {
        checkViewAttached()
        // Newest recognition results first
        mRootView?.setHomeData(LitePal.order("id desc").find(RecognitionResultBean::class.java) as ArrayList<RecognitionResultBean>)
    }
}
