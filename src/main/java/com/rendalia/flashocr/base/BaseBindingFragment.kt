/*
 * Holds a fragment's ViewBinding only while its view exists: onCreateView builds it through the
 * subclass's viewBinding and returns its root, and onDestroyView drops it.
 */
package com.rendalia.flashocr.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    /**
     * Valid only from onCreateView to onDestroyView; outside that window the getter throws
     * NullPointerException.
     */
    val binding: VB
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = viewBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be freed while the fragment itself
        // stays alive, for example on the back stack.
        _binding = null
    }

    abstract fun viewBinding(inflater: LayoutInflater, container: ViewGroup?): VB


}
