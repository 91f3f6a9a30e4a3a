/*
 * Shows the images of one session as a grid, working either as multi-image OCR or as image-to-PDF
 * according to a model id taken from a saved record or from the launch intent. The images come
 * from the record's JSON content or from a string-array extra and fill the adapter. The adapter's
 * list is then the working set, edited in place by sort/delete mode, crop results and reshoot
 * results. A view-model flag, observed through LiveData, switches the hint, buttons, title and
 * dragging together. The final list is either copied and sent to the view model for OCR, saved as
 * a JSON record, or saved and then rendered to a PDF on an IO coroutine before the share screen
 * opens.
 */
package com.rendalia.flashocr.ui.activity.multipleProcess

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.base.BaseMVVMActivity
import com.rendalia.flashocr.bean.data.ImageToPdfJsonDataBean
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.databinding.ActivityMultipleProcessBinding
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.camera.CameraActivity
import com.rendalia.flashocr.ui.activity.multipleCrop.MultipleCropActivity
import com.rendalia.flashocr.ui.activity.multipleProcess.adapter.MultipleProcessImageAdapter
import com.rendalia.flashocr.ui.activity.multipleResultShow.MultipleResultShowActivity
import com.rendalia.flashocr.ui.activity.newCamera.NewCameraActivity
import com.rendalia.flashocr.ui.activity.sharePdf.SharePdfActivity
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.utils.pdf.PdfUtils
import com.rendalia.flashocr.view.dialog.CommonDialog
import com.rendalia.flashocr.view.dialog.LoadingWithProgressDialog
import com.google.gson.Gson
import com.guoliang.customview.LoadingDialog
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.nereo.multi_image_selector.utils.TimeUtils
import java.io.File

class MultipleProcessActivity : BaseMVVMActivity<ActivityMultipleProcessBinding, MultipleProcessViewModel>() {
    companion object {
        /**
         * Private extra keys, written only by the two intent builders below and read back in
         * onCreate, intentModelId and getFileList.
         */
        private const val INTENT_RRB = "INTENT_RRB"
        private const val INTENT_MODEL_ID = "INTENT_MODEL_ID"
        private const val INTENT_FILE_PATH_ARRAY = "INTENT_FILE_PATH_ARRAY"
        /**
         * Public keys under which onActivityResult reads the reshoot result, so the camera
         * screen's result intent must use these same names.
         */
        const val INTENT_POSITION = "INTENT_POSITION"
        const val INTENT_RESHOOT_PATH = "INTENT_RESHOOT_PATH"

        /**
         * Request codes that let onActivityResult tell a crop result from a reshoot result.
         */
        private const val START_MULTIPLE_CROP = 10001
        private const val START_RESHOOT_IMAGE = 10002

        /**
         * A history record carries its own type and content, so neither a model id nor paths are
         * added, and intentModelId and getFileList both prefer the record.
         */
        fun getOpenHistoryIntent(context: Context, recognitionResultBean: RecognitionResultBean): Intent {
            return Intent(context, MultipleProcessActivity::class.java).apply {
                putExtra(INTENT_RRB, recognitionResultBean)
            }
        }

        /**
         * Starts a new, unsaved session from image paths; without a modelId the screen runs as
         * multiple recognition.
         */
        fun getJumpIntent(
            context: Context,
            filePathArray: Array<String>,
            modelId: Int = IdentificationType.MULTIPLE_RECOGNITION.type
        ): Intent {
            return Intent(context, MultipleProcessActivity::class.java).apply {
                putExtra(INTENT_FILE_PATH_ARRAY, filePathArray)
                putExtra(INTENT_MODEL_ID, modelId)
            }
        }
    }

    override val viewModel: MultipleProcessViewModel by viewModels()

    override fun viewBinding(): ActivityMultipleProcessBinding = ActivityMultipleProcessBinding.inflate(layoutInflater)

    /**
     * Null for a new session until saveImageToPdf creates one, which also changes how
     * onBackPressed and intentModelId behave afterwards.
     */
    var recognitionResultBean: RecognitionResultBean? = null
    /**
     * Recomputed on every read: the record's type wins, then the intent extra, then
     * MULTIPLE_RECOGNITION, so a record created by saveImageToPdf switches later reads to
     * IMAGE_TO_PDF.
     */
    private val intentModelId: Int
        get() = recognitionResultBean?.type
            ?: intent.getIntExtra(INTENT_MODEL_ID, IdentificationType.MULTIPLE_RECOGNITION.type)

