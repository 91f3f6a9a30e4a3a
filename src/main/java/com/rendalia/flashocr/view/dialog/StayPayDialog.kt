/*
 * Shows a fixed-size discount offer for the product selected in the host activity and lets the
 * user pick WeChat or Alipay before paying. The setup block runs only when the host is an
 * UpdateVipActivity with packageNums above zero. It reads the selected product bean and
 * isSignContract from that host. The pay button sends Discount.YES back to the host, which can
 * read the chosen method through isSelectWxPay.
 */
package com.rendalia.flashocr.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.enum_.Discount
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.utils.DisplayManager

/**
 * Dialog offering the selected product at a discounted price, paid with WeChat or Alipay.
 */
class StayPayDialog(val activity: Activity) : Dialog(activity, R.style.loading_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(View.inflate(activity, R.layout.stay_pay_layout, null))

        // The window is sized from dp values, so the 300 by 375 box keeps its proportions across
        // screen densities.
        val window = window!!
        val params = window.attributes
        params.width = DisplayManager.dip2px(300f).toInt()
        params.height = DisplayManager.dip2px(375f).toInt()
        params.gravity = Gravity.CENTER
        window.attributes = params

        // Closing the offer also finishes the host activity, so declining leaves the purchase
        // screen entirely.
        findViewById<ImageView>(R.id.iv_delete)!!.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
            activity.finish()
        }

        // The two rows act as a radio pair: tapping either row checks its own box and clears the
        // other.
        findViewById<LinearLayout>(R.id.ll_wechat_pay)!!.setOnClickListener {
            Tracker.onClick(it)
            findViewById<CheckBox>(R.id.cb_wechat)!!.isChecked = true
            findViewById<CheckBox>(R.id.cb_alipay)!!.isChecked = false
        }
        findViewById<LinearLayout>(R.id.ll_alipay)!!.setOnClickListener {
            Tracker.onClick(it)
            findViewById<CheckBox>(R.id.cb_wechat)!!.isChecked = false
            findViewById<CheckBox>(R.id.cb_alipay)!!.isChecked = true
        }

        // Tapping an already checked box would toggle it off, so the handler forces it back on and
        // keeps exactly one method selected.
        findViewById<CheckBox>(R.id.cb_alipay)!!.setOnClickListener {
            Tracker.onClick(it)
            findViewById<CheckBox>(R.id.cb_alipay)!!.isChecked = true
            findViewById<CheckBox>(R.id.cb_wechat)!!.isChecked = false
        }
        findViewById<CheckBox>(R.id.cb_wechat)!!.setOnClickListener {
            Tracker.onClick(it)
            findViewById<CheckBox>(R.id.cb_wechat)!!.isChecked = true
            findViewById<CheckBox>(R.id.cb_alipay)!!.isChecked = false
        }

        // The pay button does nothing unless the same host and package conditions as the setup
        // block hold.
        findViewById<TextView>(R.id.tv_pay)!!.setOnClickListener {
            Tracker.onClick(it)
            if (activity is UpdateVipActivity && activity.packageNums > 0) {
                activity.goPay(Discount.YES)
            }
        }

        if (activity is UpdateVipActivity && activity.packageNums > 0) {
            // For a contract subscription the WeChat row is hidden and Alipay is pre-checked, so
            // Alipay is the only choice.
            findViewById<LinearLayout>(R.id.ll_wechat_pay)!!.visibility = if (activity.isSignContract) View.GONE else View.VISIBLE
            findViewById<CheckBox>(R.id.cb_alipay)!!.isChecked = activity.isSignContract

            val selectProductBean = activity.selectProductBean
            // A currency value of 1 selects the yuan sign; any other value falls back to the
            // dollar sign.
            val unit = if (selectProductBean.currency == 1) {
                "¥"
            } else {
                "$"
            }
            // The shown price is the list price minus the discount, to two decimals; for example,
            // 30.0 and 12.0 give "18.00".
            val realPrice = String.format("%.2f", selectProductBean.price - selectProductBean.discount_price)

            findViewById<TextView>(R.id.tv_origin_price)!!.text = "${unit}${selectProductBean.price}"
            findViewById<TextView>(R.id.tv_money)!!.text = "${unit}${realPrice}"
            findViewById<TextView>(R.id.tv_th_money)!!.text = "${unit}${selectProductBean.discount_price}"
            // Type values other than 1 to 4 leave the label as the layout defines it.
            when (selectProductBean.type) {
                1 -> {
                    findViewById<TextView>(R.id.tv_type)!!.text = "买一月"
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_type)!!.text = "买一年"
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_type)!!.text = "连续包月"
                }
                4 -> {
                    findViewById<TextView>(R.id.tv_type)!!.text = "连续包年"
                }
            }
        }
    }

    /**
     * The result is whatever the WeChat box currently shows.
     */
    fun isSelectWxPay(): Boolean = findViewById<CheckBox>(R.id.cb_wechat)!!.isChecked

}
