/*
 * A dialog base that inflates a ViewBinding supplied by the subclass in onCreate and sets its root
 * as the content. It then applies the gravity, width and height passed to the constructor to the
 * window attributes. Size defaults to WRAP_CONTENT, placement to centred, and the theme to
 * base_dialog.
 */
package com.rendalia.flashocr.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.viewbinding.ViewBinding
import com.rendalia.flashocr.R

abstract class BaseBindingDialog<VB : ViewBinding>(
   context: Context,
   @StyleRes themeResId: Int = R.style.base_dialog,
   private val dialogGravity:Int=Gravity.CENTER,
   private val dialogWidth:Int=WindowManager.LayoutParams.WRAP_CONTENT,
   private val dialogHeight:Int=WindowManager.LayoutParams.WRAP_CONTENT
) : Dialog(context, themeResId) {

    private var _binding: VB? = null
    /**
     * Throws NullPointerException before onCreate, when _binding is null.
     */
    val binding get() = _binding!!


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = viewBinding(layoutInflater)
        setContentView(binding.root)
        setDialogSize()
    }

    private fun setDialogSize() {
        // Returns without resizing when the dialog has no window.
        val window = window ?: return
        val layoutParams = window.attributes
        layoutParams?.gravity = dialogGravity
        layoutParams?.width = dialogWidth
        layoutParams?.height = dialogHeight
    }

    /**
     * 绑定view
     */
    abstract fun viewBinding(layoutInflater: LayoutInflater): VB

}
