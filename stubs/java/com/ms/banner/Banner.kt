// Stands in for the Banner carousel of com.ms.banner: a ViewPager over the pages the holder
// creates, turning to the next page (and from the last back to the first) every delayTime ms while
// auto play runs. It draws no indicator of its own; the screens draw theirs.
package com.ms.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ms.banner.holder.BannerViewHolder
import com.ms.banner.listener.OnBannerClickListener
import kotlin.math.abs
import kotlin.math.min

class Banner(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var pages: MutableList<Any> = mutableListOf()
    private var createPage: (Int) -> View = { View(context) }
    private var autoPlay = false
    private var delayTime = 3000L
    private var clickListener: OnBannerClickListener? = null
    private val turn = object : Runnable {
        override fun run() {
            if (pages.isEmpty()) return
            currentItem = (currentItem + 1) % pages.size
            postDelayed(this, delayTime)
        }
    }

    fun <T : Any> setPages(pages: List<T>, holder: BannerViewHolder<T>) = apply {
        this.pages = pages.toMutableList<Any>()
        createPage = { position -> holder.createView(context, position, pages[position]) }
    }

    fun setAutoPlay(autoPlay: Boolean) = apply { this.autoPlay = autoPlay }
    fun setDelayTime(delayTime: Int) = apply { this.delayTime = delayTime.toLong() }
    /** No style draws anything here: the stand-in has no indicator of its own. */
    fun setBannerStyle(bannerStyle: Int) = this
    fun setBannerAnimation(transformer: ViewPager.PageTransformer) = apply { setPageTransformer(true, transformer) }
    fun setOnBannerClickListener(listener: OnBannerClickListener) = apply { clickListener = listener }

    /** Shows the pages from the first and starts auto play if it is on. */
    fun start() = apply {
        adapter = object : PagerAdapter() {
            override fun getCount() = pages.size
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int) = createPage(position).also { page ->
                page.setOnClickListener { clickListener?.onBannerClick(pages, position) }
                container.addView(page)
            }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        startAutoPlay()
    }

    fun startAutoPlay() {
        removeCallbacks(turn)
        if (autoPlay) postDelayed(turn, delayTime)
    }

    fun stopAutoPlay() {
        removeCallbacks(turn)
    }
}

object Transformer {
    /** Pages shrink to 85% as they move off centre. */
    val Scale = ViewPager.PageTransformer { page, position ->
        val scale = 1 - 0.15f * min(1f, abs(position))
        page.scaleX = scale
        page.scaleY = scale
    }
}
