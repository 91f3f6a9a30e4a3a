/*
 * Shows a list of image files as previews, one per item. The base adapter inflates
 * ItemPreviewImageBinding for each row, and convert loads that row's File through Glide into the
 * binding's imageView, scaled with fitCenter.
 */
package com.rendalia.flashocr.ui.activity.certificateProcess

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.MediaStoreSignature
import com.rendalia.flashocr.base.BaseBindingQuickAdapter
import com.rendalia.flashocr.databinding.ItemPreviewImageBinding
import java.io.File

class PreviewImageAdapter :
    BaseBindingQuickAdapter<File, ItemPreviewImageBinding>(ItemPreviewImageBinding::inflate) {
    /**
     * The signature gets a null mime type and orientation 0, so, besides the file, only its
     * modification time changes the cache key.
     */
    override fun convert(
        holder: BaseBindingQuickAdapter<File, ItemPreviewImageBinding>.BaseBindingHolder,
        item: File,
    ) {
        val itemPreviewImageBinding = holder.viewBinding
        val imageView: ImageView = itemPreviewImageBinding.imageView
        // The modification time in the signature makes Glide reload the file after it changes
        Glide.with(imageView)
            .load(item)
            .signature(MediaStoreSignature(null, item.lastModified(), 0))
            .fitCenter()
            .into(imageView)
    }
}
