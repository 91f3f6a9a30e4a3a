/*
 * Wraps the login calls to RetrofitManager's service: sending an SMS code to a phone number,
 * logging in with the verification key, code, phone and distinct_id, and logging in with a Google
 * id token. Each method returns the service's Observable composed with SchedulerUtils.ioToMain,
 * and both login paths yield a PhoneBean.
 */
package com.rendalia.flashocr.mvp.model

import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.SendSmsBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.scheduler.SchedulerUtils

import io.reactivex.Observable

class LoginModel {

    /**
     * 发送短信
     * @param phone 手机号
     */
    fun sendSms(phone: String): Observable<SendSmsBean> {
        return RetrofitManager.service.sendSms(phone).compose(SchedulerUtils.ioToMain())
    }


    /**
     * 登录
     * @param verification_code 验证码
     */
    fun login(verification_key: String,verification_code: String, phone :String,distinct_id :String ): Observable<PhoneBean> {
        return RetrofitManager.service.phoneLogin(verification_key,verification_code,phone,distinct_id).compose(SchedulerUtils.ioToMain())

    }

    /**
     * Takes only the id token, with no distinct_id, unlike the phone login.
     */
    fun googleLogin(idToken: String): Observable<PhoneBean> {
        return RetrofitManager.service.googleLogin(idToken).compose(SchedulerUtils.ioToMain())

    }

}
