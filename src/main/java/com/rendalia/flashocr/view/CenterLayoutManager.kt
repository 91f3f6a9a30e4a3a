/*
 * Centers the target of a smooth scroll by replacing LinearSmoothScroller's alignment with a
 * center-to-center distance, and canScroll gates horizontal scrolling on top of the orientation
 * the superclass reports.
 */
package com.rendalia.flashocr.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager whose smoothScrollToPosition brings the item to the middle of the list.
 * setCanScroll(false) stops the user from scrolling it horizontally.
 */
class CenterLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private var canScroll = true

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /**
     * A vertical layout already answers false here, so the flag only matters for horizontal ones.
     */
    override fun canScrollHorizontally(): Boolean = canScroll && super.canScrollHorizontally()

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            // Box center minus view center: box 0 to 1080 and view 900 to 1100 give 540 - 1000 =
            // -460, moving the view 460 px toward the start; snapPreference is ignored.
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
                (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
