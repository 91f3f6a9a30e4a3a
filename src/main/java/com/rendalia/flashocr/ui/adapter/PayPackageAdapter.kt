/*
 * Binds ProductBean packages into item_pay_package rows and tracks one selected row. Setting
 * selectPosition rebinds every row. bindData then picks each row's background from the selection
 * and the package type, sets edge margins from the position, and fills the title, price and
 * secondary label by type. getSelectPositionBean and isSignContract both read the package at
 * selectPosition, so callers must keep that index within the data.
 */
package com.rendalia.flashocr.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.rendalia.flashocr.R
import com.rendalia.flashocr.mvp.model.bean.ProductBean
import com.rendalia.flashocr.utils.DisplayManager
import com.hazz.kotlinmvp.view.recyclerview.ViewHolder
import com.hazz.kotlinmvp.view.recyclerview.adapter.CommonAdapter

import java.util.ArrayList

class PayPackageAdapter constructor(
    context: Context,
    data: ArrayList<ProductBean>
) : CommonAdapter<ProductBean>(context, data, -1) {

    /**
     * Index into mData of the selected package; the setter refreshes all rows so both the old and
     * the new selected row redraw their backgrounds.
     */
    var selectPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun bindData(holder: ViewHolder, data: ProductBean, position: Int) {
        // The first item gets 15dp on the left and the others get 10dp. The last item also gets
        // 15dp on the right, the others none.
        val layoutParamsBg = holder.itemView.layoutParams as RecyclerView.LayoutParams
        if (position == 0) {
            layoutParamsBg.leftMargin = DisplayManager.dip2px2(15f)
        } else {
            layoutParamsBg.leftMargin = DisplayManager.dip2px2(10f)
        }
        // With a single item, position 0 is also the last, so it gets 15dp on both sides.
        layoutParamsBg.rightMargin = if (position == mData.size - 1) DisplayManager.dip2px2(15f) else 0
        // Only the selected row changes background: a selected type 4 row gets its own drawable,
        // and any unselected row gets shape_package whatever its type.
        val selectImg = if (position == selectPosition && data.type == 4)
            R.drawable.shape_selected_package_focus
        else if (position == selectPosition)
            R.drawable.shape_selected_package
        else
            R.drawable.shape_package
        holder.itemView.findViewById<ConstraintLayout>(R.id.item_root).setBackgroundResource(selectImg)
        val currency = data.currency

        val tvOneTimeLimit = holder.itemView.findViewById<TextView>(R.id.tv_one_time_limit)
        // Only the package whose id is "2" shows this label; others keep its space through
        // INVISIBLE and an empty text.
        tvOneTimeLimit.visibility = if (data.id == "2") {
            View.VISIBLE
        } else View.INVISIBLE
        tvOneTimeLimit.text = if (data.id == "2")
            "买一年赠一年"
        else
            ""

        // A type outside 1 to 4 matches no branch, so the row keeps whatever texts a reused holder
        // last showed.
        when (data.type) {
            1 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_title).text = "月VIP"
                holder.itemView.findViewById<TextView>(R.id.tv_money_type).text = ""
                holder.itemView.findViewById<TextView>(R.id.tv_price).apply {
                    setTextColor(Color.parseColor("#FF4374F2"))
                    text = "￥${data.price.toInt()}"
                }
                holder.itemView.findViewById<TextView>(R.id.textView).visibility = View.GONE
            }
            2 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_title).text = "年VIP"
                holder.itemView.findViewById<TextView>(R.id.tv_money_type).text = ""
                holder.itemView.findViewById<TextView>(R.id.tv_price).apply {
                    setTextColor(Color.parseColor("#FF4374F2"))
                    text = "￥${data.price.toInt()}"
                }
                holder.itemView.findViewById<TextView>(R.id.textView).visibility = View.GONE
            }
            3 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_title).text = "连续包月"
                holder.itemView.findViewById<TextView>(R.id.tv_money_type).text = "特惠"
                holder.itemView.findViewById<TextView>(R.id.tv_price).apply {
                    setTextColor(Color.parseColor("#FF4374F2"))
                    text = "￥${data.price.toInt()}"
                }
                // Strike-through, colour and background are set here and set back in the type 4
                // branch because holders are reused across types.
                holder.itemView.findViewById<TextView>(R.id.textView).apply {
                    visibility = View.VISIBLE
                    text = "￥${data.total_price.toDouble().toInt()}"
                    this.paint.isStrikeThruText = true
                    this.setTextColor(Color.parseColor("#FF6E728B"))
                    setBackgroundColor(Color.TRANSPARENT)
                }
            }
            4 -> {
                holder.itemView.findViewById<TextView>(R.id.tv_title).text = "连续包年"
                holder.itemView.findViewById<TextView>(R.id.tv_money_type).text = ""
                holder.itemView.findViewById<TextView>(R.id.tv_price).apply {
                    setTextColor(Color.parseColor("#FFFD4E3B"))
                    // Spreads the yearly price over twelve months to one decimal, e.g. price 98
                    // gives 8.166… and shows ￥8.2/月, while the label below shows 98元/年.
                    this.text = "￥${String.format("%.1f", (data.price / 12))}/月"
                }
                holder.itemView.findViewById<TextView>(R.id.textView).apply {
                    visibility = View.VISIBLE
                    text = "${data.price.toInt()}元/年"
                    this.paint.isStrikeThruText = false
                    setTextColor(Color.WHITE)
                    setBackgroundResource(R.drawable.shape_selected_package_text)
                }
            }
        }
    }

    /**
     * The adapter is built with layout id -1, so rows are inflated here; attachToRoot is false, so
     * RecyclerView attaches the row and supplies the RecyclerView.LayoutParams that bindData
     * casts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(inflaterView(R.layout.item_pay_package, parent))

    /**
     * Requires selectPosition within mData, and with an empty list this lookup throws;
     * isSignContract reads it and is true only for types 3 and 4.
     */
    fun getSelectPositionBean(): ProductBean = mData[selectPosition]

    /**
     * 是否支持签约
     */
    fun isSignContract() = getSelectPositionBean().type == 3 || getSelectPositionBean().type == 4

    /**
     * Falls back to an empty View when no inflater is available.
     */
    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View =
        mInflater?.inflate(mLayoutId, parent, false) ?: View(parent.context)

}
