/*
 * Wraps three login-related calls on RetrofitManager.service. Each call is passed through
 * SchedulerUtils.ioToMain before it is returned, so callers get an Observable that is already
 * composed.
 */
package com.rendalia.flashocr.mvp.model

import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.SendSmsBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.scheduler.SchedulerUtils
import io.reactivex.Observable

class GoogleLoginModel {
    fun sendSms(phone: String): Observable<SendSmsBean> {
        return RetrofitManager.service.sendSms(phone).compose(SchedulerUtils.ioToMain())
    }

    fun login(verification_key: String, verification_code: String, phone: String, distinct_id: String): Observable<PhoneBean> {
        return RetrofitManager.service.phoneLogin(verification_key, verification_code, phone, distinct_id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Yields the same PhoneBean type as the phone login, so both login paths can feed one
     * loginSuccess handler.
     */
    fun googleLogin(idToken:String): Observable<PhoneBean> {
        return RetrofitManager.service.googleLogin(idToken).compose(SchedulerUtils.ioToMain())
    }
}
