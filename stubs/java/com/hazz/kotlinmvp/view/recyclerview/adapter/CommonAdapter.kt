// Stands in for the CommonAdapter of the com.hazz.kotlinmvp recycler-view templates: a list
// adapter over mData whose rows the subclass binds, with an optional row click listener.
package com.hazz.kotlinmvp.view.recyclerview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hazz.kotlinmvp.view.recyclerview.ViewHolder
import com.rendalia.flashocr.view.recyclerview.adapter.OnItemClickListener

abstract class CommonAdapter<T>(
    protected var mContext: Context,
    var mData: ArrayList<T>,
    private val mLayoutId: Int
) : RecyclerView.Adapter<ViewHolder>() {
    protected var mInflater: LayoutInflater? = LayoutInflater.from(mContext)
    private var mItemClickListener: OnItemClickListener? = null

    abstract fun bindData(holder: ViewHolder, data: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(mInflater!!.inflate(mLayoutId, parent, false))

    /** The row click is set only when a listener exists, so a subclass's own click stays otherwise. */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindData(holder, mData[position], position)
        mItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { listener.onItemClick(mData[position], position) }
        }
    }

    override fun getItemCount() = mData.size

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }
}
