package com.rendalia.flashocr.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * inflateBinding is usually a generated binding's inflate method; false is passed because
 * RecyclerView attaches item views itself.
 */
abstract class BaseBindingQuickAdapter<T, VB : ViewBinding>(
    private val inflateBinding: (LayoutInflater, ViewGroup, Boolean) -> VB,
    layoutResId: Int = -1,
) : BaseQuickAdapter<T, BaseBindingQuickAdapter<T, VB>.BaseBindingHolder>(layoutResId) {

    /**
     * Every holder is built from the inflated binding, so layoutResId is not used here.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder {
        val binding = inflateBinding(LayoutInflater.from(parent.context), parent, false)
        return BaseBindingHolder(binding)
    }

    /**
     * Header and footer views get a holder whose binding is the plain view.
     */
    override fun createBaseViewHolder(view: View): BaseBindingHolder = BaseBindingHolder(view)

    inner class BaseBindingHolder : BaseViewHolder {
        val viewBinding: VB

        /**
         * Wraps a plain view in a binding whose root is that view.
         */
        @Suppress("UNCHECKED_CAST")
        constructor(itemView: View) : this(ViewBinding { itemView } as VB)

        constructor(binding: VB) : super(binding.root) {
            this.viewBinding = binding
        }

    }


}
