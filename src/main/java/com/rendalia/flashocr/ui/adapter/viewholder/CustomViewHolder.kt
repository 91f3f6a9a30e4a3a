/*
 * Builds each banner page as an image view and loads an integer item into it with Glide, which
 * treats an integer as a resource id.
 */
package com.rendalia.flashocr.ui.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.rendalia.flashocr.R
import com.ms.banner.holder.BannerViewHolder

class CustomViewHolder : BannerViewHolder<Int> {
    override fun createView(context: Context?, position: Int, data: Int?): View {
        val view: View = LayoutInflater.from(context).inflate(R.layout.banner_item, null)
        // A null context throws here.
        Glide.with(context!!).load(data).into(view.findViewById<View>(R.id.banner_iv) as ImageView)
        return view
    }
}
