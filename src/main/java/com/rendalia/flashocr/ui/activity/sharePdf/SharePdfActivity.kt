/*
 * Screen that previews a PDF file, lets the user rename it and shares it. getJumpIntent puts the
 * File in the intent as a Serializable extra. onCreate reads it back, loads the document and feeds
 * its page indexes to PdfPreviewAdapter. Tapping the title only changes the displayed text, and
 * sharePdf later uses that text as the shared file's name. Sharing is limited to VIP users, and
 * other users are sent to the upgrade screen. The loaded document is closed in onDestroy.
 */
package com.rendalia.flashocr.ui.activity.sharePdf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingActivity
import com.rendalia.flashocr.databinding.ActivitySharePdfBinding
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.guoliang.customview.LoadingDialog
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import java.io.File

class SharePdfActivity : BaseBindingActivity<ActivitySharePdfBinding>() {
    private lateinit var pdfPreviewAdapter: PdfPreviewAdapter
    override fun viewBinding(): ActivitySharePdfBinding {
        return ActivitySharePdfBinding.inflate(layoutInflater)
    }

    private lateinit var pdfFile: File

    companion object {
        private const val INTENT_PDF_FILE = "INTENT_PDF_FILE"
        fun getJumpIntent(context: Context, pdfFile: File): Intent {
            return Intent(context, SharePdfActivity::class.java)
                .putExtra(INTENT_PDF_FILE, pdfFile)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarX.with(this)
            .fitWindow(true)
            .colorRes(R.color.white)
            .light(true)
            .applyStatusBar()

        // A missing extra makes this non-null cast throw, so the screen has to be started with
        // getJumpIntent.
        pdfFile = intent.getSerializableExtra(INTENT_PDF_FILE) as File
        binding.textTitle.text = pdfFile.nameWithoutExtension

        //init data
        val pdDocument = PDDocument.load(pdfFile)
        // One index per page, so a three-page file gives [0, 1, 2].
        val pageList = (0 until pdDocument.pages.count).toList()
        // The adapter renders from this document as pages are bound, so it stays loaded for the
        // activity's lifetime and is closed in onDestroy.
        pdfPreviewAdapter = PdfPreviewAdapter(pdDocument)
        binding.recyclerViewPdfPreview.adapter = pdfPreviewAdapter
        pdfPreviewAdapter.setNewInstance(pageList.toMutableList())

        binding.apply {
            btnClose.setOnClickListener {
                onBackPressed()
            }
            textTitle.setOnClickListener {
                MaterialDialog(this@SharePdfActivity)
                    .input(
                        pdfFile.nameWithoutExtension,
                        callback = { _, charSequence ->
                            if (charSequence.isBlank()) {
                                // Blank input is ignored and the title keeps its previous text.
                                return@input
                            }
                            binding.textTitle.text = charSequence
                        })
                    .lifecycleOwner(this@SharePdfActivity)
                    .show()
            }
            btnShare.setOnClickListener {
                if (UserManagerTool.instant.isVip()) {
                    sharePdf()
                } else {
                    startActivity(Intent(this@SharePdfActivity, UpdateVipActivity::class.java))
                }
            }
        }
    }

    private fun sharePdf() {
        val lodingDialog = LoadingDialog(this)
        lodingDialog.show()
        // The file goes in the same folder as the source and is named after the current title, so
        // "Report" gives Report.pdf.
        val shareFile = File(pdfFile.parent, binding.textTitle.text.toString() + ".pdf")
        // An unchanged title yields the same path and skips the copy. Otherwise overwrite is true,
        // so an existing file with that name is replaced.
        if (shareFile.path != pdfFile.path) {
            pdfFile.copyTo(shareFile, true)
        }
        // The authority has to match a FileProvider declared by the app, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "com.rendalia.flashocr.FileProvider", shareFile)
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "application/pdf"
            // Without this flag the receiving app cannot read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        startActivity(shareIntent)
        LogEventUtils.addEvent("share_pdf", "pdf_name" to shareFile.name)
        // The copy and the intent launch run synchronously on the main thread, so the loading
        // dialog is dismissed as soon as the chooser is started.
        lodingDialog.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        pdfPreviewAdapter.pdDocument.close()
    }
}
