package com.rendalia.flashocr.view.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max

/**
 * 配合 viewpager 实现卡片：横向 3d 旋转效果
 * 重写ViewPager的PageTransformer接口，实现viewpager滑动效果
 */
class GallyPageTransformer : ViewPager.PageTransformer {

    /**
     * The lower bound for scaling: position 0.1 gives 0.9, while 0.5 or more stays at 0.85.
     */
    private var min_scale = 0.85f

    /**
     *
     * @param page 当前view
     * @param position 当前view x 轴的位置 ，向右为正，向左为负
     */
    override fun transformPage(page: View, position: Float) {
        // 根据偏移度 计算缩放比例
        val scale = max(min_scale, 1 - abs(position))
        // 根据偏移度 变换角度
        val rotate = 20 * abs(position)

        // Pages here get no new values and keep whatever scale and rotation they last had.
        if (position < -1) {
            // 超出左侧范围，不做变换
        } else if (position < 0) {
            // 左侧页面，缩放并顺时针旋转
            page.scaleX = scale
            page.scaleY = scale
            page.rotationY = rotate
        } else if (position >= 0 && position < 1) {
            // 右侧页面，缩放并逆时针旋转
            page.scaleX = scale
            page.scaleY = scale
            page.rotationY = -rotate

        } else if (position >= 1) {
            // 右侧更远的页面，缩放并逆时针旋转
            page.scaleX = scale
            page.scaleY = scale
            page.rotationY = -rotate
        }
    }
}
