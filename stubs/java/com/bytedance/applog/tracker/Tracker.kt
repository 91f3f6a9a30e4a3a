// Stands in for the click tracker of com.bytedance.applog, a plain analytics stand-in: it logs the
// control touched with android.util.Log.
package com.bytedance.applog.tracker

import android.util.Log
import android.view.View
import android.widget.SeekBar

object Tracker {
    fun onClick(view: View?) {
        Log.d("Tracker", "click ${view?.id}")
    }

    fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.d("Tracker", "seek ${seekBar?.id} to ${seekBar?.progress}")
    }
}
