/*
 * Sends an image path and distinct_id to RetrofitManager's service for recognition and returns
 * lists of result beans. toIdentify picks general or handwriting OCR from isWriting, while
 * toFormIdentify uses table OCR.
 */
package com.rendalia.flashocr.mvp.model

import com.rendalia.flashocr.mvp.model.indentify.GeneralbasicocrBean
import com.rendalia.flashocr.mvp.model.indentify.form.FormBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.scheduler.SchedulerUtils

import io.reactivex.Observable

class ToIdentifyModel {
    /**
     * 识别
     *
     * @param imageUrl 文件路径
     */
    fun toIdentify(
        imageUrl: String,
        distinct_id: String,
        isWriting: Boolean
    ): Observable<java.util.ArrayList<GeneralbasicocrBean>> {
        // If isWriting is false, the general OCR call is used; if true, the handwriting call is
        // used. Both pass the same fixed 1 as the last argument and return the same result type,
        // so callers handle them alike.
        return if (!isWriting) {
            RetrofitManager.service.generalbasicocr(imageUrl, distinct_id, 1).compose(SchedulerUtils.ioToMain())
        } else {
            RetrofitManager.service.generalhandwritingocr(imageUrl, distinct_id, 1).compose(SchedulerUtils.ioToMain())
        }
    }

    /**
     * 识别表格
     *
     * @param imageUrl 文件路径
     */
    fun toFormIdentify(imageUrl: String, distinct_id: String): Observable<java.util.ArrayList<FormBean>> {
        return RetrofitManager.service.formRecognizetableocr(imageUrl, distinct_id, 1).compose(SchedulerUtils.ioToMain())
    }

}
