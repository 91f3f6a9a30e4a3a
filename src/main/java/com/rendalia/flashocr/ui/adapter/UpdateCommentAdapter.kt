/*
 * Binds CommentBean items to comment list rows, copying the name, comment text and identity into
 * text views and setting the head image.
 */
package com.rendalia.flashocr.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.rendalia.flashocr.R
import com.rendalia.flashocr.mvp.model.bean.CommentBean
import com.hazz.kotlinmvp.view.recyclerview.ViewHolder
import com.hazz.kotlinmvp.view.recyclerview.adapter.CommonAdapter
import kotlinx.android.synthetic.main.item_vip_comment.view.*

import java.util.ArrayList

class UpdateCommentAdapter(context: Context, data: ArrayList<CommentBean>) : CommonAdapter<CommentBean>(context, data, -1) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // All rows use item_vip_comment; viewType is not consulted.
        return ViewHolder(inflaterView(R.layout.item_vip_comment, parent))
    }

    override fun bindData(holder: ViewHolder, data: CommentBean, position: Int) {
        holder.itemView.tv_name.text = data.name
        holder.itemView.tv_comment.text = data.comment
        holder.itemView.tv_ident.text = data.identity
        // icon is used as a drawable resource id, not a path or URL.
        holder.itemView.iv_head.setImageResource(data.icon)
    }

    /**
     * Inflates without attaching to parent, and returns a blank View when mInflater is null.
     */
    private fun inflaterView(mLayoutId: Int, parent: ViewGroup): View {
        return this.mInflater?.inflate(mLayoutId, parent, false) ?: View(parent.context)
    }

}
