/*
 * Shows purchasable products as selectable cards and tracks one selected item. A tap sets
 * selectedPosition, whose setter redraws the old and new rows and posts the chosen bean to
 * LiveData. setNewInstance re-posts the bean at the kept position whenever a non-empty list
 * arrives. convert picks the price and caption layout from item.type and highlights the row whose
 * layout position matches the selection.
 */
package com.rendalia.flashocr.ui.activity.buyVip

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingQuickAdapter
import com.rendalia.flashocr.databinding.ItemNewProductBinding
import com.rendalia.flashocr.mvp.model.bean.NewProductBean

class NewProductItemAdapter : BaseBindingQuickAdapter<NewProductBean, ItemNewProductBinding>(ItemNewProductBinding::inflate) {

    /**
     * Starts at 0, so the first card is preselected; any assigned value must be a valid index into
     * data, because the setter reads data[field].
     */
    var selectedPosition = 0
        set(value) {
            val oldPosition = field
            field = value
            // Both rows are redrawn so the previous card loses its highlight; if the value is
            // unchanged, the same row is simply notified twice.
            notifyItemChanged(oldPosition)
            notifyItemChanged(field)
            // postValue may be called from any thread, and observers see only the latest value if
            // several posts land before the main thread runs.
            _selectedNewProductBeanLiveData.postValue(data[field])
        }

    val selectedNewProductBean
        get() = data[selectedPosition]

    private val _selectedNewProductBeanLiveData = MutableLiveData<NewProductBean>()
    val selectedNewProductBeanLiveData: LiveData<NewProductBean>
        get() = _selectedNewProductBeanLiveData

    init {
        // Going through the setter means a tap triggers both the redraws and the LiveData update.
        setOnItemClickListener { _, _, position ->
            selectedPosition = position
        }
    }

    /**
     * selectedPosition is kept across lists, so a new list must be long enough to contain it; an
     * empty list selects nothing.
     */
    override fun setNewInstance(list: MutableList<NewProductBean>?) {
        super.setNewInstance(list)
        // Skipping an empty list avoids reading data[selectedPosition] when there is nothing to
        // read.
        if (data.isNotEmpty()) _selectedNewProductBeanLiveData.postValue(selectedNewProductBean)
    }

    override fun convert(holder: BaseBindingHolder, item: NewProductBean) {
        val viewBinding: ItemNewProductBinding = holder.viewBinding
        viewBinding.textTop.run {
            // The badge shows only when the switch is 1 and the text is non-blank; the text is
            // still assigned while hidden.
            visibility = if (item.topTextSwitch == 1 && item.topText.isNotBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            text = item.topText
        }
        viewBinding.textMid.text = item.middleText
        // Type 2 shows price+50 as a whole number, with per-month and per-half-month figures
        // below. For example, price 190 gives "240" and a caption of "20.0 10.0/月".
        if (item.type == 2) {
            viewBinding.run {
                textBeforePrice.text = ""
                textAfterPrice.text = ""
                val originalPrice = item.price + 50
                val priceText = originalPrice.toInt().toString()
                val perMonthText = String.format("%.1f", originalPrice / 12)
                val perHalfMonthText = String.format("%.1f", originalPrice / 24)
                val textBottomSpannable = SpannableStringBuilder()
                textBottomSpannable.apply {
                    append(perMonthText)
                    // The strike covers only the per-month figure, from index 0 to its length.
                    setSpan(StrikethroughSpan(), 0, perMonthText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    append(" $perHalfMonthText/月")
                }
                textPrice.text = priceText
                textBottom.text = textBottomSpannable
            }
        } else if (item.type == 4) {
            viewBinding.run {
                textBeforePrice.text = "券后"
                textAfterPrice.text = "/月"
                // For example, price 120 shows "10.0" as the monthly figure. The caption truncates
                // before adding, so it reads "原价￥170".
                val perMonthText = String.format("%.1f", item.price / 12)
                textPrice.text = perMonthText
                val originalPrice = (50 + item.price.toInt()).toString()
                textBottom.text = "原价￥$originalPrice"
            }
        } else if (item.type == 6) {
            viewBinding.run {
                textBeforePrice.text = ""
                textAfterPrice.text = ""
                val priceText = item.price.toInt().toString()
                textPrice.text = priceText
                // The sum is truncated after adding. For example, price 99.9 shows "99" with a
                // struck-through "原价￥169".
                val originalPrice = (70 + item.price).toInt()
                val textBottomSpannable = SpannableStringBuilder()
                textBottomSpannable.append("原价￥$originalPrice").apply {
                    setSpan(StrikethroughSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                textBottom.text = textBottomSpannable
            }
        }
        else {
            viewBinding.run {
                // Every field is reset because holders are recycled and could otherwise keep text
                // from another type.
                textBeforePrice.text = ""
                textAfterPrice.text = ""
                textBottom.text = ""
                val priceText = (item.price.toInt()).toString()
                textPrice.text = priceText
            }
        }
        // Comparing against the holder's layoutPosition is why the setter must notify both the old
        // and new rows.
        val bgRes = if (selectedPosition == holder.layoutPosition) {
            R.drawable.shape_selected_package_focus
        } else {
            R.drawable.shape_package
        }
        viewBinding.itemRoot.setBackgroundResource(bgRes)
    }
}
