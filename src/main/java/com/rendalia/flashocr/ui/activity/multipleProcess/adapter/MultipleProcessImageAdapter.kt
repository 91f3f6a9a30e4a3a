/*
 * Shows a list of image files as rows, and each null entry appears as an add button instead of an
 * image. A file is loaded as a thumbnail, and its delete button shows or hides with a shared flag.
 * The adapter also uses the library's DraggableModule.
 */
package com.rendalia.flashocr.ui.activity.multipleProcess.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.MediaStoreSignature
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rendalia.flashocr.R

import java.io.File

class MultipleProcessImageAdapter : BaseQuickAdapter<File?, BaseViewHolder>(R.layout.item_multiple_process_image),
    DraggableModule {

    init {
        // Registering these ids lets the library's child-click listener report taps on the delete
        // and add buttons.
        addChildClickViewIds(R.id.btn_delete, R.id.null_add_btn)
    }

    /**
     * Changing the flag rebinds every row, so all delete buttons appear or hide together.
     */
    var enableDelete = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: File?) {
        if (item == null) {
            holder.getView<FrameLayout>(R.id.null_add_btn).visibility = View.VISIBLE
        } else {
            holder.getView<FrameLayout>(R.id.null_add_btn).visibility = View.GONE

            val imageView = holder.getView<ImageView>(R.id.image_view)
            Glide.with(imageView)
                .load(item)

                .signature(MediaStoreSignature(null, item.lastModified(), 0))
                .into(imageView)
            holder.getView<ImageView>(R.id.btn_delete).visibility = if (enableDelete) View.VISIBLE else View.GONE
        }

    }

}
