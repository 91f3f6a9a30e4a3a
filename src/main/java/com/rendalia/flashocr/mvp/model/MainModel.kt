/*
 * Loads the current user from RetrofitManager's service as an Observable of UserBean, composed
 * with SchedulerUtils.ioToMain.
 */
package com.rendalia.flashocr.mvp.model

import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.scheduler.SchedulerUtils

import io.reactivex.Observable

class MainModel {
    fun getUser(): Observable<UserBean> {
        return RetrofitManager.service.getUser().compose(SchedulerUtils.ioToMain())
    }
}
