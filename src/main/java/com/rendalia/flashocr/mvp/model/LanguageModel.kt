/*
 * Fetches the language list for a locale string from RetrofitManager's service. The call's
 * Observable of LanguagesBean is composed with SchedulerUtils.ioToMain before it is returned to
 * the caller.
 */
package com.rendalia.flashocr.mvp.model

import com.rendalia.flashocr.mvp.model.bean.LanguagesBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.scheduler.SchedulerUtils

import io.reactivex.Observable

class LanguageModel {
    /**
     * 获取语言列表
     * @param locale 语言
     */
    fun getLanguages(locale: String): Observable<LanguagesBean> {
        return RetrofitManager.service.languages(locale).compose(SchedulerUtils.ioToMain())
    }

}
