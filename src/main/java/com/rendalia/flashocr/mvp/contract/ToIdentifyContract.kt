/*
 * Defines recognition between a capture screen and its presenter. An image path and distinct_id
 * are sent either for text recognition, with a flag that selects handwriting, or for table
 * recognition. Results come back to the view as lists of recognition beans or form beans, or as an
 * error message and code.
 */
package com.rendalia.flashocr.mvp.contract

import android.content.Context

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.mvp.model.indentify.GeneralbasicocrBean
import com.rendalia.flashocr.mvp.model.indentify.form.FormBean

import java.io.File

interface ToIdentifyContract {
    interface Presenter : IPresenter<View> {

        /**
         * 识别
         *
         * @param imageUrl 图片路径
         */
        fun toIdentify(imageUrl: String,distinct_id :String,isWriting:Boolean)

        /**
         * 识别表格
         *
         * @param imageUrl 图片路径
         */
        fun toFormIdentify(imageUrl: String,distinct_id :String)


        fun uploadFileTest(context: Context, file: File)


    }

    interface View : IBaseView {

        fun toIdentify(generalbasicocrBeans: java.util.ArrayList<GeneralbasicocrBean>)

        fun showError(msg: String, errorCode: Int)

        fun formSuccess(formBeen: java.util.ArrayList<FormBean>)
    }
}
