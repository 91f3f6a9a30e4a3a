/*
 * Shows each image file in a row and marks one selected row with a frame, while a separate list of
 * OCR results, matched to the files by index, decides which rows get the logo and supplies the
 * text returned when a row is selected.
 */
package com.rendalia.flashocr.ui.activity.multipleResultShow.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendalia.flashocr.R
import com.rendalia.flashocr.bean.api.MultipleOcrDataItem
import com.rendalia.flashocr.utils.getOcrText
import com.noober.background.view.BLView
import java.io.File

class MultipleResultImageAdapter(multipleOcrDataItemList: List<MultipleOcrDataItem>) :
    BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_multiple_result_image) {

    /**
     * Setting this rebinds every row, because the logo visibility in convert depends on the list's
     * size.
     */
    var multipleOcrDataItemList: List<MultipleOcrDataItem> = multipleOcrDataItemList
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    var selectorPosition = 0
        private set(value) {
            val old = field
            field = value
            // Rows are notified by adapter position, so the header count is added, and both the
            // old and new rows rebind so the frame moves.
            notifyItemChanged(old + headerLayoutCount)
            notifyItemChanged(value + headerLayoutCount)
        }

    /**
     * 传入的pos 为 item 的索引 不需要加上 header 的数量
     */
    fun selectorItemAndGetText(pos: Int): String? {
        selectorPosition = pos

        return multipleOcrDataItemList.getOrNull(pos).getOcrText()
    }

    /**
     * 传入的 holder 为原始的 holder 所以需要处理header 的偏移
     */
    override fun convert(holder: BaseViewHolder, item: File) {
        // With one header, adapter position 3 gives item index 2, the index used by the result
        // list and the selection.
        val pos = holder.adapterPosition - headerLayoutCount

        // Files with no matching result show the logo: with 5 files and 3 results, indices 3 and 4
        // show it.
        holder.getView<ImageView>(R.id.vip_logo).visibility =
            if (pos >= multipleOcrDataItemList.size) View.VISIBLE else View.GONE

        holder.getView<BLView>(R.id.select_frame).visibility =
            if (selectorPosition != pos) View.GONE else View.VISIBLE

        Glide.with(context).load(item).into(holder.getView<ImageView>(R.id.result_image))
    }
}
