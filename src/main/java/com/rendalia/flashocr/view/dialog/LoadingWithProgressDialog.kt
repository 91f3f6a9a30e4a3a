/*
 * Shows a non-cancelable, centered progress dialog that is driven entirely by setProgress calls.
 * Each ProgressBean either closes the dialog and runs onError or onComplete, or shows the dialog
 * and updates its percentage text and bar. A spinner animation is built in onCreate, started in
 * onStart and paused in onStop, so it runs only while the dialog is visible.
 */
package com.rendalia.flashocr.view.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import com.rendalia.flashocr.R
import com.rendalia.flashocr.bean.data.ProgressBean
import com.rendalia.flashocr.databinding.DialogLoadingWithProgressBinding
import java.math.BigDecimal
import java.math.RoundingMode

class LoadingWithProgressDialog(
    val activity: Activity,
    val onComplete: (ProgressBean) -> Unit = {},
    val onError: (ProgressBean) -> Unit = {},
) : Dialog(activity, R.style.base_dialog) {

    private lateinit var binding: DialogLoadingWithProgressBinding

    private lateinit var loadingAnimator: ObjectAnimator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DialogLoadingWithProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDialogSize()

        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // One full turn every 2000 ms, repeated without end; onStart depends on this being set
        // here first.
        loadingAnimator = ObjectAnimator.ofFloat(binding.loadingImage, "rotation", 0f, 360f).apply {
            duration = 2000
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    override fun onStart() {
        super.onStart()

        loadingAnimator.start()
    }

    override fun onStop() {
        super.onStop()

        loadingAnimator.pause()
    }

    // Errors win over completion. Completion needs the last task (nowTaskIndex + 1 reaching
    // taskCount) with taskProgress equal to taskMax, e.g. taskCount 3, nowTaskIndex 2,
    // taskProgress 100 of 100.
    fun setProgress(progressBean: ProgressBean) {
        if (progressBean.isError) {
            if (isShowing)
                dismiss()
            onError.invoke(progressBean)
        } else if (progressBean.taskCount <= progressBean.nowTaskIndex + 1
            && progressBean.taskProgress == progressBean.taskMax
        ) {
            if (isShowing)
                dismiss()
            onComplete.invoke(progressBean)
        } else {
            if (!isShowing)
                show()

            val totalProgress = progressBean.taskCount * progressBean.taskMax
            val nowProgress =
                (progressBean.nowTaskIndex * progressBean.taskMax) + progressBean.taskProgress

            // Example: taskCount 3, taskMax 100, nowTaskIndex 1, taskProgress 50 gives 150 of 300,
            // so the text is "50.00%" (two decimals, half-up).
            val percent = BigDecimal.valueOf(nowProgress.toLong()).multiply(BigDecimal(100))
                .divide(BigDecimal.valueOf(totalProgress.toLong()), 2, RoundingMode.HALF_UP)
                .toString() + "%"

            binding.textPercent.text = percent

            // The bar's max is set before its progress so the new value is not clamped to the old
            // max.
            binding.progressBar.max = totalProgress
            binding.progressBar.progress = nowProgress
        }
    }

    private fun setDialogSize() {
        window?.attributes?.let {
            it.gravity = Gravity.CENTER
            it.width = context.resources.getDimensionPixelSize(R.dimen.dp106)
            it.height = context.resources.getDimensionPixelSize(R.dimen.dp70)
        }
    }
}
