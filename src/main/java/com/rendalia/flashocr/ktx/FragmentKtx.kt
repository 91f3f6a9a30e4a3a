package com.rendalia.flashocr.ktx

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The activity a fragment is attached to, as BaseFragment offers it to its subclasses; throws
 * when the fragment is not attached.
 */
val Fragment.lifecycleActivity: FragmentActivity
    get() = requireActivity()

@JvmName("lifecycleActivityOf")
fun Fragment.getLifecycleActivity(): FragmentActivity = lifecycleActivity