    /**
     * Copies actually sent to OCR, filled by ocr() and read when the OCR result arrives, so the
     * paths passed on keep the order of the files given to the view model.
     */
    private val ocrFileList = mutableListOf<File>()
    /**
     * With a record, its content is parsed as ImageToPdfJsonDataBean JSON and filePathList becomes
     * the files; without one, the string-array extra is used, and a missing extra gives an empty
     * list.
     */
    private fun getFileList(): MutableList<File> {
        val fileList = mutableListOf<File>()
        recognitionResultBean?.run {
            val imageToPdfJsonDataBean = Gson().fromJson(this.content, ImageToPdfJsonDataBean::class.java)
            imageToPdfJsonDataBean.filePathList.forEach {
                fileList.add(File(it))
            }
        } ?: run {
            intent.getStringArrayExtra(INTENT_FILE_PATH_ARRAY)?.forEach {
                fileList.add(File(it))
            }
        }
        return fileList
    }

    /**
     * Created lazily, so no dialog object exists until upload progress first arrives.
     */
    private val loadingDialog: LoadingWithProgressDialog by lazy { LoadingWithProgressDialog(this) }

    /**
     * The adapter's list may hold null entries, so every consumer here filters them out before
     * using the files.
     */
    private val multipleProcessImageAdapter by lazy {
        MultipleProcessImageAdapter().apply {

            setOnItemChildClickListener { baseQuickAdapter, view, position ->
                when (view.id) {
                    // Removes the image from the working list that OCR, save and export read
                    // later.
                    R.id.btn_delete -> {
                        baseQuickAdapter.removeAt(position)
                    }
                    R.id.null_add_btn -> {
                        TODO("继续增加照片")
                    }
                }
            }

            // Opening the crop preview only outside sort/delete mode keeps a tap while sorting
            // from leaving the screen.
            setOnItemClickListener { baseQuickAdapter, _, position ->
                if (!viewModel.enableSwipeAndDelete) {
                    this@MultipleProcessActivity.startMultipleCropActivity(
                        baseQuickAdapter as MultipleProcessImageAdapter,
                        position
                    )
                }
            }
        }
    }

    /**
     * The adapter index goes to the crop screen together with the count of non-null images, and
     * the crop result later applies its returned position to that same adapter index.
     */
    fun startMultipleCropActivity(adapter: MultipleProcessImageAdapter, position: Int) {
        adapter.data[position]?.let {
            val dataSize = adapter.data.filterNotNull().size
            val path = it.path
            val intent = MultipleCropActivity.getJumpIntent(this, path, dataSize, position)
            LogEventUtils.addEvent("all_picture_single_preview_click")
            startActivityForResult(intent, START_MULTIPLE_CROP)
        }
    }

    /**
     * The camera receives the position and returns it under INTENT_POSITION, where
     * onActivityResult replaces the image at that index.
     */
    private fun startReshootImage(imagePosition: Int) {
        val path = multipleProcessImageAdapter.data[imagePosition]!!.path
        val intent = CameraActivity.getReshootIntent(this, path, imagePosition)
        startActivityForResult(intent, START_RESHOOT_IMAGE)
    }

    /**
     * Delete and drag are switched together, so sorting and deleting form one mode.
     */
    private fun setAdapterEnableSwipeAndDelete(enable: Boolean) {
        multipleProcessImageAdapter.apply {
            enableDelete = enable
            draggableModule.isDragEnabled = enable
        }
    }

    /**
     * Outside sort mode a trailing null is not counted: for [a, b, c, null] the title ends in
     * (3/20), and for [a, b] it ends in (2/20).
     */
    private fun setTitleWithDataSize(enableSwipeAndDelete: Boolean) {
        val title = if (enableSwipeAndDelete) {
            getString(R.string.sort_and_delete)
        } else {
            val data = multipleProcessImageAdapter.data
            // A trailing null entry is a placeholder, not an image
            val fileSize = if (data.isNotEmpty() && data.last() == null) {
                data.size - 1
            } else {
                data.size
            }
            if (intentModelId == IdentificationType.IMAGE_TO_PDF.type) {
                "${getString(R.string.image_to_pdf)}($fileSize/20)"
            } else {
                "${getString(R.string.multiple_process)}($fileSize/20)"
            }
        }

        binding.textTitle.text = title
    }

