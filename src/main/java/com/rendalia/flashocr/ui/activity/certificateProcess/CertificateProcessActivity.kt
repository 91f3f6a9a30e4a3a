/*
 * Shows a set of certificate images for review, cropping, renaming, saving and PDF export. A new
 * scan arrives as image paths plus a certificate model item; a saved record arrives as a
 * RecognitionResultBean whose content holds JSON. initData fills fileList and cropFileList and
 * loads the cropped files into the pager adapter, whose data is what saveData stores and exportPdf
 * renders. Two layers share the screen: previewLayout, with the title, save and export buttons,
 * and the edit layer beneath it with page stepping and cropping. A crop screen started with
 * CODE_CROP sends back one replaced file, which goes into the adapter at its index.
 */
package com.rendalia.flashocr.ui.activity.certificateProcess

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.MediaStoreSignature
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingActivity
import com.rendalia.flashocr.bean.data.CertificateScannerJsonDataBean
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.databinding.ActivityCertificateProcessBinding
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.ktx.saveToFile
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.certificateCrop.CertificateCropActivity
import com.rendalia.flashocr.ui.activity.newCamera.CertificateModelItemBean
import com.rendalia.flashocr.ui.activity.sharePdf.SharePdfActivity
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.utils.pdf.PdfUtils
import com.google.gson.Gson
import com.guoliang.customview.LoadingDialog
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.nereo.multi_image_selector.utils.TimeUtils
import me.pqpo.smartcropperlib.SmartCropper
import java.io.File

class CertificateProcessActivity : BaseBindingActivity<ActivityCertificateProcessBinding>() {

    companion object {
        /**
         * Extra keys: the first two are set together for a new scan and the third alone for a
         * saved record, which initData uses to pick its path.
         */
        private const val INTENT_FILE_PATH_ARRAY = "INTENT_FILE_PATH_ARRAY"
        private const val INTENT_CERTIFICATE_MODEL_ITEM = "INTENT_CERTIFICATE_MODEL_ITEM"
        private const val INTENT_RRB = "INTENT_RRB"
        /**
         * Request code for the crop screen; onActivityResult only acts on results that carry it.
         */
        private const val CODE_CROP = 0xf001

        /**
         * 跳转
         */
        fun getJumpIntent(
            context: Context,
            filePathArray: Array<String>,
            certificateModelItemBean: CertificateModelItemBean
        ) = Intent(context, CertificateProcessActivity::class.java)
            .apply {
                // initData reads these two extras only when INTENT_RRB is absent.
                putExtra(INTENT_FILE_PATH_ARRAY, filePathArray)
                putExtra(INTENT_CERTIFICATE_MODEL_ITEM, certificateModelItemBean)
            }

        /**
         * Opening a saved record skips auto-cropping, because its stored images are already the
         * cropped ones.
         */
        fun getOpenHistoryIntent(context: Context, recognitionResultBean: RecognitionResultBean) =
            Intent(context, CertificateProcessActivity::class.java)
                .apply {
                    putExtra(
                        INTENT_RRB, recognitionResultBean
                    )
                }
    }

    /**
     * Taken from the record's JSON or from the intent in initData; it chooses the preview slots
     * and the PDF page size.
     */
    private lateinit var intentCertificateModelItemBean: CertificateModelItemBean

    // 识别结果 比如从历史记录过来.
    private var recognitionResultBean: RecognitionResultBean? = null

    /**
     * Its data holds the files shown in the pager; saving and export read this list, not fileList.
     */
    private val previewViewPagerAdapter: PreviewImageAdapter by lazy { PreviewImageAdapter() }

