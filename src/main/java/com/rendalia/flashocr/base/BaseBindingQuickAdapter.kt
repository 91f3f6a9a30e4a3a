package com.rendalia.flashocr.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * inflate is usually a generated binding's inflate method; false is passed because RecyclerView
 * attaches item views itself.
 */
abstract class BaseBindingQuickAdapter<T, VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    layoutResId: Int = -1,
) : BaseQuickAdapter<T, BaseBindingQuickAdapter.BaseBindingHolder>(layoutResId) {

    /**
     * Every holder is built from the inflated binding, so layoutResId is not used here.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder {
        val binding = inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseBindingHolder(binding)
    }

    class BaseBindingHolder : BaseViewHolder {
        private val binding: ViewBinding

        /**
         * Wraps a plain view in a binding whose root is that view.
         */
        constructor(itemView: View) : this(object : ViewBinding {
            override val root: View
                get() = itemView

        })

        constructor(binding: ViewBinding) : super(binding.root) {
            this.binding = binding
        }

        /**
         * Unchecked cast: VB must be the binding type the adapter inflated, or using the result
         * throws ClassCastException.
         */
        fun <VB : ViewBinding> getViewBinding(): VB {
            return this.binding as VB
        }

    }


}
