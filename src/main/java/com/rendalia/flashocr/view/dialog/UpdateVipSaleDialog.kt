/*
 * Shows a centered dialog with a product's original price, its discount and the price after the
 * discount, and passes buy and close taps to callbacks supplied by the caller. The view binding is
 * inflated in onCreate and cleared in onStop, so it exists only between those two calls.
 */
package com.rendalia.flashocr.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.rendalia.flashocr.R
import com.rendalia.flashocr.databinding.DialogUpdateVipSaleBinding
import com.rendalia.flashocr.mvp.model.bean.NewProductBean

class UpdateVipSaleDialog(
    context: Context,
    private val productBean: NewProductBean,
    private val buyClick:(NewProductBean) -> Unit,
    private val closeClick: () -> Unit
) : Dialog(
    context,
    R.style.base_dialog
) {


    private var binding: DialogUpdateVipSaleBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpdateVipSaleBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setDialogSize()

        val normal = (productBean.price)
        val discount = (productBean.discountPrice)
        // All three prices are cut to whole numbers by toInt, which drops the fraction. For
        // example, price 98.0 and discount 30.5 give 67.5, so the dialog shows 67, -30 and 98.
        val sale =(normal - discount).toInt()

        with(binding!!){

            textPriceSaleDialog.text = "￥$sale"
            textDiscountPrice.text = "-${discount.toInt()}"
            textOriginalPrice.text = "￥${normal.toInt()}"
            // Close dismisses the dialog before it calls closeClick. Buy leaves the dialog open,
            // so the buyClick callback decides whether to close it.
            btnClose.setOnClickListener {
                dismiss()
                closeClick()
            }
            btnBuy.setOnClickListener {
                buyClick(productBean)
            }

        }
    }

    override fun onStop() {
        super.onStop()
        binding = null
    }

    private fun setDialogSize() {
        val window = window
        if (window != null) {
            val params = window.attributes
            if (params != null) {
                params.gravity = Gravity.CENTER
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                // The width wraps the content, while the height is fixed to the dp368 dimension
                // resource.
                params.height = context.resources.getDimensionPixelSize(R.dimen.dp368)
            }
        }
    }
}
