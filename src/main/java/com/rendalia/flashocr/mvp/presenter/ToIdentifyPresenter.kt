/*
 * Runs the recognition screen's network work: a test upload of an image file to object storage
 * through CosUtils, and two recognition requests whose RxJava results come from ToIdentifyModel.
 * Each request checks that the view is attached and subscribes. Each outcome dismisses loading
 * before reaching the view, and the Disposable goes to addSubscription. Upload results reach the
 * view only as showError messages with code 0.
 */
package com.rendalia.flashocr.mvp.presenter

import android.content.Context
import android.util.Log
import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.mvp.contract.ToIdentifyContract
import com.rendalia.flashocr.mvp.model.ToIdentifyModel
import com.rendalia.flashocr.net.exception.ExceptionHandle
import com.rendalia.flashocr.utils.cos.CosUtils
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import io.reactivex.functions.Consumer
import java.io.File

class ToIdentifyPresenter : BasePresenter<ToIdentifyContract.View>(), ToIdentifyContract.Presenter {

    /**
     * The model is built on first use of either recognition method, so uploadFileTest never
     * creates it.
     */
    private val toIdentifyModel by lazy { ToIdentifyModel() }

    /**
     * The object key carries the current millisecond time, so a clock value of 12345 uploads to
     * ocrimg/testImg12345.jpg; progress is only logged, as in progress:512/2048.
     */
    override fun uploadFileTest(context: Context, file: File) {
        CosUtils.uploadFileCallback(context,
                file, "ocrimg/testImg${System.currentTimeMillis()}.jpg", { complete, target ->
            Log.d("uploadFileTest","progress:$complete/$target")
        },object : CosXmlResultListener{
            override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                Log.d("uploadFileTest", """
                            |success
                            |result.accessUrl:${result?.accessUrl}
                            |result:${result}
                            |request:${request}
                        """.trimMargin())
                // Success and failure both go through showError with code 0 and differ only in
                // message text; the safe call skips this when no view is attached.
                mRootView?.showError("uploadSuccess",0)
            }

            // Either exception may be null, so both are printed through safe calls before the view
            // is told.
            override fun onFail(request: CosXmlRequest?, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                Log.d("uploadFileTest", """
                            |fail
                            |request:${request}
                        """.trimMargin())
                exception?.printStackTrace()
                serviceException?.printStackTrace()
                mRootView?.showError("uploadFail",0)
            }
        }
        ){
        }
    }

    override fun toIdentify(imageUrl:String,distinct_id:String,isWriting:Boolean) {
        checkViewAttached()
        val disposable = toIdentifyModel.toIdentify(imageUrl,distinct_id,isWriting)
                .subscribe(Consumer {
                    mRootView?.run {
                        dismissLoading()
                        toIdentify(it)
                    }
                }, Consumer {
                    mRootView?.run {
                        dismissLoading()
                        // The message and code are read from ExceptionHandle after handleException
                        // has processed this throwable, so this order must stay.
                        ExceptionHandle.handleException(it)
                        showError(ExceptionHandle.errorMsg,ExceptionHandle.errorCode)
                    }
                })

        addSubscription(disposable)
    }

    override fun toFormIdentify(imageUrl: String, distinct_id: String) {
        checkViewAttached()
        val disposable = toIdentifyModel.toFormIdentify(imageUrl,distinct_id)
                .subscribe(Consumer {
                    mRootView?.run {
                        dismissLoading()
                        formSuccess(it)
                    }
                }, Consumer {
                    mRootView?.run {
                        dismissLoading()
                        ExceptionHandle.handleException(it)
                        showError(ExceptionHandle.errorMsg,ExceptionHandle.errorCode)
                    }
                })

        addSubscription(disposable)
    }


}
