/*
 * Builds each banner page as a full-size ImageView. Glide loads the page's Int data into it,
 * scaled to fit inside the view without cropping.
 */
package com.rendalia.flashocr.ui.activity.buyVip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ms.banner.holder.BannerViewHolder

class UpdateVipBannerHolder : BannerViewHolder<Int> {
    override fun createView(context: Context?, position: Int, data: Int?): View {
        return ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // context!! throws if the banner supplies a null context.
            Glide.with(context!!).load(data).centerInside().into(this)
        }
    }
}
