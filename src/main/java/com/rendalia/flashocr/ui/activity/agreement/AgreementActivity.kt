package com.rendalia.flashocr.ui.activity.agreement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingActivity
import com.rendalia.flashocr.databinding.ActivityAgreementBinding
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX

/**
 * Shows a web page (agreements, FAQ) under a toolbar with its title.
 */
class AgreementActivity : BaseBindingActivity<ActivityAgreementBinding>() {

    override fun viewBinding(): ActivityAgreementBinding {
        return ActivityAgreementBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarX.with(this)
            .fitWindow(true)
            .colorRes(R.color.white)
            .light(true)
            .applyStatusBar()

        binding.include4.tvTitle.text = intent.getStringExtra(TITLE)
        binding.include4.ivBack.setOnClickListener {
            finish()
        }
        // Links stay inside this WebView instead of opening a browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    companion object {
        private const val URL = "url"
        private const val TITLE = "title"

        /**
         * The context may be a dialog's or the application's: an activity is then started in a
         * new task.
         */
        fun startWebActivity(url: String, title: String, context: Context) {
            val intent = Intent(context, AgreementActivity::class.java).apply {
                putExtra(URL, url)
                putExtra(TITLE, title)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
