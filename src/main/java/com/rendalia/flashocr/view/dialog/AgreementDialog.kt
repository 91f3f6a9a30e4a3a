/*
 * Shows a modal, centered prompt whose body text carries two borderless links, one to the use
 * agreement and one to the privacy agreement, both opened through
 * AgreementActivity.startWebActivity. onCreate inflates the layout, sizes the window, blocks
 * cancelling, builds the linked text and wires the two buttons. Each button passes the dialog to
 * its caller-supplied callback and only then dismisses it, so the buttons are the only way to
 * close it.
 */
package com.rendalia.flashocr.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.api.UrlConstant
import com.rendalia.flashocr.ui.activity.agreement.AgreementActivity

/**
 * 同意协议弹窗
 */
class AgreementDialog(
    val activity: Activity,
    val agreementCallback: (AgreementDialog) -> Unit,
    val disagreementCallback: (AgreementDialog) -> Unit
) : Dialog(activity, R.style.base_dialog) {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // The layout must be set before the window is sized and before the lookups below, since
        // findViewById searches this inflated view.
        val view = setView()
        setDialogSize()
        // Neither outside taps nor the back key close the dialog, so the user has to pick one of
        // the two buttons.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        setAgreementText(view.findViewById(R.id.text_agreement_2))

        view.findViewById<TextView>(R.id.btn_agreement).setOnClickListener {
            Tracker.onClick(it)
            // The callback receives this dialog before dismiss runs, so it can still use the
            // dialog or its activity.
            agreementCallback.invoke(this)
            dismiss()
        }

        view.findViewById<TextView>(R.id.btn_disagreement).setOnClickListener {
            Tracker.onClick(it)
            disagreementCallback.invoke(this)
            dismiss()
        }
    }

    private fun setAgreementText(textAgreement2: TextView) {
        // Each link range is read from the buffer length just before and after one append, so it
        // covers exactly that string; e.g. if text1 has 10 chars and text2 has 6, the use link
        // covers indices 10 to 16, end exclusive.
        val content = StringBuffer()

        content.append(context.getString(R.string.common_dialog_text1))
        val useStart = content.length
        content.append(context.getString(R.string.common_dialog_text2))
        val useEnd = content.length
        content.append(context.getString(R.string.common_dialog_text3))
        val privacyStart = content.length
        content.append(context.getString(R.string.common_dialog_text4))
        val privacyEnd = content.length
        content.append(context.getString(R.string.common_dialog_text5))

        val standard = SpannableString(content.toString())
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing over text inserted at its edges.
        standard.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // 使用协议
                AgreementActivity.startWebActivity(
                    UrlConstant.USE_AGREEMENT, context.getString(
                        R.string.use_agreement
                    ), context
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super applies the link colour and an underline; the underline is then turned off
                // so only the colour marks the link.
                ds.isUnderlineText = false
            }
        }, useStart, useEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        standard.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // 隐私协议
                AgreementActivity.startWebActivity(
                    UrlConstant.PRIVACY_AGREEMENT,
                    context.getString(
                        R.string.privacy_agreement
                    ), context
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        textAgreement2.movementMethod = LinkMovementMethod.getInstance()
        textAgreement2.text = standard
    }


    private fun setView(): View {
        val view: View = View.inflate(activity, R.layout.dialog_agreement, null)
        setContentView(view)
        return view
    }

    private fun setDialogSize() {
        // Centers the window and makes it wrap its content; nothing is changed if the window or
        // its attributes are null.
        window?.apply {
            attributes?.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }
}
