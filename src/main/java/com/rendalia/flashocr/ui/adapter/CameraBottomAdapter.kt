/*
 * Adapter for the camera screen's bottom strip, which draws each label in a shared item layout and
 * colours only the selected one white. postionSelect moves the highlight, records an analytics
 * event for the new position and rebinds every row.
 */
package com.rendalia.flashocr.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.rendalia.flashocr.R
import com.rendalia.flashocr.utils.LogEventUtils
import com.hazz.kotlinmvp.view.recyclerview.ViewHolder
import com.hazz.kotlinmvp.view.recyclerview.adapter.CommonAdapter
import kotlinx.android.synthetic.main.item_bottom_camera.view.*

class CameraBottomAdapter(context: Context, data: ArrayList<String>) :
    CommonAdapter<String>(context, data, -1) {
    // Position 2 maps to photo_recognition below, so that item starts highlighted.
    private var postionSelect = 2//默认在拍照识别的位置
    override fun bindData(holder: ViewHolder, data: String, position: Int) {
        holder.itemView.tv_name.text = data
        if (position == postionSelect) {
            holder.itemView.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            holder.itemView.tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_AAAAAA))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflaterView(R.layout.item_bottom_camera, parent))
    }

    fun postionSelect(position: Int) {
        this.postionSelect = position
        // Positions outside 2 to 7 keep this empty name, so the event is still sent, with an empty
        // type.
        var name = ""
        when (position) {
            2 -> name="photo_recognition"
            3 -> name="import_image"
            4 -> name="handwriting_recognition"
            5 -> name="photo_translation"
            6 -> name="form_recognition"
            7 -> name="multiple_recognition"
        }
        LogEventUtils.addEvent("photo_slide_function","type" to name)
        notifyDataSetChanged()
    }

    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        // If the base adapter has no inflater, an empty View is returned so a holder can still be
        // built.
        return (mInflater?.inflate(mLayoutId, parent, false)) ?: View(parent.context)
    }
}
