/*
 * Shows a centered, fixed-size ad dialog that cannot be cancelled with back or an outside touch.
 * Tapping anywhere on its content opens UpdateVipActivity and dismisses the dialog. The close
 * button only dismisses, so these two taps are the only ways to close it.
 */
package com.rendalia.flashocr.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.rendalia.flashocr.R
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity

class VipAdDialog(val activity: Activity) : Dialog(activity, R.style.base_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = setView()
        setDialogSize()
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        view.setOnClickListener {
            activity.startActivity(Intent(activity, UpdateVipActivity::class.java))
            dismiss()
        }

        // The close button has its own click listener, so taps on it are handled there and do not
        // open the VIP screen through the root view's listener.
        view.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
    }

    private fun setView(): View {
        val inflate = View.inflate(activity, R.layout.dialog_vip_ad, null)
        setContentView(inflate)
        return inflate
    }

    private fun setDialogSize() {
        val window = window
        if (window != null) {
            val params = window.attributes
            if (params != null) {
                params.gravity = Gravity.CENTER
                // Both the width and the height come from fixed dimension resources, dp325 by
                // dp410.
                params.width = context.resources.getDimensionPixelSize(R.dimen.dp325)
                params.height = context.resources.getDimensionPixelSize(R.dimen.dp410)
            }
        }

    }


}
