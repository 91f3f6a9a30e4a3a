/*
 * Gives subclasses a ViewBinding: onCreate calls viewBinding() and uses its root as the content
 * view, so reading the lateinit binding before super.onCreate throws.
 */
package com.rendalia.flashocr.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = viewBinding()
        setContentView(binding.root)
    }

    abstract fun viewBinding(): VB

}
