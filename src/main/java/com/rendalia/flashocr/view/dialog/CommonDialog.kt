/*
 * Provides a modal dialog with a title, content text, OK and cancel buttons and a close icon, plus
 * two preset contents: a contact notice with copy-on-tap links and an agreement prompt linking to
 * the use and privacy agreements. onCreate inflates the layout and caches the content and button
 * views. The builder-style setters look views up in that layout, so they only take effect once
 * onCreate has run, which the first show() triggers. show and dismiss check isShowing and swallow
 * exceptions, and setIsShow routes a boolean to one of them.
 */
package com.rendalia.flashocr.view.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.api.UrlConstant
import com.rendalia.flashocr.ui.activity.agreement.AgreementActivity
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.ChannelUtil

class CommonDialog : Dialog {


    val activity: Activity
    var title: String? = null
    var cancelTest: String? = null
    /**
     * Assigned in onCreate; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTvContent: TextView
    lateinit var mTvOk: TextView
    lateinit var mTvCancel: TextView

    constructor(
        activity: Activity,
        title: String? = null,
        cancelTest: String? = null
    ) : super(activity, R.style.loading_dialog) {
        this.activity = activity
        this.title = title
        this.cancelTest = cancelTest
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = View.inflate(activity, R.layout.common_layout, null)
        setContentView(view)
        mTvContent = findViewById(R.id.tv_content)
        mTvOk = findViewById(R.id.tv_ok)
        mTvCancel = findViewById(R.id.tv_cancel)
        // Outside taps and the back key are ignored; only the close icon, the cancel button or
        // listeners the caller sets can close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        // This default only dismisses; setOnCommonCancelListener replaces it.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
    }

    /**
     * apply returns the dialog so setters can be chained; the safe call makes this do nothing when
     * the lookup returns null.
     */
    fun setContent(content: String) = apply {
        findViewById<TextView>(R.id.tv_content)?.text = content
    }


    /**
     * Reads the lateinit mTvOk and mTvCancel, so it must be called after onCreate.
     */
    fun setConnectUsContent(): CommonDialog {
        findViewById<TextView>(R.id.tv_title_center).text = activity.getString(R.string.prompt)

        var standard: SpannableString

        var start = 0
        var end = 0
        val content = StringBuffer()

        content.append(activity.getString(R.string.connect_us))
        // start and end bracket the email address; anything appended later goes after end, so
        // these offsets stay valid.
        start = content.length
        content.append("support@mail.example")
        end = content.length
        standard = SpannableString(content.toString())
        // When ChannelUtil.isZh is true, a space and the QQ entry are appended and standard is
        // rebuilt from the longer buffer with a copy link on that entry; otherwise only the email
        // link exists.
        if (ChannelUtil.isZh(context)) {
            content.append(" ")
            val qqStart = content.length
            content.append("QQ:10000000")
            val qqEnd = content.length
            standard = SpannableString(content.toString())
            standard.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    AppUtils.copy("10000000")
                    Toast.makeText(
                        activity, activity.getString(R.string.copy_successfully), Toast.LENGTH_SHORT
                    ).show()
                    dismiss()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }, qqStart, qqEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // The email span is set after the branch so it lands on whichever SpannableString is
        // final; set earlier, the rebuild would drop it.
        standard.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                AppUtils.copy("support@mail.example")
                Toast.makeText(
                    activity, activity.getString(R.string.copy_successfully), Toast.LENGTH_SHORT
                ).show()
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_content)?.text = standard
        findViewById<TextView>(R.id.tv_content).gravity = Gravity.LEFT

        mTvOk.text = activity.getText(R.string.got_it)
        // With cancel hidden and OK only dismissing, this becomes a one-button notice.
        mTvCancel.visibility = View.GONE
        mTvOk.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }
        return this
    }


    fun setOk(okString: String) = apply {
        findViewById<TextView>(R.id.tv_ok)?.text = okString
    }

    fun setCancel(cancelString: String) = apply {
        findViewById<TextView>(R.id.tv_cancel)?.text = cancelString
    }

    /**
     * Unlike the other setters this returns Unit, so it ends a chain. It builds the same two-link
     * agreement text as the agreement dialog, in a fixed colour, and hides the close icon so only
     * OK or cancel remain.
     */
    fun setAgreement() {
        val content = StringBuffer()

        findViewById<TextView>(R.id.tv_title_center)?.text = context.getString(R.string.common_dialog_title)

        findViewById<TextView>(R.id.tv_content).gravity = Gravity.LEFT
        findViewById<TextView>(R.id.tv_content).setTextColor(Color.parseColor("#999999"))
        content.append(context.getString(R.string.common_dialog_text1))
        // As there, e.g. text1 of 8 chars and text2 of 4 give the use link indices 8 to 12, end
        // exclusive.
        val useStart = content.length
        content.append(context.getString(R.string.common_dialog_text2))
        val useEnd = content.length
        content.append(context.getString(R.string.common_dialog_text3))
        val privacyStart = content.length
        content.append(context.getString(R.string.common_dialog_text4))
        val privacyEnd = content.length
        content.append(context.getString(R.string.common_dialog_text5))

        val standard = SpannableString(content.toString())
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
                // Drops the underline super adds, leaving only the link colour.
                ds.isUnderlineText = false
            }
        }, useStart, useEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        standard.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // 隐私协议
                AgreementActivity.startWebActivity(
                    UrlConstant.PRIVACY_AGREEMENT, context.getString(
                        R.string.privacy_agreement
                    ), context
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_content).text = standard

        findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
    }

    /**
     * This replaces the default dismiss-only listener, so a caller's listener has to dismiss the
     * dialog itself if it should close.
     */
    fun setOnCommonCancelListener(cancelListener: View.OnClickListener) = apply {
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(cancelListener)
    }

    /**
     * onCreate gives OK no listener, so unless this or setConnectUsContent runs, tapping OK does
     * nothing.
     */
    fun setOnOkListener(okListener: View.OnClickListener) = apply {
        findViewById<TextView>(R.id.tv_ok)?.setOnClickListener(okListener)
    }

    override fun show() {
        try {
            // The isShowing check makes a repeated show do nothing; any exception is printed and
            // swallowed, so the caller carries on with the dialog not shown.
            if (!isShowing) {
                super.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun dismiss() {
        try {
            // Only acts while showing, so the span and button handlers can call it again on a
            // closed dialog without effect.
            if (isShowing) {
                super.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setIsShow(isShow: Boolean) {
        if (isShow) {
            show()
        } else {
            dismiss()
        }
    }
}
