/*
 * Holds a growing list of image files and republishes it through imgCacheListLiveData after every
 * add or clear. The number of free slots is maxImageSize minus the current count, so 20 with 3
 * images gives 17. Each post hands over the same backing list instance rather than a copy.
 */
package com.rendalia.flashocr.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

class MultipleImageViewModel : ViewModel() {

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
        _imgCacheListLiveData.postValue(imgCacheList)
    }

    /**
     * Adds the whole batch first and then posts once, so observers get a single update per batch.
     */
    fun putNewImage(fileList: List<File>) {
        _imgCacheList.addAll(fileList)
        _imgCacheListLiveData.postValue(imgCacheList)
    }

    fun clearImage() {
        _imgCacheList.clear()
        _imgCacheListLiveData.postValue(imgCacheList)
    }
}
