/*
 * Shows a coupon dialog with a live hours:minutes:seconds countdown to 23:59:59 of the current
 * day. A CountDownTimer is created on every show and cancelled on every dismiss, so each display
 * starts from the current time. The timer closes the dialog when it finishes. A tap on the root
 * layout also closes it. The binding lives from onCreate to onStop, and the tick writes through
 * safe calls so that a null binding is skipped.
 */
package com.rendalia.flashocr.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.databinding.DialogUpdateVipCouponBinding
import java.util.Calendar

class UpdateVipCouponDialog(context: Context) : Dialog(context, R.style.base_dialog) {

    /**
     * Set in onCreate and cleared in onStop. The timer only reads it through safe calls.
     */
    private var binding: DialogUpdateVipCouponBinding? = null

    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogUpdateVipCouponBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Runs after setContentView, so the window is centred and given fixed dimensions from the
        // dimen resources.
        setDialogSize()
        binding!!.rootLayout.setOnClickListener {
            Tracker.onClick(it)
            dismiss()
        }

        // Cancelling here stops ticks and prevents onFinish from calling dismiss on a dialog that
        // is already closed.
        setOnDismissListener {
            countDownTimer?.cancel()
            countDownTimer = null
        }

        setOnShowListener {
            // Count down until the end of the current day
            val calendar = Calendar.getInstance()
            // The clone keeps today's date and time zone, and only the time-of-day fields are
            // moved to 23:59:59.
            val endOfDay = calendar.clone() as Calendar
            endOfDay.set(Calendar.HOUR_OF_DAY, 23)
            endOfDay.set(Calendar.MINUTE, 59)
            endOfDay.set(Calendar.SECOND, 59)
            // For example, at 22:30:00 the length is 1 h 29 min 59 s, which is 5,399,000 ms.
            val countDownLength = endOfDay.timeInMillis - calendar.timeInMillis
            countDownTimer = object : CountDownTimer(countDownLength, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // With 5,399,000 ms left, seconds is 5399, minutes is 89 and hours is 1. That
                    // gives secs 59 and mins 29, so the six digits shown are 0 1 : 2 9 : 5 9.
                    val seconds = millisUntilFinished / 1000
                    val minutes = seconds / 60
                    val hours = minutes / 60

                    val secs = seconds % 60
                    val mins = minutes % 60

                    // Hours stay below 24, so two digits are enough. The extra % 10 keeps each
                    // text to one digit.
                    binding?.textHour0?.text = ((hours / 10) % 10).toString()
                    binding?.textHour1?.text = ((hours) % 10).toString()
                    binding?.textMin0?.text = ((mins / 10) % 10).toString()
                    binding?.textMin1?.text = ((mins) % 10).toString()
                    binding?.textSec0?.text = ((secs / 10) % 10).toString()
                    binding?.textSec1?.text = ((secs) % 10).toString()
                }

                // When the day ends the dialog closes itself.
                override fun onFinish() {
                    dismiss()
                }
            }
            countDownTimer?.start()
        }
    }

    private fun setDialogSize() {
        window?.attributes?.let {
            it.gravity = Gravity.CENTER
            it.width = context.resources.getDimensionPixelSize(R.dimen.dp302)
            it.height = context.resources.getDimensionPixelSize(R.dimen.dp429)
        }
    }

    /**
     * Drops the binding so later timer ticks write nothing.
     */
    override fun onStop() {
        super.onStop()
        binding = null
    }

}
