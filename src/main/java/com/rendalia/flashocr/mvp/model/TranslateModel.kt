/*
 * Sends the source text, the source and target languages, distinct_id and free_src to the
 * service's translateLanguage call. It returns an Observable list of TranslateBean composed with
 * SchedulerUtils.ioToMain.
 */
package com.rendalia.flashocr.mvp.model

import com.rendalia.flashocr.mvp.model.bean.TranslateBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.scheduler.SchedulerUtils

import io.reactivex.Observable

class TranslateModel {
    /***
     * 翻译
     * @param source_text 原文
     * @param source 源语言
     * @param target 目标语言
     */
    fun translate(
            source_text: String, source: String, target: String, distinct_id: String,
            free_src: Int
    ): Observable<java.util.ArrayList<TranslateBean>> {
        return RetrofitManager.service.translateLanguage(source_text, source, target, distinct_id, free_src).compose(SchedulerUtils.ioToMain())
    }

}
