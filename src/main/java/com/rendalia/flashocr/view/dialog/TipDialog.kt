/*
 * Shows a small non-cancelable tip with an icon and a message, and closes it automatically two
 * seconds after it is shown. setTipIcon and setTip return the dialog so calls can be chained. They
 * find their views through the dialog, so they act only once onCreate has inflated dialog_tip;
 * before that, setTip's safe call skips the text.
 */
package com.rendalia.flashocr.view.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import com.rendalia.flashocr.R

class TipDialog(
    val activity: Activity,
    var title: String? = null,
    var cancelTest: String? = null
) : Dialog(activity, R.style.tip_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View.inflate(activity, R.layout.dialog_tip, null))

        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    @SuppressLint("ResourceType")
    fun setTipIcon(@IdRes icon: Int): TipDialog {
        findViewById<ImageView>(R.id.iv_tip).setImageResource(icon)
        return this
    }
    fun setTip(tip: String): TipDialog {
        findViewById<TextView>(R.id.tv_tip)?.setText(tip)
        return this
    }

    /**
     * Calls super only when not already showing, and prints instead of throwing.
     */
    override fun show() {
        try {
            if (!isShowing) {
                super.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            if (isShowing) {
                super.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setIsShow(isShow: Boolean) {
        if (isShow) {
            show()
            // Posts the timed dismiss on the icon view. Because dismiss is guarded, a late post on
            // an already closed dialog does nothing. Calling setIsShow(true) at 0 s and again at
            // 1.5 s leaves two posts, and the first one closes the dialog at 2 s.
            findViewById<ImageView>(R.id.iv_tip).postDelayed(Runnable {
                dismiss()
            }, 2000)
        } else {
            dismiss()
        }
    }

}
