/*
 * Stores one multi-image recognition record per screen, and runs the batch OCR flow. Files are
 * uploaded one at a time to COS, with byte progress posted to a LiveData. The collected URLs then
 * go to the OCR service in one request, and its items are posted to a second LiveData.
 * saveRecognitionResultBean or setRecognitionResultBean fills the single record slot first, and
 * later updateRecognitionResultBean calls rewrite that same row.
 */
package com.rendalia.flashocr.ui.activity.multipleResultShow

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.rendalia.flashocr.bean.api.MultipleOcrDataItem
import com.rendalia.flashocr.bean.data.MultipleJsonDataBean
import com.rendalia.flashocr.bean.data.ProgressBean
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.cos.CosUtils
import com.google.gson.Gson
import com.tencent.cos.xml.listener.CosXmlProgressListener

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.launch

import me.nereo.multi_image_selector.utils.TimeUtils

class MultipleResultShowViewModel : ViewModel() {
    /**
     * Once this is non-null, save and set become no-ops, so the screen keeps exactly one record.
     */
    private var _recognitionResultBean: RecognitionResultBean? = null

    val recognitionResultBean: RecognitionResultBean?
        get() = _recognitionResultBean

    fun saveRecognitionResultBean(
        filePathList: List<String>,
        multipleOcrDataItemList: List<MultipleOcrDataItem>,
        number: Int
    ) {
        viewModelScope.launch {
            if (_recognitionResultBean != null) {
                return@launch
            }

            val jsonData = MultipleJsonDataBean(filePathList.toList(), multipleOcrDataItemList)

            val resultBean = RecognitionResultBean()
            resultBean.content = Gson().toJson(jsonData)
            // The first image path is the record's cover, or an empty string when the list is
            // empty.
            resultBean.imgPath = filePathList.firstOrNull() ?: ""
            resultBean.create_time = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
            resultBean.type = IdentificationType.MULTIPLE_RECOGNITION.type
            resultBean.time = number
            resultBean.save()
            _recognitionResultBean = resultBean
        }
    }

    fun setRecognitionResultBean(recognitionResultBean: RecognitionResultBean) {
        // A bean passed in here is ignored if one was already saved or set.
        if (_recognitionResultBean != null) return
        _recognitionResultBean = recognitionResultBean
    }

    fun updateRecognitionResultBean(
        filePathList: List<String>,
        multipleOcrDataItemList: List<MultipleOcrDataItem>,
        number: Int
    ) {
        // The JSON holder is built before the coroutine starts, so the path list is copied at call
        // time.
        val jsonData = MultipleJsonDataBean(filePathList.toList(), multipleOcrDataItemList)
        viewModelScope.launch {
            val oldResult = _recognitionResultBean
            // If no record exists yet, the update does nothing.
            if (oldResult != null) {
                oldResult.content = Gson().toJson(jsonData)
                oldResult.time = number
                oldResult.update(oldResult.id)
            }
        }
    }

    /**
     * 上传进度
     */
    private val _uploadProgressLiveData = MutableLiveData<ProgressBean>()
    val uploadProgressLiveData: LiveData<ProgressBean>
        get() = _uploadProgressLiveData

    /**
     * OCR结果
     */
    private val _multipleOcrResultLiveData = MutableLiveData<List<MultipleOcrDataItem>>()
    val multipleOcrResultLiveData: LiveData<List<MultipleOcrDataItem>>
        get() = _multipleOcrResultLiveData

    fun ocr(context: Context, fileList: List<File>) {
        viewModelScope.launch {
            val uploadUrlList = mutableListOf<String>()

            // The upload folder is named by date in yyyyMMdd form, and Locale.ROOT keeps its
            // digits ASCII on any device locale.
            val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
            val calendar = Calendar.getInstance()
            val timeDir = dateFormat.format(calendar.time)
            // One step is counted per upload plus one for the OCR request. With 3 files, indices
            // 0–2 are uploads and index 3 is the request, which is set below as taskCount - 1.
            val progressBean = ProgressBean(0, 100, fileList.size + 1)
            try {
                fileList.forEach { file ->
                    // 开始上传
                    val objectName = "ocrimg/${timeDir}/${FileConstants.imageFileName}"
                    val listener = object : CosXmlProgressListener {
                        override fun onProgress(complete: Long, target: Long) {
                            // Byte counts are turned into whole KiB. For example, 2,500,000 bytes
                            // becomes 2441.
                            progressBean.taskMax = (target / 1024).toInt()
                            progressBean.taskProgress = (complete / 1024).toInt()
                            // The same ProgressBean object is changed and posted many times.
                            // postValue keeps only the latest value if several arrive before the
                            // main thread runs.
                            _uploadProgressLiveData.postValue(progressBean)
                        }

                    }
                    val uploadUrl = CosUtils.uploadFile(context, file, objectName, listener)
                    // Uploads run one after another, so the URLs keep the order of fileList.
                    uploadUrlList.add(uploadUrl)
                    // 完成一张
                    progressBean.nowTaskIndex++
                }

                // An exception from any upload or from this request jumps to the catch block, so
                // the request is never sent half-built.
                val result = RetrofitManager.ktService.multipleOcr(uploadUrlList, AppUtils.getAndroidId(context), 1)
                // The bar is forced full and moved to the last step once the request returns.
                progressBean.taskMax = 1
                progressBean.taskProgress = 1
                progressBean.nowTaskIndex = progressBean.taskCount - 1
                _uploadProgressLiveData.postValue(progressBean)

                // A null payload is turned into an exception so the failure takes the same error
                // path.
                val data = result.data ?: throw RuntimeException("批量识别结果为空")
                _multipleOcrResultLiveData.postValue(data)
            } catch (e: Exception) {
                Log.e(this::class.simpleName, "多张识别错", e)
                // On failure, no OCR result is posted. Observers learn of it only through isError
                // on the progress bean.
                progressBean.isError = true
                _uploadProgressLiveData.postValue(progressBean)
            }
        }
    }
}
