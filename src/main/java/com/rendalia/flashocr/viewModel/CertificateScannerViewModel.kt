/*
 * Collects the captured images for the selected certificate model and tells observers which
 * indicator comes next and when the set is complete. Callers set selectedModel, call start() to
 * post the first indicator, and then call putNewImage once per capture. When the image count
 * reaches the model's indicator count, the list is posted to successLiveData and no next indicator
 * is posted. clearImage empties the list but posts no indicator.
 */
package com.rendalia.flashocr.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rendalia.flashocr.ui.activity.newCamera.CertificateModelItemBean
import java.io.File

class CertificateScannerViewModel : ViewModel() {
    var selectedModel: CertificateModelItemBean = CertificateModelItemBean.ID_CARD
        set(value) {
            _selectedModelLiveData.postValue(value)
            field = value
        }
    /**
     * This starts from the default ID_CARD, because selectedModel is initialized before this line
     * without running its setter.
     */
    private val _selectedModelLiveData =
        MutableLiveData(selectedModel)
    val selectedModelLiveData: LiveData<CertificateModelItemBean>
        get() = _selectedModelLiveData


    private val _imgCacheList = ArrayList<File>()
    val imgCacheList: List<File>
        get() = _imgCacheList

    var maxImageSize = 20

    /**
     * 尚可设置的图片数量
     */
    fun getAvailableImageNum(): Int {
        return maxImageSize - imgCacheList.size
    }

    private val _imgCacheListLiveData = MutableLiveData<List<File>>(emptyList())
    val imgCacheListLiveData: LiveData<List<File>>
        get() = _imgCacheListLiveData

    fun putNewImage(file: File) {
        _imgCacheList.add(file)
        // The same backing list instance is posted each time, so observers hold a live reference
        // to it rather than a snapshot.
        _imgCacheListLiveData.postValue(imgCacheList)
        if (_imgCacheList.size == selectedModel.indicatorList.size) {
            _successLiveData.postValue(imgCacheList)
        } else {
            // The current size is the index of the next slot. For example, with two indicators,
            // after the first image the size is 1, which selects indicatorList[1].
            _indicatorId.postValue(selectedModel.indicatorList[imgCacheList.size])
        }
    }

    fun clearImage() {
        _imgCacheList.clear()
        _imgCacheListLiveData.postValue(imgCacheList)
    }

    private val _indicatorId = MutableLiveData<Int>()
    fun start() {
        // first() throws NoSuchElementException if the selected model's indicatorList is empty.
        _indicatorId.postValue(selectedModel.indicatorList.first())
    }

    val indicatorId: LiveData<Int>
        get() = _indicatorId


    private val _successLiveData = MutableLiveData<List<File>>()
    val successLiveData: LiveData<List<File>>
        get() = _successLiveData



}
