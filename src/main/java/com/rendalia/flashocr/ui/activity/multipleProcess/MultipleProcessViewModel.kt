/*
 * Runs a batch OCR job for a list of image files in viewModelScope and reports each stage through
 * LiveData that the screen observes. Non-VIP callers first fetch a free-use count: zero ends the
 * job and signals the VIP upgrade screen, while any other count trims the list to that many files.
 * Each file is uploaded in turn, and its byte progress is posted through one shared ProgressBean.
 * All returned URLs then go to a single multipleOcr request, whose items feed the result LiveData,
 * and any exception marks that bean as errored.
 */
package com.rendalia.flashocr.ui.activity.multipleProcess

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rendalia.flashocr.bean.api.MultipleOcrDataItem
import com.rendalia.flashocr.bean.data.ProgressBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.cos.CosUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class MultipleProcessViewModel : ViewModel() {

    private val _enableSwipeAndDeleteLiveData = MutableLiveData(false)
    val enableSwipeAndDeleteLiveData: LiveData<Boolean>
        get() = _enableSwipeAndDeleteLiveData
    /**
     * Reading falls back to false when the LiveData holds null.
     */
    var enableSwipeAndDelete: Boolean
        get() = enableSwipeAndDeleteLiveData.value ?: false
        set(value) {
            // setValue applies at once, so the getter returns the new value right after a set.
            _enableSwipeAndDeleteLiveData.value = value
        }

    private val _startUpdateVipActivityLiveData = MutableLiveData<Boolean>()
    val startUpdateVipActivityLiveData: LiveData<Boolean>
        get() = _startUpdateVipActivityLiveData

    private val _uploadProgressLiveData = MutableLiveData<ProgressBean>()
    val uploadProgressLiveData: LiveData<ProgressBean>
        get() = _uploadProgressLiveData

    private val _multipleOcrResultLiveData = MutableLiveData<List<MultipleOcrDataItem>>()
    val multipleOcrResultLiveData: LiveData<List<MultipleOcrDataItem>>
        get() = _multipleOcrResultLiveData

    /**
     * For VIP callers freeTimes becomes -1, which skips both the upgrade branch and the trimming.
     */
    fun ocr(context: Context, fileList: List<File>, isVip: Boolean = false) {
        viewModelScope.launch {
            val startTime = System.currentTimeMillis()
            // taskCount is the file count plus one; the extra step stands for the recognition
            // request after the uploads.
            val progressBean = ProgressBean(0, 100, fileList.size + 1)
            try {
                val freeTimes = if (!isVip) {
                    _uploadProgressLiveData.postValue(progressBean)
                    // A null data or times counts as zero, so the caller is sent to the upgrade
                    // screen.
                    RetrofitManager.ktService.freetimes(AppUtils.getAndroidId(context)).data?.times ?: 0
                } else -1
                // Progress is set to one finished step, so the dialog shows completion before the
                // upgrade signal.
                if (freeTimes == 0) {
                    progressBean.run {
                        taskMax = 100
                        taskProgress = 100
                        taskCount = 1
                        nowTaskIndex = 0
                    }
                    _uploadProgressLiveData.postValue(progressBean)
                    _startUpdateVipActivityLiveData.postValue(true)
                    return@launch
                }
                val upLoadUrlList = mutableListOf<String>()
                val time = Calendar.getInstance().let {
                    SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(it.time)
                }
                // 上面错误没有执行，就肯定是免费机会大于0，如果超出了免费机会，就只上传这么多个文件
                val nowControlFileList = fileList.toMutableList()
                // For example, with 5 files and 3 free uses the last two are dropped and taskCount
                // becomes 4.
                if (freeTimes > 0 && freeTimes < nowControlFileList.size) {
                    while (freeTimes < nowControlFileList.size) {
                        nowControlFileList.removeLast()
                    }
                    progressBean.taskCount = nowControlFileList.size + 1
                }
                nowControlFileList.forEach { file ->
                    val path = "ocrimg/${time}/${FileConstants.imageFileName}"
                    val upLoadUrl = CosUtils.uploadFile(
                        context,
                        file,
                        path,
                    ) { complete, target ->
                        progressBean.taskMax = (target / 1024).toInt()
                        progressBean.taskProgress = (complete / 1024).toInt()
                        // The same bean object is posted each time, so observers see only its
                        // latest state.
                        _uploadProgressLiveData.postValue(progressBean)
                    }
                    upLoadUrlList.add(upLoadUrl)
                    // The index advances only after an upload returns, so it counts the files
                    // already uploaded.
                    progressBean.nowTaskIndex++
                }
                val result = RetrofitManager.ktService.multipleOcr(
                    upLoadUrlList,
                    AppUtils.getAndroidId(context),
                    1
                )
                // 识别完成
                progressBean.run {
                    taskMax = 1
                    taskProgress = 1
                    // The index points at the final step, the recognition itself; with 3 uploads
                    // taskCount is 4 and the index is 3.
                    nowTaskIndex = taskCount - 1
                }
                _uploadProgressLiveData.postValue(progressBean)
                // A null data is thrown so that it takes the catch path and is reported as an
                // error.
                result.data?.let {
                    _multipleOcrResultLiveData.postValue(it)
                    LogEventUtils.addEvent(
                        "function_success",
                        "function_kind" to "batch_recognition",
                        "picture_size" to nowControlFileList.sumOf { it.length() },
                        "ocr_time" to (System.currentTimeMillis() - startTime)
                    )
                } ?: throw RuntimeException("批量识别结果为空")
            } catch (error: Exception) {
                Log.e(this@MultipleProcessViewModel::class.simpleName, "多张识别错", error)
                // Only the error flag changes; the other progress fields keep the values they had
                // when the failure happened.
                progressBean.isError = true
                _uploadProgressLiveData.postValue(progressBean)
            }
        }
    }

}
