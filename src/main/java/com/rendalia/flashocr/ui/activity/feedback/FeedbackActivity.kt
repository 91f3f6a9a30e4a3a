/*
 * Shows a feedback form under a titled bar and checks that both the contact and content fields
 * hold non-blank text before sending them through RetrofitManager.service.feedbacks. A loading
 * dialog covers the request while it runs. On success the screen thanks the user and closes; on
 * error it shows a toast and stays open with the text kept, so the user can submit again. The
 * subscription from the latest submit is kept so onDestroy can dispose it.
 */
package com.rendalia.flashocr.ui.activity.feedback

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseMVVMActivity
import com.rendalia.flashocr.databinding.ActivityFeedbackBinding
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.scheduler.SchedulerUtils
import com.rendalia.flashocr.showToast
import com.guoliang.customview.LoadingDialog
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import io.reactivex.disposables.Disposable

class FeedbackActivity : BaseMVVMActivity<ActivityFeedbackBinding, FeedbackViewModel>() {
    /**
     * Comes from viewModels(); the view model has no members, so the form state lives only in the
     * views.
     */
    override val viewModel: FeedbackViewModel by viewModels()

    private val loadingDialog by lazy {
        LoadingDialog(this)
    }

    /**
     * Holds the subscription from the most recent submit and stays null until a valid submit
     * happens.
     */
    private var disposable: Disposable? = null

    override fun viewBinding(): ActivityFeedbackBinding {
        return ActivityFeedbackBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UltimateBarX.with(this).fitWindow(true).colorRes(R.color.white).light(true).applyStatusBar()

        binding.feedbackTitleBar.tvTitle.text = getString(R.string.feedback)

        binding.feedbackTitleBar.ivBack.setOnClickListener {
            Tracker.onClick(it)
            finish()
            //隐藏软键盘
            val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }

        binding.btnSubmit.setOnClickListener {
            Tracker.onClick(it)
            val contact = binding.etContact.text.toString()
            val content = binding.etContent.text.toString()
            // isBlank rejects empty and whitespace-only input, so a contact of "   " counts as
            // missing and no request is made.
            if (contact.isBlank() || content.isBlank()) {
                showToast(getString(R.string.please_enter_your_contact_information_and_feedback_content))
                return@setOnClickListener
            }
            // The lazy dialog is first built here on the first valid submit. Both callbacks below
            // dismiss it, so it never outlives the request; onDestroy disposes a request still
            // pending.
            loadingDialog.show()
            disposable = RetrofitManager.service.feedbacks(contact, content)
                    .compose(SchedulerUtils.ioToMain())
                    .subscribe({
                        loadingDialog.dismiss()
                        showToast(getString(R.string.thank_for_your_feedback))
                        finish()
                    }) {
                        loadingDialog.dismiss()
                        showToast(getString(R.string.parameter_error))
                    }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call skips disposal when the user never made a valid submit.
        disposable?.dispose()
    }
}
