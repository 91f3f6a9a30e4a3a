/*
 * Shows a camera shot or a picked image for cropping, uploads the cropped bitmap to COS storage,
 * and sends the returned URL to the presenter for text or table recognition. initView loads the
 * image into the crop view and wires the buttons; the recognize button runs cropIdentify once
 * storage permission is held, or onPermissionsGranted runs it after the permission is granted.
 * After a successful upload the crop is also saved locally and the presenter is called; the View
 * callbacks toIdentify or formSuccess then save a RecognitionResultBean, log timing and open a
 * result screen. cropIdentify sets ocrStartTime, ocrPictureSize and picturePath, and those
 * callbacks read them, so it must run first.
 */
package com.rendalia.flashocr.ui.activity.crop

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.ktx.saveToFile
import com.rendalia.flashocr.mvp.contract.ToIdentifyContract
import com.rendalia.flashocr.mvp.model.indentify.GeneralbasicocrBean
import com.rendalia.flashocr.mvp.model.indentify.form.FormBean
import com.rendalia.flashocr.mvp.presenter.ToIdentifyPresenter
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.camera.CameraActivity
import com.rendalia.flashocr.ui.activity.text.ExcelTextActivity
import com.rendalia.flashocr.ui.activity.text.TextActivity
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.CameraUtils
import com.rendalia.flashocr.utils.DateUtils
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.utils.cos.CosUtils
import com.google.gson.Gson
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt
import me.nereo.multi_image_selector.utils.TimeUtils
import me.pqpo.smartcropperlib.view.CropImageView
import pub.devrel.easypermissions.EasyPermissions

/**
 * 裁剪设置页面
 */
