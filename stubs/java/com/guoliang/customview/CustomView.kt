// Stands in for com.guoliang.customview: LoadingDialog (a spinner with a title, built in code) and
// ControlSlideViewPager (a ViewPager whose swiping can be turned off).
package com.guoliang.customview

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class LoadingDialog(context: Context) : Dialog(context) {
    private val title = TextView(context).apply { visibility = View.GONE }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(title)
        })
    }

    /** An empty title hides the text line. */
    fun setLoadingTitle(loadingTitle: String) {
        title.text = loadingTitle
        title.visibility = if (loadingTitle.isEmpty()) View.GONE else View.VISIBLE
    }

    fun show(loadingTitle: String) {
        setLoadingTitle(loadingTitle)
        show()
    }

    fun setIsShow(isShow: Boolean) = if (isShow) show() else dismiss()
}

/** Swiping is off unless turned on; pages still change through setCurrentItem. */
class ControlSlideViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var slideEnabled = false

    override fun onInterceptTouchEvent(ev: MotionEvent) = slideEnabled && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent) = slideEnabled && super.onTouchEvent(ev)
}