    /**
     * Runs from the LiveData observer, so each write to viewModel.enableSwipeAndDelete refreshes
     * hint, Done/toolbar visibility, title and drag in one place; in image-to-PDF mode the event
     * is logged on both switching on and switching off.
     */
    private fun setEnableSwipeAndDelete(enable: Boolean) {
        binding.apply {
            if (enable) {
                textHint.text = getString(R.string.swipe_to_sort_click_icon_to_delete)

                btnDone.visibility = View.VISIBLE
                toolBar.visibility = View.GONE
            } else {
                textHint.text = getString(R.string.click_image_to_preview)

                btnDone.visibility = View.GONE
                toolBar.visibility = View.VISIBLE
            }

            setTitleWithDataSize(enable)
            setAdapterEnableSwipeAndDelete(enable)

            if (intentModelId == IdentificationType.IMAGE_TO_PDF.type) {
                LogEventUtils.addEvent("photo_pdf_sort")
            }
        }
    }

    /**
     * The camera gets the current non-null files so it can add to them, and the click handler
     * closes this screen right after starting it.
     */
    private fun backCameraAddImage() {
        val cameraType = if (intentModelId == IdentificationType.IMAGE_TO_PDF.type) {
            IdentificationType.IMAGE_TO_PDF
        } else {
            IdentificationType.MULTIPLE_RECOGNITION
        }
        val oldPathList = multipleProcessImageAdapter.data.filterNotNull()
        val intent = NewCameraActivity.getAddJumpIntent(
            this,
            cameraType,
            oldPathList
        )
        startActivity(intent)

        if (intentModelId == IdentificationType.IMAGE_TO_PDF.type) {
            LogEventUtils.addEvent("photo_pdf_add")
        }
    }

