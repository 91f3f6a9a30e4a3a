package com.rendalia.flashocr.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The status area of a screen (loading, empty, error); BaseActivity makes a tap on it retry.
 */
class MultipleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
