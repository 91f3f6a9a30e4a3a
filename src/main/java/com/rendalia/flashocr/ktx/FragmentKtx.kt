package com.rendalia.flashocr.ktx

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The activity a fragment is attached to; throws when the fragment is not attached.
 */
val Fragment.lifecycleActivity: FragmentActivity
    get() = requireActivity()
