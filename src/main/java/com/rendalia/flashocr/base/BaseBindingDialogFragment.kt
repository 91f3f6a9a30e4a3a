package com.rendalia.flashocr.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * A DialogFragment showing a view binding; cancelable says whether back and a touch outside close
 * it. binding is valid from onCreateView to onDestroyView.
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding>(private val cancelable: Boolean) : DialogFragment() {

    private var _binding: VB? = null
    val binding: VB
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = cancelable
        _binding = viewBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    abstract fun viewBinding(inflater: LayoutInflater, container: ViewGroup?): VB
}
