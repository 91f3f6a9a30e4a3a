// Stands in for OnBannerClickListener of com.ms.banner: a tap on a page, with the pages and its index.
package com.ms.banner.listener

interface OnBannerClickListener {
    fun onBannerClick(list: MutableList<Any>?, position: Int)
}
