// Stands in for ImmersionBar (com.gyf.barlibrary): the chained status-bar calls the app makes,
// applied to the activity's window on init().
package com.gyf.barlibrary

import android.app.Activity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

class ImmersionBar private constructor(private val activity: Activity) {
    private var fits = false
    private var keyboard = false
    private var darkFont = false

    fun fitsSystemWindows(fits: Boolean) = apply { this.fits = fits }
    /** The window resizes for the soft keyboard, so inputs stay above it. */
    fun keyboardEnable(enable: Boolean) = apply { keyboard = enable }
    fun statusBarDarkFont(dark: Boolean) = apply { darkFont = dark }

    fun init() {
        val window = activity.window
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.fitsSystemWindows = fits
        if (keyboard) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = darkFont
    }

    /** Nothing is held beyond the window settings, so there is nothing to release. */
    fun destroy() {}

    companion object {
        fun with(activity: Activity) = ImmersionBar(activity)
    }
}
