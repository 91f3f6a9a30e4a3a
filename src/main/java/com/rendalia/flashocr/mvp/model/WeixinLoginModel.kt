/*
 * Logs in through the service's weixinRegister call with a social type, a verification code and
 * distinct_id. It returns a PhoneBean Observable composed with SchedulerUtils.ioToMain.
 */
package com.rendalia.flashocr.mvp.model

import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.scheduler.SchedulerUtils

import io.reactivex.Observable

class WeixinLoginModel {
    /**
     * 登录
     * @param social_type weixin
     * @param verification_code code
     * @param distinct_id distinct_id
     */
    fun login(
        social_type: String,
        verification_code: String,
        distinct_id: String
    ): Observable<PhoneBean> {
        // The caller must supply social_type, since this method passes it through unchanged and
        // sets no default.
        return RetrofitManager.service.weixinRegister(social_type, verification_code, distinct_id).compose(
            SchedulerUtils.ioToMain()
        )

    }

}
