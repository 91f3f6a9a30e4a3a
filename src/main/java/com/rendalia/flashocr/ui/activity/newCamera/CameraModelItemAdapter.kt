/*
 * Lists camera modes and keeps one selected index. Setting it recolours the old and new rows and
 * publishes both the index and the chosen mode through LiveData. Rows sit one position after their
 * data index, so every position check adds 1.
 */
package com.rendalia.flashocr.ui.activity.newCamera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingQuickAdapter
import com.rendalia.flashocr.databinding.ItemBottomCameraBinding

class CameraModelItemAdapter :
    BaseBindingQuickAdapter<CameraModelItemBean, ItemBottomCameraBinding>(inflateBinding = ItemBottomCameraBinding::inflate) {

    //adapter的位置
    private val _positionLiveData = MutableLiveData(0)
    val positionLiveData: LiveData<Int>
        get() = _positionLiveData
    var selectedPosition = 0
        set(value) {
            val old = field
            field = value
            // postValue delivers on the main thread later, so observers see the new index after
            // this setter returns.
            _positionLiveData.postValue(value)
            //adapter 中的位置比数据索引大 1
            notifyItemChanged(field + 1)
            notifyItemChanged(old + 1)
            // value must be a valid data index, or data[value] throws before the selected mode is
            // posted.
            _selectedCameraModelLiveData.postValue(data[value])
        }

    /**
     * 选中的相机模式
     */
    private val _selectedCameraModelLiveData = MutableLiveData<CameraModelItemBean>()
    val selectedCameraModelLiveData: LiveData<CameraModelItemBean>
        get() = _selectedCameraModelLiveData

    val selectedCameraModel: CameraModelItemBean
        //直接读取数据 比 liveData 的 postValue 更加即时
        get() = data[selectedPosition]


    override fun convert(holder: BaseBindingHolder, item: CameraModelItemBean) {
        holder.viewBinding.run {
            // layoutPosition carries the one-row offset, so selectedPosition 2 matches
            // layoutPosition 3.
            if (holder.layoutPosition == selectedPosition + 1) {
                tvName.setTextColor(context.resources.getColor(R.color.white))
            } else {
                tvName.setTextColor(context.resources.getColor(R.color.color_AAAAAA))
            }

            // A literal modelName wins; only when it is null is the string resource shown.
            if (item.modelName == null) {
                tvName.setText(item.modelNameRes)
            } else {
                tvName.text = item.modelName
            }
        }
    }
}
