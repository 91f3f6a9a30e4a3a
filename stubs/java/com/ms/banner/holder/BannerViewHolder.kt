// Stands in for BannerViewHolder of com.ms.banner: makes the view of one banner page.
package com.ms.banner.holder

import android.content.Context
import android.view.View

interface BannerViewHolder<T> {
    fun createView(context: Context?, position: Int, data: T?): View
}
