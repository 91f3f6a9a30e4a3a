// Stands in for UltimateBarX (com.zackratos.ultimatebarx): the chained status-bar calls the app
// makes, applied straight to the window (colour or transparency, light icons, fit of the content).
package com.zackratos.ultimatebarx.ultimatebarx

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment

object UltimateBarX {
    fun with(activity: Activity) =
        StatusBar(activity.window) { activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) }

    /** A fragment's settings go to its activity's window; fitWindow to the fragment's own view. */
    fun with(fragment: Fragment) = StatusBar(fragment.requireActivity().window) { fragment.view }

    class StatusBar(private val window: Window, private val content: () -> View?) {
        private var transparent = false
        private var fit = false
        private var color: Int? = null
        private var light = false

        fun transparent() = apply { transparent = true }
        fun fitWindow(fit: Boolean) = apply { this.fit = fit }
        fun colorRes(colorRes: Int) = apply { color = ContextCompat.getColor(window.context, colorRes) }
        fun color(color: Int) = apply { this.color = color }
        fun light(light: Boolean) = apply { this.light = light }

        /** Transparent lays the content out under the status bar; light gives dark icons. */
        fun applyStatusBar() {
            WindowCompat.setDecorFitsSystemWindows(window, !transparent)
            window.statusBarColor = if (transparent) Color.TRANSPARENT else color ?: window.statusBarColor
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
            content()?.fitsSystemWindows = fit
        }
    }
}
