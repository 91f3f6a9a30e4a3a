/*
 * Keeps the camera screen's captured images as a cache directory, created on first access, plus a
 * LiveData list of image files. A capture is written into that directory by the camera library's
 * file callback and then put at the front of the list, so the newest files come first. deleteCache
 * clears and recreates the directory on disk, while clearImage only empties the list.
 */
package com.rendalia.flashocr.ui.activity.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.rendalia.flashocr.utils.FileConstants
import com.otaliastudios.cameraview.FileCallback
import com.otaliastudios.cameraview.PictureResult
import java.io.File
import kotlinx.coroutines.launch

class CameraViewModel : ViewModel() {

    //拍照缓存
    val cameraCache by lazy {
        FileConstants.ocrCameraCache.let {
            if (!it.exists()) {
                it.mkdir()
            }
            it
        }
    }

    private val _imgCacheListLiveData = MutableLiveData<List<File>>(emptyList())
    val imgCacheListLiveData: LiveData<List<File>> = _imgCacheListLiveData

    private val _urlList = emptyList<String>()
    val urlList: List<String> get() = _urlList

    fun deleteCache() {
        // Deleting and then recreating the directory leaves it empty but still present for the
        // next capture.
        viewModelScope.launch {
            cameraCache.deleteRecursively()
            cameraCache.mkdir()
        }
    }

    fun putNewImage(pictureResult: PictureResult) {
        pictureResult.toFile(File(cameraCache, FileConstants.imageFileName),
            object : FileCallback {
                override fun onFileReady(file: File?) {
                    file ?: return
                    putNewImage(file)
                }
            })
    }


    fun putNewImage(file: File) {
        // The new file goes first and the older files follow: with [a, b] held, adding c gives [c,
        // a, b].
        val newList = mutableListOf(file)
        imgCacheListLiveData.value?.let {
            newList.addAll(it)
        }
        // setValue must be called on the main thread.
        _imgCacheListLiveData.value = newList
    }

    fun putNewImage(fileList: List<File>) {
        // The given files keep their order ahead of the old ones: [x, y] added to [a] gives [x, y,
        // a].
        val newList = fileList.toMutableList()
        imgCacheListLiveData.value?.let {
            newList.addAll(it)
        }
        _imgCacheListLiveData.value = newList
    }

    fun clearImage() {
        // postValue can be called from any thread.
        _imgCacheListLiveData.postValue(emptyList())
    }
}