    /**
     * Assigned inside initData's coroutine, so handlers that read them depend on that coroutine
     * having run. Both lists are built in the same order, so an index means the same page in
     * either one.
     */
    private lateinit var fileList: List<File>
    private lateinit var cropFileList: List<File>

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UltimateBarX.with(this).fitWindow(true).colorRes(R.color.white).light(true).applyStatusBar()
        binding.previewViewPager.adapter = previewViewPagerAdapter
        binding.previewViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page positions start at 0, so with three pages and the second selected the text
                // reads "2 / 3".
                binding.pageText.text = "${position + 1} / ${previewViewPagerAdapter.data.size}"
            }
        })
        // Hiding previewLayout shows the edit layer beneath it; btnBack, btnSave and the back key
        // show it again.
        binding.previewBtnEdit.setOnClickListener {
            binding.previewLayout.visibility = View.GONE
        }
        binding.previewTitleBarText.setOnClickListener {
            // Blank input is ignored, so the title, which later becomes the record name and PDF
            // file name, is never set to whitespace.
            MaterialDialog(this).input(prefill = binding.previewTitleBarText.text) { _, text ->
                if (text.isNotBlank()) {
                    binding.previewTitleBarText.text = text
                }
            }.lifecycleOwner(this).show()
        }
        binding.previewBtnBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnBack.setOnClickListener {
            binding.previewLayout.visibility = View.VISIBLE
        }
        binding.btnPagePre.setOnClickListener {
            // Both buttons stop at the ends instead of wrapping, so page 0 and the last index stay
            // where they are.
            if (binding.previewViewPager.currentItem - 1 < 0) return@setOnClickListener
            binding.previewViewPager.currentItem = binding.previewViewPager.currentItem - 1
        }
        binding.btnPageNext.setOnClickListener {
            if (binding.previewViewPager.currentItem + 1 > previewViewPagerAdapter.data.lastIndex) return@setOnClickListener
            binding.previewViewPager.currentItem = binding.previewViewPager.currentItem + 1
        }
        binding.btnCrop.setOnClickListener {
            // The crop screen gets the page from fileList, not the cropped copy, along with its
            // index, so the result can replace that slot.
            startActivityForResult(
                CertificateCropActivity.getJumpIntent(
                    this,
                    fileList[binding.previewViewPager.currentItem],
                    binding.previewViewPager.currentItem
                ), CODE_CROP
            )
        }
        binding.previewBtnExportPdf.setOnClickListener {
            // Export and save run only for VIP users; anyone else is sent to UpdateVipActivity and
            // nothing is written.
            if (UserManagerTool.instant.isVip) {
                exportPdf(previewViewPagerAdapter.data)
            } else {
                startActivity(Intent(this, UpdateVipActivity::class.java))
            }
        }
        binding.previewBtnSave.setOnClickListener {
            if (UserManagerTool.instant.isVip) {
                // The record is saved before the activity closes.
                saveData()
                finish()
            } else {
                startActivity(Intent(this, UpdateVipActivity::class.java))
            }
        }
        binding.btnSave.setOnClickListener {
            binding.previewLayout.visibility = View.VISIBLE
        }

        initData()
    }

    // 保存数据.
    private fun saveData() {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.show()

        // For a new scan recognitionResultBean is null, so the !! throws and the catch builds a
        // fresh bean from the model item. Unparsable or empty content takes the same route.
        val dataBean = try {
            Gson().fromJson(
                recognitionResultBean!!.content,
                CertificateScannerJsonDataBean::class.java
            )!!
        } catch (e: Exception) {
            CertificateScannerJsonDataBean(intentCertificateModelItemBean)
        }
        dataBean.name = binding.previewTitleBarText.text.toString()

        // A saved record keeps using the folder of its first stored image. A new one gets a folder
        // named by the current millisecond time under certificateFolder.
        val recordFolder = if (dataBean.filePathList.isNotEmpty()) {
            val path = dataBean.filePathList.first()
            File(path).parentFile
        } else {
            val dir = FileConstants.certificateFolder
            File(dir, System.currentTimeMillis().toString()).apply {
                mkdir()
            }
        }

        val newPathList = mutableListOf<String>()
        // Files already in recordFolder keep their path. Any other file is copied in, overwriting
        // a same-named file. For example, /a/crop_x.jpg with recordFolder /r/5 becomes
        // /r/5/crop_x.jpg, and that path is what gets stored.
        previewViewPagerAdapter.data.forEach {
            if (it.parent != recordFolder.path) {
                val file = File(recordFolder, it.name)
                it.copyTo(file, true)
                newPathList.add(file.path)
            } else {
                newPathList.add(it.path)
            }
        }
        dataBean.filePathList = newPathList

        // Only a new record gets a type and creation time; an existing one keeps them and is
        // updated in place.
        if (recognitionResultBean == null) {
            recognitionResultBean = RecognitionResultBean().apply {
                type = IdentificationType.CERTIFICATE_SCANNER.type
                create_time = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
            }
        }
        val jsonStr = Gson().toJson(dataBean)
        // The first page's path becomes the record's thumbnail path, or null when there are no
        // pages.
        recognitionResultBean?.apply {
            content = jsonStr
            imgPath = newPathList.firstOrNull()
            save()
        }
        LogEventUtils.addEvent(
            "function_success",
            "function_kind" to "certificate_scan"
        )
        showToast(getString(R.string.save_success))
        loadingDialog.dismiss()
    }

    // 导出pdf.
    private fun exportPdf(fileList: List<File>) {
        // Exporting also saves the record, so a PDF always has a matching history entry.
        saveData()

        val pdfFolder = FileConstants.pdfFolder
        val pdfName = binding.previewTitleBarText.text.toString() + ".pdf"
        val pdfFile = File(pdfFolder, pdfName)

        // 按证件类型取 pdf 页面长宽(毫米).
        var pdfW = 0f
        var pdfH = 0f
        // Page width and height come from the certificate type; types not listed keep 0 for both.
        when (intentCertificateModelItemBean) {
            CertificateModelItemBean.ID_CARD, CertificateModelItemBean.BANK_CARD -> {
                pdfW = 85.6f
                pdfH = 54f
            }
            CertificateModelItemBean.DRIVING_LICENSE -> {
                pdfW = 190f
                pdfH = 66f
            }
            CertificateModelItemBean.DEED -> {
                pdfW = 333f
                pdfH = 478f
            }
            CertificateModelItemBean.BUSINESS_LICENSE -> {
                pdfW = 420f
                pdfH = 297f
            }
            CertificateModelItemBean.ACCOUNT_BOOK -> {
                pdfW = 148f
                pdfH = 108f
            }
            CertificateModelItemBean.DRIVER_LICENSE -> {
                pdfW = 190f
                pdfH = 66f
            }
            CertificateModelItemBean.PASSPORT -> {
                pdfW = 176f
                pdfH = 125f
            }
            else -> {
            }
        }

        val loadingDialog = LoadingDialog(this)
        loadingDialog.show()
        // PDF rendering runs on the IO dispatcher, and the UI steps are posted back with
        // runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // 如果是购销合同和营业执照 就要按照图片长宽比 生成pdf.
                when (intentCertificateModelItemBean) {
                    CertificateModelItemBean.DEED, CertificateModelItemBean.BUSINESS_LICENSE -> {
                        PdfUtils.createPdf(fileList, pdfFile)
                    }
                    else -> {
                        PdfUtils.createPdfSetSize(fileList, pdfFile, pdfW, pdfH)
                    }
                }

                // On success the share screen opens and this activity closes; on failure the
                // dialog closes, a toast is shown and the activity stays open.
                runOnUiThread {
                    loadingDialog.dismiss()
                    startActivity(SharePdfActivity.getJumpIntent(this@CertificateProcessActivity, pdfFile))
                    finish()
                }
            } catch (e: Exception) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    showToast(getString(R.string.export_pdf_fail))
                    Log.e("PDF", e.toString(), e)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back leaves only from the preview layer; from the edit layer it first returns to the
        // preview.
        if (binding.previewLayout.visibility == View.VISIBLE) {
            super.onBackPressed()
        } else {
            binding.previewLayout.visibility = View.VISIBLE
        }
    }

    override fun viewBinding() = ActivityCertificateProcessBinding.inflate(layoutInflater)

    // 初始化数据.
    private fun initData() = lifecycleScope.launch {
        val loadingDialog = LoadingDialog(this@CertificateProcessActivity)
        loadingDialog.show()
        // A null extra means a new scan; the record is then created later by saveData.
        recognitionResultBean =
            intent.getSerializableExtra(INTENT_RRB) as RecognitionResultBean?
        var title: String
        // 只需初始化 filelist cropfileList.
        if (recognitionResultBean != null) {
            // Content is parsed without a fallback here, unlike in saveData.
            val dataBean =
                Gson().fromJson(
                    recognitionResultBean!!.content,
                    CertificateScannerJsonDataBean::class.java
                )
            intentCertificateModelItemBean = dataBean.certificateModelItemBean
            title = dataBean.name

            fileList = mutableListOf<File>().apply {
                dataBean.filePathList.forEach {
                    add(File(it))
                }
            }
            // 历史数据 是截图后的.
            cropFileList = fileList
        } else {
            // The model item extra is cast with no null check, so a new-scan intent must carry it.
            intentCertificateModelItemBean =
                intent.getSerializableExtra(INTENT_CERTIFICATE_MODEL_ITEM) as CertificateModelItemBean
            title = TimeUtils.timeFormat(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss")
            // A missing path array gives an empty list and no pages.
            fileList =
                mutableListOf<File>().apply {
                    intent.getStringArrayExtra(INTENT_FILE_PATH_ARRAY)?.forEach {
                        add(File(it))
                    }
                }
            // Each original is decoded, its corners are detected and it is cropped off the main
            // thread. The result is saved next to it with a `crop_` prefix, e.g. `/x/a.jpg` becomes
            // `/x/crop_a.jpg`.
            cropFileList = withContext(Dispatchers.IO) { fileList.map {
                BitmapFactory.decodeFile(it.path).let { bitmap ->
                    val corners = SmartCropper.scan(bitmap)
                    val cropBitmap = SmartCropper.crop(bitmap, corners)
                    // map keeps the file that saveToFile returns, so cropFileList lines up index
                    // for index with fileList.
                    cropBitmap.saveToFile(File(it.parent, "crop_" + it.name))
                }
            } }
        }
        binding.previewTitleBarText.text = title

        // The adapter gets a mutable copy, so later per-page replacements do not change
        // cropFileList.
        previewViewPagerAdapter.setNewInstance(cropFileList.toMutableList())
        // Only the first two pages are drawn into the fixed preview images; the pager shows the
        // rest.
        cropFileList.forEachIndexed { index, file ->
            if (index <= 1) {
                setPreviewImage(file, index)
            }
        }

        // Set directly because the page callback may not fire on first load; for two pages this
        // shows "1 / 2".
        binding.pageText.text = "${binding.previewViewPager.currentItem + 1} / ${previewViewPagerAdapter.data.size}"
        loadingDialog.dismiss()
    }

    private fun setPreviewImage(file: File, index: Int) {
        // Models with two or more indicators use two slots, page 0 in previewImage1 and page 1 in
        // previewImage2.
        when (intentCertificateModelItemBean.indicatorList.size >= 2) {
            true -> {
                if (index == 0) {
                    // The signature uses the file's last-modified time, so a page cropped again to
                    // the same path is reloaded instead of served from Glide's cache.
                    Glide.with(this).load(file).signature(
                        MediaStoreSignature(
                            null,
                            file.lastModified(),
                            0
                        )
                    )
                        .centerInside().into(binding.previewImage1)

                } else {
                    Glide.with(this).load(file).signature(
                        MediaStoreSignature(
                            null,
                            file.lastModified(),
                            0
                        )
                    )
                        .centerInside().into(binding.previewImage2)

                }
            }
            // Otherwise both page 0 and page 1 are loaded into previewImage0.
            false -> {
                Glide.with(this).load(file).signature(
                    MediaStoreSignature(
                        null,
                        file.lastModified(),
                        0
                    )
                )
                    .centerInside().into(binding.previewImage0)
            }
        }
    }


    @Suppress("DEPRECATED", "DeprecatedCallableAddReplaceWith")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CODE_CROP -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.apply {
                        // The index defaults to 0 when the extra is missing; the file extra is
                        // cast with no null check.
                        val index = getIntExtra("RESULT_INTENT_INDEX", 0)
                        val file = getSerializableExtra("RESULT_INTENT_FILE") as File
                        // Replaces only the adapter's entry. fileList still points at the
                        // original, so cropping the page again starts from the uncropped image.
                        previewViewPagerAdapter.setData(index, file)
                        if (index <= 1) setPreviewImage(file, index)
                    }
                }
            }
        }
    }
}