    /**
     * The screen closes only when the dialog's OK is pressed; otherwise the session stays open.
     */
    private fun showExitDialog() {
        CommonDialog(this).apply {
            show()
            setContent(getString(R.string.multiple_exit_text))
            setOnOkListener { finish() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before anything uses intentModelId, because that getter checks the record
        // first.
        recognitionResultBean = intent.getSerializableExtra(INTENT_RRB) as RecognitionResultBean?
        UltimateBarX.with(this).fitWindow(true).colorRes(R.color.white).light(true).applyStatusBar()

        // Only image-to-PDF mode swaps the OCR button for export and save; other modes keep the
        // layout's defaults.
        if (intentModelId == IdentificationType.IMAGE_TO_PDF.type) {
            binding.btnOcr.visibility = View.GONE
            binding.btnExportPdf.visibility = View.VISIBLE
            binding.btnImageToPdfSave.visibility = View.VISIBLE
        }

        binding.apply {
            btnClose.setOnClickListener {
                onBackPressed()
            }
            btnSwipeDelete.setOnClickListener {
                viewModel.enableSwipeAndDelete = true
                LogEventUtils.addEvent("all_picture_sort_del_click")
            }
            // This screen closes after handing its images to the camera.
            btnAdd.setOnClickListener {
                backCameraAddImage()
                finish()
            }
            btnDone.setOnClickListener {
                viewModel.enableSwipeAndDelete = false
            }
            btnOcr.setOnClickListener {
                ocr()
            }
            // The save runs synchronously on the main thread, so the screen closes only after the
            // record has been written.
            btnImageToPdfSave.setOnClickListener {
                saveImageToPdf()
                finish()
            }
            btnExportPdf.setOnClickListener {
                exportPdf()
            }
        }

        // The adapter is attached before data is set so the grid shows the list at once.
        binding.rvImage.adapter = multipleProcessImageAdapter

        // setAdapterData also turns drag off, so the screen starts in preview mode.
        setAdapterData(getFileList())

        // Observers start only after the adapter is filled; a value already held by the flag
        // LiveData reaches its observer once the activity starts, applying the mode UI then.
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.enableSwipeAndDeleteLiveData.observe(this) {
            setEnableSwipeAndDelete(it)
        }

        viewModel.uploadProgressLiveData.observe(this) {
            loadingDialog.setProgress(it)
        }

        // The OCR result is paired with the paths of the copies in ocrFileList, and the screen
        // closes after the result screen opens.
        viewModel.multipleOcrResultLiveData.observe(this) {
            val imagePathList = mutableListOf<String>()
            ocrFileList.forEach {
                imagePathList.add(it.path)
            }
            val intent = MultipleResultShowActivity.getJumpIntent(this, it, imagePathList)
            startActivity(intent)
            finish()
        }

        // Only a true value opens the upgrade screen; false is ignored.
        viewModel.startUpdateVipActivityLiveData.observe(this) {
            if (it) {
                startActivity(Intent(this, UpdateVipActivity::class.java))
            }
        }
    }

    /**
     * The list is copied to a mutable one because the adapter later edits it in place through
     * removeAt and setData.
     */
    private fun setAdapterData(list: List<File>) {
        val fileList = list.toMutableList()
        multipleProcessImageAdapter.setList(fileList)
        setAdapterEnableSwipeAndDelete(false)
    }

    /**
     * Only non-null adapter entries count; with none, a toast is shown and nothing reaches the
     * view model.
     */
    private fun ocr() {
        val fileList = multipleProcessImageAdapter.data.filterNotNull()
        if (fileList.isEmpty()) {
            showToast(getString(R.string.toast_none_image))
        } else {
            val isVip = UserManagerTool.instant.isVip
            LogEventUtils.addEvent("all_picture_recognition_click", "picture_count" to fileList.size)

            // Each OCR run gets its own folder named by the current milliseconds, so the copies of
            // one run stay apart from the images being edited.
            val ocrUtilsFolder = File(FileConstants.multipleImageFolder, System.currentTimeMillis().toString()).apply {
                mkdir()
            }

            // Cleared first so a repeated tap does not keep copies from an earlier run.
            ocrFileList.clear()
            fileList.forEach {
                val copyFile = File(ocrUtilsFolder, it.name)
                it.copyTo(copyFile)
                ocrFileList.add(copyFile)
            }
            viewModel.ocr(
                this,
                ocrFileList,
                isVip
            )
        }
    }

    private fun saveImageToPdf() {
        val loadingDialog = LoadingDialog(this).apply { show() }

        val gson = Gson()
        // With no record, Gson returns null for the null content and requireNotNull throws, so a
        // new bean named with the current time is used; a parse failure takes the same path.
        val bean = try {
            val imageToPdfJsonDataBean = gson.fromJson(recognitionResultBean?.content, ImageToPdfJsonDataBean::class.java)
            requireNotNull(imageToPdfJsonDataBean)
        } catch (e: Exception) {
            val time = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            ImageToPdfJsonDataBean(name = time)
        }

        // Images belong in the folder of the bean's first existing path; a bean without paths gets
        // a new folder under pdfFolder named by the current milliseconds.
        val dataParentFile = if (bean.filePathList.isNotEmpty()) {
            File(bean.filePathList.first()).parentFile
        } else {
            val pdfParentFolder = File(FileConstants.pdfFolder, System.currentTimeMillis().toString())
            pdfParentFolder.mkdir()
            pdfParentFolder
        }

        val dataList = mutableListOf<String>()
        // Files outside that folder are copied in with overwrite, and files already there are
        // kept; for example, with the folder /x/123, a reshot /cam/b.jpg is stored as
        // /x/123/b.jpg.
        multipleProcessImageAdapter.data.filterNotNull().forEach {
            if (it.parent != dataParentFile.path) {
                val newFile = File(dataParentFile, it.name)
                it.copyTo(newFile, overwrite = true)
                dataList.add(newFile.path)
            } else {
                dataList.add(it.path)
            }
        }

        bean.filePathList = dataList

        val json = gson.toJson(bean)
        // A record is created only on the first save of a new session, typed IMAGE_TO_PDF and
        // stamped to the minute; later saves update the same object.
        if (recognitionResultBean == null) {
            recognitionResultBean = RecognitionResultBean().apply {
                this.type = IdentificationType.IMAGE_TO_PDF.type
                this.create_time = TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
            }
        }

        // The record takes the new JSON and the first stored path as imgPath before save() is
        // called.
        recognitionResultBean?.apply {
            this.content = json
            this.imgPath = dataList.firstOrNull()
            save()
        }

        LogEventUtils.addEvent("function_success", "function_kind" to "photo_pdf")
        loadingDialog.dismiss()
        showToast(getString(R.string.save_success))
    }

    /**
     * The image list is taken before saveImageToPdf runs, so the PDF is built from the adapter's
     * own paths, not from the copies.
     */
    private fun exportPdf() {
        val pdfImageList = multipleProcessImageAdapter.data.filterNotNull()
        val loadingDialog = LoadingDialog(this).apply { show() }

        // 保存一份Json数据
        saveImageToPdf()

        // The PDF is built on the IO dispatcher, and each dialog, navigation and toast step goes
        // back to the main thread through runOnUiThread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val gson = Gson()
                recognitionResultBean?.content?.let {
                    gson.fromJson(it, ImageToPdfJsonDataBean::class.java)
                }
                // The output is named by the current time down to seconds inside pdfFolder; on
                // success the share screen opens and this one closes.
                val createdPdfFile = PdfUtils.createPdf(
                    pdfImageList,
                    File(
                        FileConstants.pdfFolder,
                        "${TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")}.pdf"
                    )
                )
                runOnUiThread {
                    loadingDialog.dismiss()
                    val intent = SharePdfActivity.getJumpIntent(this@MultipleProcessActivity, createdPdfFile)
                    startActivity(intent)
                    finish()
                }
            } catch (e: Exception) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    this@MultipleProcessActivity.showToast(getString(R.string.export_pdf_fail))
                    Log.e("PDF", e.toString(), e)
                }
            }
        }
    }

    /**
     * Back first leaves sort/delete mode; after that, a session without a record asks for
     * confirmation, while a record, whether opened from history or just saved, closes directly.
     */
    override fun onBackPressed() {
        if (viewModel.enableSwipeAndDelete) {
            viewModel.enableSwipeAndDelete = false
        } else {
            if (recognitionResultBean == null) {
                showExitDialog()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The crop screen returns an action code: RESULT_CROP_OK replaces the image at the
        // position, RESULT_CROP_DELETE removes it and refreshes the title, RESULT_CROP_RESHOOT
        // starts a reshoot. A missing code reads as 0 and matches none.
        if (requestCode == START_MULTIPLE_CROP && resultCode == RESULT_OK) {
            data!!.apply {
                when (getIntExtra("INTENT_RESULT", 0)) {
                    // 保存
                    MultipleCropActivity.RESULT_CROP_OK -> {
                        val cropImagePath = getStringExtra(MultipleCropActivity.INTENT_CROP_PATH)!!
                        val imagePosition = getIntExtra("INTENT_IMAGE_POSITION", 0)

                        // Replaces the image at the same index, so the count and the title stay as
                        // they were.
                        multipleProcessImageAdapter.setData(imagePosition, File(cropImagePath))
                    }
                    // 删除
                    MultipleCropActivity.RESULT_CROP_DELETE -> {
                        val imagePosition = getIntExtra("INTENT_IMAGE_POSITION", 0)
                        multipleProcessImageAdapter.removeAt(imagePosition)
                        setTitleWithDataSize(false)
                    }
                    // 重新拍照
                    MultipleCropActivity.RESULT_CROP_RESHOOT -> {
                        val imagePosition = getIntExtra("INTENT_IMAGE_POSITION", 0)
                        startReshootImage(imagePosition)
                    }
                }
            }
        }

        // A reshoot result replaces the image at the returned position, which defaults to 0 when
        // the extra is missing.
        if (requestCode == START_RESHOOT_IMAGE && resultCode == RESULT_OK) {
            data!!.apply {
                val reshootPath = getStringExtra(INTENT_RESHOOT_PATH)!!
                val position = getIntExtra(INTENT_POSITION, 0)
                multipleProcessImageAdapter.setData(position, File(reshootPath))
            }
        }
    }
}