class CropUploadActivity : BaseActivity(), ToIdentifyContract.View,
    CancelAdapt {
    /**
     * Intent extra keys for handing the recognized text and the saved bean to the next screen;
     * they are var, so reassigning them changes the keys every sender here uses.
     */
    companion object{
        var CONTENT = "content"
        var RECOGNITIONRESULTBEAN = "recognitionResultBean"
    }

    /**
     * Set by the local save inside cropIdentify's upload lambda and copied into the bean's
     * imgPath; it stays null until an upload has succeeded.
     */
    private var picturePath: String? = null
    /**
     * Set at the start of cropIdentify; the result callbacks subtract it from the current time to
     * log ocr_time in milliseconds.
     */
    private var ocrStartTime = 0L
    /**
     * Holds the cropped bitmap's byteCount, the uncompressed pixel memory, not the JPEG size; a
     * 1000x800 bitmap at 4 bytes per pixel gives 3,200,000. It is logged as picture_size.
     */
    private var ocrPictureSize = 0
    override fun layoutId(): Int {
        return R.layout.activity_crop_upload
    }

    override fun initData() {
    }

    /**
     * Read from the "translate" extra; when true the result opens TranslateActivity instead of a
     * text screen, and it is stored in the saved bean.
     */
    var translate = false
    override fun initView() {
        mPresenter.attachView(this)
        mIvBack = findViewById(R.id.iv_back)
        var mTitle = findViewById<TextView>(R.id.tv_title)
        mTitle.text = getString(R.string.sure_content)
        var type = intent.getStringExtra("type")
        var isWriting = intent.getBooleanExtra("isWriting", false)
        translate = intent.getBooleanExtra("translate", false)
        // With type "camera" and bytes left in CameraActivity's static field, those bytes are
        // decoded to a Bitmap; otherwise the "imgPath" extra must be present or !! throws. Glide
        // loads either kind, hence the Any type.
        val imgPath: Any =
            if (type == "camera" && CameraActivity.pictureData != null)
                BitmapFactory.decodeByteArray(
                    CameraActivity.pictureData, 0,
                    CameraActivity.pictureData?.size!!
                )
            else
                intent.getStringExtra("imgPath")!!
        // Clears the static bytes so a later launch cannot pick up an old picture.
        CameraActivity.pictureData = null
        Glide.with(this@CropUploadActivity).asBitmap().load(
            imgPath
        ).into(object : CustomTarget<Bitmap>() {
            // Glide delivers the bitmap asynchronously; crop() in cropIdentify works on whatever
            // image this has set.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                findViewById<CropImageView>(R.id.mCropImageView).setImageToCrop(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
        // Reshoot just closes this screen, returning to the one that launched it.
        findViewById<LinearLayout>(R.id.ll_again_photo).setOnClickListener {
            finish()
            LogEventUtils.addEvent("cut_page_reshoot")
        }
        findViewById<LinearLayout>(R.id.ll_to_identify).setOnClickListener {
            LogEventUtils.addEvent("cut_page_cut")
            var perms =
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            // Without the permission, the request result comes back through onPermissionsGranted,
            // which reruns cropIdentify with the isWriting extra.
            if (EasyPermissions.hasPermissions(this, *perms)) {
                cropIdentify(isWriting)
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    PERMISSION_STORAGE_MSG,
                    PERMISSION_STORAGE_CODE, *perms
                )
            }
        }
        // The VIP badge is hidden only for a logged-in user whose is_vip equals 1.
        if (isLogin() && user?.is_vip == 1) {
            var ivVip = findViewById<ImageView>(R.id.iv_vip)
            ivVip.visibility = View.GONE
        } else {
            var ivVip = findViewById<ImageView>(R.id.iv_vip)
            ivVip.visibility = View.VISIBLE
        }
    }
    /**
     * Request code that routes the permission result to cropIdentify in onPermissionsGranted.
     */
    val PERMISSION_STORAGE_CODE = 10001
    /**
     * Crops the image, writes the crop to the cache directory and uploads it; the upload lambda
     * runs only on success with the access URL. The loading dialog shown here is dismissed by the
     * failure paths or by the recognition callbacks.
     */
    fun cropIdentify(isWriting: Boolean) {
        ocrStartTime = System.currentTimeMillis()
        var bitmap = findViewById<CropImageView>(R.id.mCropImageView).crop()
        // Encodes the crop as JPEG at quality 100, decodes it back and saves it, through the
        // gallery helper on Android 10 and later or through saveBitmap before that. It then
        // chooses form or general recognition from the DISTINGUISH extra.
        val upload = { url: String ->
            val os = ByteArrayOutputStream()
            ocrPictureSize = bitmap.byteCount
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
            val byteArray = os.toByteArray()
            picturePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                CameraUtils.saveImageToGallery(this, decodeByteArray)
            } else {
                val image: Bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size);
                CameraUtils.saveBitmap(image, this)
            }
            if (intent.getIntExtra(
                    "DISTINGUISH",
                    0
                ) == IdentificationType.FORM_RECOGNITION.type
            ) {
                // The form result comes back through formSuccess.
                mPresenter.toFormIdentify(url, AppUtils.getAndroidId(this))
            } else {
                // The general result comes back through toIdentify; isWriting is passed through
                // unchanged.
                mPresenter.toIdentify(url, AppUtils.getAndroidId(this), isWriting)
            }
        }
        showLoading()
        // The cache directory is wiped and recreated before each upload, so it holds only the
        // current image; mkdir creates only the last path level.
        FileConstants.cosUploadCache.deleteRecursively()
        FileConstants.cosUploadCache.mkdir()
        val imageFileName = FileConstants.imageFileName
        val ocrFile = bitmap.saveToFile(File(FileConstants.cosUploadCache, imageFileName))
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ROOT)
        val date = Calendar.getInstance()
        CosUtils.uploadFileCallback(
            this,
            ocrFile,
            "ocrimg/${simpleDateFormat.format(date.time)}/$imageFileName",
            listener = object : CosXmlResultListener {
                // A success with no access URL is handled as a failure, since recognition needs
                // the URL.
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    val accessUrl = result?.accessUrl
                    if (accessUrl == null) {
                        dismissLoading()
                        showToast("上传图片失败")
                        return
                    }
                    upload(accessUrl)
                }

                // An upload failure ends the flow here with no presenter call, so the dialog has
                // to be dismissed here.
                override fun onFail(
                    request: CosXmlRequest?,
                    exception: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    dismissLoading()
                    showToast("上传图片失败")
                }
            })
    }

    override fun start() {

    }

    /**
     * 初始化P
     */
    private val mPresenter by lazy { ToIdentifyPresenter() }

    /**
     * Joins every detected text from every result, each followed by a newline, so detections "A"
     * and "B" become "A\nB\n".
     */
    override fun toIdentify(generalbasicocrBeans: ArrayList<GeneralbasicocrBean>) {
        // Daily use count is stored under "times" plus today's date; VIPs count as 0, so their
        // bean always records 1. A non-VIP with 2 uses today gets time 3, and 3 is stored further
        // down.
        val times =
            if (isLogin() && user?.is_vip == 1) 0
            else SUtils.getInt(this, "times" + DateUtils.yyMMddDate())
        val stringBuffer = StringBuffer()
        generalbasicocrBeans.forEach {
            it.textdetections.forEach { textdetection ->
                stringBuffer.append(textdetection.detectedtext).append("\n")
            }
        }
        val recognitionResultBean = RecognitionResultBean()
        recognitionResultBean.time = times + 1
        recognitionResultBean.content = stringBuffer.toString()
        recognitionResultBean.create_time =
            TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
        recognitionResultBean.imgPath = picturePath
        // The same DISTINGUISH value picks the analytics label and the result screen; an unlisted
        // type logs "other" and opens TextActivity.
        val ocrType = intent.getIntExtra(
            "DISTINGUISH",
            0
        )
        recognitionResultBean.type = ocrType
        recognitionResultBean.translate = translate
        recognitionResultBean.save()
        val ocrTime = System.currentTimeMillis() - ocrStartTime
        val functionKind = when (ocrType) {
            IdentificationType.IDENTIFY_PICTURES.type -> "photo_recognition"
            IdentificationType.IDENTIFY_IC_TEXT.type -> "import_image"
            IdentificationType.IDENTIFY_HANDWRITING.type -> "handwriting_recognition"
            IdentificationType.IDENTIFY_TRANSLATION.type -> "photo_translation"
            IdentificationType.FORM_RECOGNITION.type -> "table_recognition"
            else -> "other"
        }
        LogEventUtils.addEvent(
            "function_success",
            "function_kind" to functionKind,
            "picture_size" to ocrPictureSize,
            "ocr_time" to ocrTime
        )
        // The translate flag wins over the form type when choosing the next screen.
        if (translate) {
            startActivity(
                Intent(this, TranslateActivity::class.java)
                    .putExtra(CONTENT, stringBuffer.toString())
                    .putExtra(RECOGNITIONRESULTBEAN, recognitionResultBean)
            )
        } else {
            startActivity(
                Intent(
                    this,
                    if (ocrType == IdentificationType.FORM_RECOGNITION.type)
                        ExcelTextActivity::class.java
                    else
                        TextActivity::class.java
                )
                    .putExtra(CONTENT, stringBuffer.toString())
                    .putExtra(RECOGNITIONRESULTBEAN, recognitionResultBean)
            )
        }
        // Only non-VIPs have the stored count raised, matching the 0 used above for VIPs.
        if (!isLogin() || user?.is_vip != 1) {
            SUtils.setInt(this, "times" + DateUtils.yyMMddDate(), times + 1)
        }
        dismissLoading()
        // Finishing means Back from the result screen skips this crop screen.
        finish()
    }

    /**
     * Only the first table is kept, saved as Gson JSON and opened in ExcelTextActivity; an empty
     * list shows a toast instead, and either way this screen stays open.
     */
    override fun formSuccess(formBeen: ArrayList<FormBean>) {
        if (formBeen.size > 0) {
            val formBean = formBeen[0]
            val times =
                if (isLogin() && user?.is_vip == 1) 0
                else SUtils.getInt(this, "times" + DateUtils.yyMMddDate())
            val recognitionResultBean = RecognitionResultBean()
            val json = Gson().toJson(formBean)
            recognitionResultBean.time = times + 1
            recognitionResultBean.content = json
            recognitionResultBean.create_time =
                TimeUtils.timeFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
            recognitionResultBean.imgPath = picturePath
            recognitionResultBean.type = intent.getIntExtra(
                "DISTINGUISH",
                0
            )
            recognitionResultBean.translate = translate
            recognitionResultBean.save()
            val ocrTime = System.currentTimeMillis() - ocrStartTime
            LogEventUtils.addEvent(
                "function_success",
                "function_kind" to "table_recognition",
                "picture_size" to ocrPictureSize,
                "ocr_time" to ocrTime
            )
            ExcelTextActivity.startExcelTextActivity(this, formBean, recognitionResultBean)
        } else {
            showToast("表格识别错误")
        }
        dismissLoading()
    }

    /**
     * Code 4011002 refreshes the user by token in lifecycleScope, so the call is cancelled when
     * the activity is destroyed. Code 20010000 stores 6 as today's count and opens
     * UpdateVipActivity. Any other code shows the message.
     */
    override fun showError(msg: String, errorCode: Int) {
        when (errorCode) {
            4011002 -> {
                lifecycleScope.launch { UserManagerTool.instant.updateUserByToken() }
            }
            20010000 -> {
                SUtils.setInt(this, "times" + DateUtils.yyMMddDate(), 6)
                startActivity(Intent(this, UpdateVipActivity::class.java))
                showToast(getString(R.string.the_number_of_free_uses_has_been_used_up_today))
            }
            else -> showToast(msg)
        }
        dismissLoading()
    }

    /**
     * 展示加载
     */
    override fun showLoading() {
        // One dialog covers both the upload and the recognition wait.
        loadingDialog.setLoadingTitle(getString(R.string.in_recognition))
        loadingDialog.setIsShow(true)
    }

    /**
     * 隐藏加载
     */
    override fun dismissLoading() {
        loadingDialog.dismiss()
    }

    /**
     * 销毁p层
     */
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call at the start of initView.
        mPresenter.detachView()
    }

    /**
     * Reads isWriting from the intent again, because the click handler's local value is not
     * reachable here.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        when (requestCode) {
            PERMISSION_STORAGE_CODE -> {
                cropIdentify(intent.getBooleanExtra("isWriting", false))
            }
        }
    }

}
