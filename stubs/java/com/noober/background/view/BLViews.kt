// Stands in for the BL* views of com.noober.background (views styled from layout attributes):
// each is the plain Android view of the same kind, with the constructor layouts inflate.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class BLTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
class BLFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
class BLConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs)
class BLLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
class BLEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
class BLRadioButton(context: Context, attrs: AttributeSet?) : RadioButton(context, attrs)
class BLView(context: Context, attrs: AttributeSet?) : View(context, attrs)
