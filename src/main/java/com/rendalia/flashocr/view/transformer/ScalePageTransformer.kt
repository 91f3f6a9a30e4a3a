/*
 * Scales ViewPager pages from 0.9 at one page away up to 1.0 when centered. Height is always
 * scaled, and width is scaled only when isFill is true.
 */
package com.rendalia.flashocr.view.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * 配合 viewpager 实现卡片：放大
 * 重写ViewPager的PageTransformer接口，实现viewpager滑动效果
 */
class ScalePageTransformer(private val isFill: Boolean) : ViewPager.PageTransformer {

    companion object {
        const val MAX_SCALE = 1.0f
        const val MIN_SCALE = 0.9f
    }

    override fun transformPage(page: View, position: Float) {
        // This works out to 1 - |position|. For example, position -0.5 gives 0.5, so the scale is
        // 0.95. Past one page it turns negative: position 2 gives -1, so the scale is 0.8.
        val positionX = if (position < 0) (1 + position) else (1 - position)
        val scale =
            MIN_SCALE + positionX * (MAX_SCALE - MIN_SCALE)
        if (isFill) {
            page.scaleX = scale
        }
        page.scaleY = scale
    }

}
