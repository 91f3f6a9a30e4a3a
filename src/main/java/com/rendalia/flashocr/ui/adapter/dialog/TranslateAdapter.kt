/*
 * Shows each language choice as one dialog list row in a recycler adapter. The parent adapter gets
 * -1 as its layout id, so this class inflates its own row layout when it creates each holder.
 * `bindData` then fills that row's single text view.
 */
package com.rendalia.flashocr.ui.adapter.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.rendalia.flashocr.R
import com.rendalia.flashocr.mvp.model.bean.LanguagesBean
import com.hazz.kotlinmvp.view.recyclerview.ViewHolder
import com.hazz.kotlinmvp.view.recyclerview.adapter.CommonAdapter

class TranslateAdapter(context: Context, data: ArrayList<LanguagesBean.Language>) : CommonAdapter<LanguagesBean.Language>(context, data, -1) {

    override fun bindData(holder: ViewHolder, data: LanguagesBean.Language, position: Int) {
        // The label joins the language's name with its label in brackets, so a name "English" with
        // label "en" reads "English (en)".
        holder.itemView.findViewById<TextView>(R.id.tv_language).text = "${data.language.name} (${data.language.label})"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(inflaterView(R.layout.item_dialog_translate, parent))
    }

    /**
     * If the inherited inflater is null, the row becomes an empty plain View and binding will fail
     * to find the text view.
     */
    private fun inflaterView(mLayoutId: Int, parent: ViewGroup) = mInflater?.inflate(mLayoutId, parent, false) ?: View(parent.context)

}
