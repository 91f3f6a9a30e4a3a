/*
 * Shows a captured image in a crop view and, when the user asks, crops it, compresses it if it is
 * over 5 MB, uploads it to cloud storage and sends the resulting URL to one of three OCR endpoints
 * picked by the mode in the launching intent. Each OCR helper copies the image into the
 * single-image folder, builds a RecognitionResultBean, calls save() on it and returns it, or
 * returns null when the response has no data. ocr then logs the success, opens the text or
 * spreadsheet result screen and finishes. The crop cache folder is wiped on every run, and users
 * with no free uses left are sent to the upgrade screen.
 */
package com.rendalia.flashocr.ui.activity.crop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.MediaStoreSignature
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingActivity
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.databinding.ActivityNewCropBinding
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.ktx.saveToFile
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.newCamera.NewCameraActivity
import com.rendalia.flashocr.ui.activity.text.ExcelTextActivity
import com.rendalia.flashocr.ui.activity.text.TextActivity
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.utils.cos.CosUtils
import com.google.gson.Gson
import com.guoliang.customview.LoadingDialog
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.size
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt
import me.nereo.multi_image_selector.utils.TimeUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NewCropActivity : BaseBindingActivity<ActivityNewCropBinding>(), CancelAdapt {

    /**
     * Falls back to NOT_DEFINED when the extra is absent. ocr returns early for that mode and for
     * every other mode without an OCR branch.
     */
    private val modeId by lazy {
        intent.getIntExtra(INTENT_MODEL_ID, IdentificationType.NOT_DEFINED.type)
    }

    private val imageFile by lazy {
        // getSerializableExtra returns null when the extra is missing, and the cast then throws,
        // so callers must launch this screen through getJumpIntent.
        intent.getSerializableExtra(INTENT_IMAGE_FILE) as File
    }

    companion object {

        private const val INTENT_MODEL_ID = "INTENT_MODEL_ID"
        private const val INTENT_IMAGE_FILE = "INTENT_IMAGE_FILE"

        /**
         * Puts both extras this activity reads lazily, so it is the intended way to start the
         * screen.
         */
        fun getJumpIntent(context: Context, type: Int, imageFile: File): Intent {
            val intent = Intent(context, NewCropActivity::class.java)
            intent.putExtra(INTENT_MODEL_ID, type)
            intent.putExtra(INTENT_IMAGE_FILE, imageFile)
            return intent
        }
    }

    override fun viewBinding(): ActivityNewCropBinding {
        return ActivityNewCropBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarX.with(this)
                .fitWindow(true)
                .colorRes(R.color.white)
                .light(true)
                .applyStatusBar()
        // The VIP icon shows for a null user or a non-VIP user and hides only for a VIP.
        UserManagerTool.instant.userLiveData.observe(this) {
            binding.iconVip.visibility = (if (it != null && it.isVip) View.GONE else View.VISIBLE)
        }
        binding.btnIdentify.setOnClickListener {
            // ocr is a suspend function, so it runs in lifecycleScope and is cancelled if the
            // activity is destroyed mid-request.
            lifecycleScope.launch {
                ocr()
            }
        }

        binding.btnReshoot.setOnClickListener {
            // 按识别类型回到对应的拍照页，未知类型按未定义处理
            val type = when (modeId) {
                IdentificationType.NOT_DEFINED.type -> IdentificationType.NOT_DEFINED
                IdentificationType.IDENTIFY_PICTURES.type -> IdentificationType.IDENTIFY_PICTURES
                IdentificationType.IDENTIFY_IC_TEXT.type -> IdentificationType.IDENTIFY_IC_TEXT
                IdentificationType.IDENTIFY_HANDWRITING.type -> IdentificationType.IDENTIFY_HANDWRITING
                IdentificationType.IDENTIFY_TRANSLATION.type -> IdentificationType.IDENTIFY_TRANSLATION
                IdentificationType.FORM_RECOGNITION.type -> IdentificationType.FORM_RECOGNITION
                IdentificationType.MULTIPLE_RECOGNITION.type -> IdentificationType.MULTIPLE_RECOGNITION
                IdentificationType.CERTIFICATE_SCANNER.type -> IdentificationType.CERTIFICATE_SCANNER
                IdentificationType.IMAGE_TO_PDF.type -> IdentificationType.IMAGE_TO_PDF
                else -> IdentificationType.NOT_DEFINED
            }
            // This screen is not finished here, so it stays in the back stack under the camera.
            startActivity(NewCameraActivity.getJumpIntent(this, type))
        }

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        initData()
    }

    private fun initData() {
        // Keying the cache on lastModified makes Glide reload the file when a reshoot rewrites the
        // same path, instead of showing a stale cached bitmap.
        Glide.with(this).asBitmap().load(imageFile)
                .signature(MediaStoreSignature(null, imageFile.lastModified(), 0))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        binding.cropImageView.setImageToCrop(resource)
                    }

                    // Nothing to release, because the bitmap has already been handed to the crop
                    // view.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
    }

    suspend fun ocr() {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.show(getString(R.string.in_recognition))
        val currentTimeMillis = System.currentTimeMillis()
        // VIPs are treated as having 2 uses left. The helpers turn this into the record's time
        // field: freeTime 1 gives 2, while freeTime 2 or more gives 1.
        val freeTime = if (UserManagerTool.getInstant().isVip) 2 else UserManagerTool.getInstant().getFreeTime()
        //用完次数跳支付
        if (freeTime <= 0) {
            loadingDialog.dismiss()
            showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
            startActivity(Intent(this, UpdateVipActivity::class.java))
            return
        }
        // 裁剪 ，存到crop and compressing cache
        val cacheFolder = FileConstants.cropAndCompressingCache
        // Clears any earlier crop so only the current image is in the cache. mkdir creates only
        // the last path level.
        cacheFolder.deleteRecursively()
        cacheFolder.mkdir()
        val cropImage = binding.cropImageView.crop()
        //存到compressFile
        val imageFile = File(FileConstants.cropAndCompressingCache, FileConstants.imageFileName)
        cropImage.saveToFile(imageFile)
        //照片大小超过5M，就压缩
        if (imageFile.length() > 5 * 1024 * 1024) {
            val compressImageFile = Compressor.compress(this@NewCropActivity, imageFile) {
                format(Bitmap.CompressFormat.JPEG)
                size(5 * 1024 * 1024)// 5M
            }
            compressImageFile.copyTo(imageFile, overwrite = true)
        }
        //上傳到cloud服务
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
        val uploadTime = simpleDateFormat.format(Calendar.getInstance().time)
        // If the upload fails, the dialog is closed here and no OCR request is made.
        val imageUrl = try {
            CosUtils.uploadFile(this, imageFile, "ocrimg/$uploadTime/${imageFile.name}")
        } catch (exception: Exception) {

            loadingDialog.dismiss()
            showToast(getString(R.string.upload_fail))
            return
        }
        //除模版外OCR識別
        try {
            // The bare return in the else branch sits inside try, so finally still dismisses the
            // loading dialog for unsupported modes.
            val recognitionResultBean: RecognitionResultBean? = when (modeId) {
                IdentificationType.IDENTIFY_PICTURES.type,
                IdentificationType.IDENTIFY_IC_TEXT.type -> ocrBasic(imageUrl, imageFile, freeTime)
                IdentificationType.IDENTIFY_HANDWRITING.type -> ocrHandwriting(imageUrl, imageFile, freeTime)
                IdentificationType.FORM_RECOGNITION.type -> ocrForm(imageUrl, imageFile, freeTime)
                else -> {
                    return
                }
            }

            // A null result, meaning the response had no data, gets the same failure toast as an
            // exception.
            recognitionResultBean?.let {
                // The logged size is that of the uploaded file, which is already compressed when
                // needed. The time counts from the start of ocr, so it includes the upload.
                ocrSuccessAddLog(modeId, imageFile.length(), currentTimeMillis)
                val jumpIntent = if (modeId == IdentificationType.FORM_RECOGNITION.type) {
                    ExcelTextActivity.getJumpIntent(this, it)
                } else {
                    TextActivity.getJumpIntent(this, it)
                }
                startActivity(jumpIntent)
                // Finishing means Back from the result screen skips the crop screen.
                finish()
            } ?: run {
                showToast(getString(R.string.ocr_fail))
            }
        } catch (exception: Exception) {
            showToast(getString(R.string.ocr_fail))
        } finally {
            loadingDialog.dismiss()
        }
    }

    /**
     * Maps the mode to an analytics label. Unmatched modes are reported as "other".
     */
    private fun ocrSuccessAddLog(type: Int, pictureSize: Long, startTime: Long) {
        val functionKind = when {
            type == IdentificationType.IDENTIFY_PICTURES.type -> "photo_recognition"
            type == IdentificationType.IDENTIFY_IC_TEXT.type -> "import_image"
            type == IdentificationType.IDENTIFY_HANDWRITING.type -> "handwriting_recognition"
            type == IdentificationType.IDENTIFY_TRANSLATION.type -> "photo_translation"
            type == IdentificationType.FORM_RECOGNITION.type -> "table_recognition"
            else -> "other"
        }

        LogEventUtils.addEvent("function_success", "function_kind" to functionKind, "picture_size" to pictureSize,
                "ocr_time" to System.currentTimeMillis() - startTime)
    }

    /**
     * Only the first form in data is kept, serialized whole to JSON as content. A null or empty
     * data list returns null.
     */
    suspend fun ocrForm(
        imageUrl: String, compressImageFile: File,
        freeTime: Int
    ): RecognitionResultBean? {
        val deviceId = AppUtils.getAndroidId(this)
        val formBeans = RetrofitManager.ktService.ocrForm(imageUrl, deviceId, 1)
        val copyFile = File(FileConstants.singleImageFolder, compressImageFile.name)
        // The image is copied before data is checked, so the copy is left behind even when null is
        // returned.
        compressImageFile.copyTo(copyFile, overwrite = true)
        formBeans.data?.let {
            val formBean = it.firstOrNull()
            formBean?.let {
                return RecognitionResultBean().apply {
                    type = modeId
                    // Same rule as in the other helpers: 2 when fewer than 2 uses remained,
                    // otherwise 1.
                    time = if (freeTime < 2) 2 else 1
                    Gson().toJson(formBean).also {
                        content = it
                    }
                    this.create_time = TimeUtils.timeFormat(
                        System.currentTimeMillis(),
                        "yyyy-MM-dd HH:mm"
                    )
                    imgPath = copyFile.path
                    this.translate = false
                    // save() is called on the bean before it is returned, so the record is written
                    // before any result screen opens.
                    save()
                }
            }
        }
        return null
    }

    /**
     * Joins detectedtext from every textdetection of every returned item, each followed by a
     * newline. Empty but non-null data still yields a bean with empty content.
     */
    suspend fun ocrHandwriting(
        imageUrl: String,
        compressImageFile: File,
        freeTime: Int
    ): RecognitionResultBean? {
        val deviceId = AppUtils.getAndroidId(this)
        val bean = RetrofitManager.ktService.ocrHandwriting(imageUrl, deviceId, 1)
        val copyFile = File(FileConstants.singleImageFolder, compressImageFile.name)
        compressImageFile.copyTo(copyFile, overwrite = true)

        // The return inside let exits the function with the saved bean, and the elvis branch runs
        // only when data is null.
        bean.data?.let {
            return RecognitionResultBean().apply {
                type = modeId
                time = if (freeTime < 2) 2 else 1
                val stringBuffer = StringBuffer()
                it.forEach {
                    it.textdetections.forEach {
                        stringBuffer.append(it.detectedtext)
                        stringBuffer.append("\n")
                    }
                }
                content = stringBuffer.toString()
                this.create_time = TimeUtils.timeFormat(
                    System.currentTimeMillis(),
                    "yyyy-MM-dd HH:mm"
                )
                imgPath = copyFile.path
                this.translate = false
                save()
            }
        } ?: run {
            return null
        }
    }

    /**
     * Builds its bean exactly as ocrHandwriting does and differs only in the endpoint it calls.
     * ocr uses it for both picture and imported-image modes.
     */
    suspend fun ocrBasic(
        imageUrl: String,
        compressImageFile: File,
        freeTime: Int
    ): RecognitionResultBean? {
        val deviceId = AppUtils.getAndroidId(this)
        val bean = RetrofitManager.ktService.ocrBasic(imageUrl, deviceId, 1)
        val copyFile = File(FileConstants.singleImageFolder, compressImageFile.name)
        compressImageFile.copyTo(copyFile, overwrite = true)

        // Non-null data always produces a saved bean, even when no text was detected.
        bean.data?.let {
            return RecognitionResultBean().apply {
                type = modeId
                time = if (freeTime < 2) 2 else 1
                val stringBuffer = StringBuffer()
                it.forEach {
                    it.textdetections.forEach {
                        stringBuffer.append(it.detectedtext)
                        stringBuffer.append("\n")
                    }
                }
                content = stringBuffer.toString()
                this.create_time = TimeUtils.timeFormat(
                    System.currentTimeMillis(),
                    "yyyy-MM-dd HH:mm"
                )
                imgPath = copyFile.path
                this.translate = false
                save()
            }
        } ?: run {
            return null
        }
    }
}
