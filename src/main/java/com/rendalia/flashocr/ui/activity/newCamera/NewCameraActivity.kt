/*
 * Runs a camera screen where the user swipes a horizontal tab strip to pick a recognition mode,
 * then shoots or imports pictures and routes them onward by mode. Every setup step waits for the
 * camera permission, after which the adapter's selected-model LiveData and the nowState field
 * decide which buttons show and what the back action does. Pictures from the shutter or the
 * gallery all arrive in onImageFileGet. Multi-image modes collect them in MultipleImageViewModel,
 * certificate scanning feeds CertificateScannerViewModel, translation shows an in-place result,
 * and all other modes go straight to cropping. Launch intents come from the companion; the add
 * variant reopens one mode with images already collected.
 */
package com.rendalia.flashocr.ui.activity.newCamera

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingActivity
import com.rendalia.flashocr.databinding.ActivityNewCameraBinding
import com.rendalia.flashocr.databinding.LayoutCertificateScannerBinding
import com.rendalia.flashocr.databinding.LayoutPhotoTranslationBinding
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.ktx.openDefault
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.certificateProcess.CertificateProcessActivity
import com.rendalia.flashocr.ui.activity.crop.NewCropActivity
import com.rendalia.flashocr.ui.activity.multipleProcess.MultipleProcessActivity
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.view.CenterLayoutManager
import com.rendalia.flashocr.viewModel.CertificateScannerViewModel
import com.rendalia.flashocr.viewModel.MultipleImageViewModel
import com.rendalia.flashocr.viewModel.PhotoTranslationViewModel
import com.guoliang.customview.LoadingDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.otaliastudios.cameraview.controls.Flash
import com.permissionx.guolindev.PermissionX
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import java.io.File
import kotlinx.coroutines.launch

class NewCameraActivity : BaseBindingActivity<ActivityNewCameraBinding>() {

    /**
     * Binds the included translation layout against the same root view as the main binding, so its
     * views live in this activity's hierarchy and need no separate inflation.
     */
    val translationBinding: LayoutPhotoTranslationBinding by lazy {
        LayoutPhotoTranslationBinding.bind(binding.root)
    }
    private val certificateScannerBinding: LayoutCertificateScannerBinding by lazy {
        LayoutCertificateScannerBinding.bind(binding.root)
    }
    /**
     * Falls back to IDENTIFY_PICTURES when the intent has no model id, as with getJumpIntent's
     * counterpart callers that pass none.
     */
    private val intentModelId by lazy {
        intent.getIntExtra(
            INTENT_MODEL_ID, IdentificationType.IDENTIFY_PICTURES.type
        )
    }
    private val intentIsAddModel by lazy {
        intent.getBooleanExtra(INTENT_IS_ADD_MODEL, false)
    }
    /**
     * A missing path-array extra gives an empty list rather than null, so later putNewImage and
     * onMultipleDone calls need no null check.
     */
    private val intentAfterFileList by lazy {
        val intentFileList = intent.getStringArrayExtra(INTENT_AFTER_FILE_PATH_LIST)?.toList()
        intentFileList?.map { File(it) } ?: emptyList()
    }

    private val multipleImageViewModel: MultipleImageViewModel by viewModels()
    val photoTranslationViewModel: PhotoTranslationViewModel by viewModels()
    private val certificateScannerViewModel: CertificateScannerViewModel by viewModels()
    val cameraModelItemAdapter: CameraModelItemAdapter by lazy {
        CameraModelItemAdapter()
    }
    private val cameraModelItemLayoutManager: CenterLayoutManager by lazy {
        CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }
    /**
     * Drives onBackPressed. It starts in MODEL_SELECTING and is changed by onImageFileGet, the
     * certificate start button, takePictureCancel and initIntentData.
     */
    private var nowState = STATE.MODEL_SELECTING
    /**
     * While false, switchCameraModelById and switchCameraModelByPosition return early. The tab
     * layout manager's scrolling is locked in step through setEnableCameraModelTab.
     */
    private var enableCameraModelTab = true

    /**
     * MODEL_SELECTING lets back leave the screen. GOT_PICTURE and SHOW_RESULT make back discard
     * the capture. ADD_MODEL makes back return the pre-loaded files to MultipleProcessActivity.
     */
    enum class STATE {
        MODEL_SELECTING, GOT_PICTURE, SHOW_RESULT, ADD_MODEL
    }

    override fun viewBinding(): ActivityNewCameraBinding {
        return ActivityNewCameraBinding.inflate(layoutInflater)
    }

    /**
     * Keep the flag and the layout manager in step: the flag blocks programmatic switches, while
     * setCanScroll blocks the user swiping the tab strip.
     */
    fun setEnableCameraModelTab(value: Boolean) {
        enableCameraModelTab = value
        cameraModelItemLayoutManager.setCanScroll(value)
    }

    /**
     * All camera, tab, observer and intent setup happens only once the camera permission is
     * granted. Without it the activity finishes before any view is wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes the status bar transparent over the camera preview, with light(false).
        UltimateBarX.with(this).transparent().light(false).applyStatusBar()
        checkPermission({
            // Order matters here. The model list must be in the adapter before initIntentData
            // searches it by id, and the observers in initActivityEvent must be registered before
            // the intent data can change the selection.
            initCameraView()
            initCameraModelTabs()
            initCameraModelData()
            initCameraViewListener()
            initActivityEvent()
            initPhotoTranslationViewModel()
            initCertificateScanner()
            initIntentData()
        }, {
            showToast(getString(R.string.need_permission_camera))
            finish()
        })
    }

    /**
     * Back behaves by state. In ADD_MODEL it does not discard anything: it reopens
     * MultipleProcessActivity with the files the screen was launched with, and any images taken
     * here are ignored.
     */
    override fun onBackPressed() {
        when (nowState) {
            STATE.MODEL_SELECTING -> super.onBackPressed()
            STATE.GOT_PICTURE -> takePictureCancel()
            STATE.SHOW_RESULT -> takePictureCancel()
            STATE.ADD_MODEL -> onMultipleDone(
                cameraModelItemAdapter.selectedCameraModel.modelId, intentAfterFileList
            )
        }
    }

    /**
     * Resets to the mode picker: it empties both image view models, restores the default buttons
     * and unlocks the tabs. Calling changeViewToModel last re-applies the per-mode overrides, so
     * the certificate mode hides the shutter again.
     */
    private fun takePictureCancel() {
        multipleImageViewModel.clearImage()
        binding.btnCancel.visibility = View.GONE
        binding.btnBack.visibility = View.VISIBLE
        binding.btnShutter.visibility = View.VISIBLE
        binding.btnImport.visibility = View.VISIBLE
        translationBinding.transitionResultLayout.visibility = View.GONE
        setEnableCameraModelTab(true)
        certificateScannerViewModel.clearImage()
        certificateScannerBinding.getPhotoIndicator.visibility = View.GONE
        nowState = STATE.MODEL_SELECTING
        changeViewToModel(cameraModelItemAdapter.selectedCameraModel)
    }

    /**
     * Hands the file paths and mode id to MultipleProcessActivity and closes this screen, so
     * returning from there does not land back on the camera.
     */
    private fun onMultipleDone(modelId: Int, imageFileList: List<File>) {
        startActivity(
            MultipleProcessActivity.getJumpIntent(
                this, imageFileList.map { it.path }.toTypedArray(), modelId
            )
        )
        finish()
    }

    /**
     * Makes sure the camera cache directory exists before returning a file inside it. mkdir
     * creates only the last path segment and its result is ignored.
     */
    fun getNewImageFile(): File {
        val ocrCameraCache = FileConstants.ocrCameraCache
        if (!ocrCameraCache.exists()) {
            ocrCameraCache.mkdir()
        }
        // The name comes from FileConstants.imageFileName. Callers copy with overwrite enabled, so
        // an existing file of that name is replaced.
        return File(ocrCameraCache, FileConstants.imageFileName)
    }

    /**
     * If the permission is already held, onGranted runs at once and in-line inside onCreate.
     * Otherwise PermissionX asks, shows the same explanation text in both the rationale dialog and
     * the go-to-settings dialog, and reports once through request.
     */
    private fun checkPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        if (PermissionX.isGranted(this, Manifest.permission.CAMERA)) {
            onGranted()
        } else {
            PermissionX.init(this).permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason { scope, deniedList ->
                    scope.showRequestReasonDialog(
                        deniedList,
                        getString(R.string.need_permission_camera),
                        getString(R.string.ok),
                        getString(R.string.cancel)
                    )
                }.onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.need_permission_camera),
                        getString(R.string.ok),
                        getString(R.string.cancel)
                    )
                }.request { allGranted, _, _ ->
                    if (allGranted) {
                        // Runs asynchronously after the system dialog, so the whole setup in
                        // onCreate happens later in this case.
                        onGranted()
                    } else {
                        onDenied()
                        showToast(getString(R.string.need_permission_camera))
                        finish()
                    }
                }
        }
    }

    /**
     * First resets the views every mode shares (shutter and import shown, language switch and
     * certificate picker hidden), then applies per-mode overrides. Modes not named in the when
     * keep the defaults.
     */
    private fun changeViewToModel(cameraModel: CameraModelItemBean) {
        binding.btnShutter.visibility = View.VISIBLE
        binding.btnImport.visibility = View.VISIBLE
        translationBinding.transitionSwitchLanguage.visibility = View.GONE
        certificateScannerBinding.certificateSelectLayout.visibility = View.GONE
        when (cameraModel.modelId) {
            // Certificate scanning starts from a type picker, so shutter and import stay hidden
            // until btnStart is pressed.
            IdentificationType.CERTIFICATE_SCANNER.type -> {
                binding.btnShutter.visibility = View.GONE
                binding.btnImport.visibility = View.GONE
                certificateScannerBinding.certificateSelectLayout.visibility = View.VISIBLE
            }

            IdentificationType.IDENTIFY_TRANSLATION.type -> {
                binding.btnShutter.visibility = View.VISIBLE
                binding.btnImport.visibility = View.VISIBLE
                translationBinding.transitionSwitchLanguage.visibility = View.VISIBLE
            }
        }
        // Maps the mode id to an analytics label. NOT_DEFINED and IDENTIFY_PICTURES share one
        // label, and unmatched ids fall to the else branch. The event is logged on every mode
        // change, including the re-apply in takePictureCancel.
        val trackName = when (cameraModel.modelId) {
            IdentificationType.NOT_DEFINED.type -> "photo_recognition"
            IdentificationType.IDENTIFY_PICTURES.type -> "photo_recognition"
            IdentificationType.IDENTIFY_IC_TEXT.type -> "import_image"
            IdentificationType.IDENTIFY_HANDWRITING.type -> "handwriting_recognition"
            IdentificationType.IDENTIFY_TRANSLATION.type -> "photo_translation"
            IdentificationType.FORM_RECOGNITION.type -> "form_recognition"
            IdentificationType.MULTIPLE_RECOGNITION.type -> "multiple_recognition"
            IdentificationType.CERTIFICATE_SCANNER.type -> "certificate_scan"
            IdentificationType.IMAGE_TO_PDF.type -> "photo_pdf"
            else -> ""
        }
        LogEventUtils.addEvent("photo_slide_function", "type" to trackName)
    }

    /**
     * Single entry point for each new image, whether from the camera listener or from
     * importPicture, with the mode id fixed by the caller. The when chooses whether the image is
     * kept on this screen or sent elsewhere.
     */
    fun onImageFileGet(file: File, modelId: Int) {
        when (modelId) {
            IdentificationType.MULTIPLE_RECOGNITION.type -> {
                loadingDialog.dismiss()
                // Only the first image moves MODEL_SELECTING to GOT_PICTURE. In ADD_MODEL the
                // state is kept, so back still returns the launch files.
                if (nowState == STATE.MODEL_SELECTING) {
                    nowState = STATE.GOT_PICTURE
                }
                setEnableCameraModelTab(false)
                binding.btnBack.visibility = View.GONE
                binding.btnCancel.visibility = View.VISIBLE
                // The image-list observer in initActivityEvent reacts to this by updating the
                // preview and re-enabling the shutter while below the limit.
                multipleImageViewModel.putNewImage(file)
            }

            // Same handling as MULTIPLE_RECOGNITION: both modes collect several images in the
            // shared MultipleImageViewModel.
            IdentificationType.IMAGE_TO_PDF.type -> {
                loadingDialog.dismiss()
                if (nowState == STATE.MODEL_SELECTING) {
                    nowState = STATE.GOT_PICTURE
                }
                setEnableCameraModelTab(false)
                binding.btnBack.visibility = View.GONE
                binding.btnCancel.visibility = View.VISIBLE
                multipleImageViewModel.putNewImage(file)
            }

            // The certificate view model owns the capture sequence. Its successLiveData later
            // opens CertificateProcessActivity.
            IdentificationType.CERTIFICATE_SCANNER.type -> {
                loadingDialog.dismiss()
                certificateScannerViewModel.putNewImage(file)
            }

            // The loading dialog stays up here, unlike the other branches. translatePictureFile
            // runs in lifecycleScope, so it is cancelled if the activity is destroyed.
            IdentificationType.IDENTIFY_TRANSLATION.type -> {
                nowState = STATE.SHOW_RESULT
                loadingDialog.show(getString(R.string.in_recognition))
                lifecycleScope.launch {
                    translatePictureFile(this@NewCameraActivity, file)
                }
            }

            else -> {
                loadingDialog.dismiss()
                startActivity(
                    NewCropActivity.getJumpIntent(
                        this, modelId, file
                    )
                )
                finish()
            }
        }
    }

    /**
     * Selects the launch mode's tab first. In add mode it hides the tab strip, since
     * initCameraModelData left only one model. For the two multi-image modes it also pre-loads the
     * files passed in.
     */
    private fun initIntentData() {
        // Runs while enableCameraModelTab is still true, so the early return in
        // switchCameraModelById does not skip it.
        switchCameraModelById(intentModelId)
        if (intentIsAddModel) {
            nowState = STATE.ADD_MODEL
            binding.cameraModelTabs.visibility = View.INVISIBLE
            binding.cameraModelTabsIndicator.visibility = View.INVISIBLE
            when (intentModelId) {
                IdentificationType.MULTIPLE_RECOGNITION.type -> {
                    multipleImageViewModel.putNewImage(intentAfterFileList)
                }

                IdentificationType.IMAGE_TO_PDF.type -> {
                    multipleImageViewModel.putNewImage(intentAfterFileList)
                }
            }
        }

    }

    private fun initCameraView() {
        // Ties the camera to this activity's lifecycle, so the preview opens and closes with it.
        binding.cameraView.setLifecycleOwner(this)
    }

    private fun initCameraViewListener() {
        binding.cameraView.addCameraListener(NewCameraListener(this))
    }

    /**
     * One PagerSnapHelper is shared by the tab strip, its header/footer views, the click listener
     * and the scroll listener, so every path settles on one snapped tab.
     */
    private fun initCameraModelTabs() {
        binding.cameraModelTabs.apply {
            layoutManager = cameraModelItemLayoutManager
            val tabPagerSnapHelper = PagerSnapHelper().also { it.attachToRecyclerView(this) }
            adapter = cameraModelItemAdapter
            // Two header and two footer views wrap the model items, all built by tabHeaderView
            // with the same strip and snap helper.
            cameraModelItemAdapter.addHeaderView(
                tabHeaderView(this, tabPagerSnapHelper, this@NewCameraActivity)
            )
            cameraModelItemAdapter.addHeaderView(
                tabHeaderView(this, tabPagerSnapHelper, this@NewCameraActivity)
            )
            cameraModelItemAdapter.addFooterView(
                tabHeaderView(this, tabPagerSnapHelper, this@NewCameraActivity)
            )
            cameraModelItemAdapter.addFooterView(
                tabHeaderView(this, tabPagerSnapHelper, this@NewCameraActivity)
            )

            cameraModelItemAdapter.setOnItemClickListener(
                tabItemClickListener(this, tabPagerSnapHelper, this@NewCameraActivity)
            )
            addOnScrollListener(
                tabScrollListener(
                    cameraModelItemAdapter,
                    this,
                    tabPagerSnapHelper,
                    this@NewCameraActivity
                )
            )
        }
    }

    /**
     * Add mode shows only the launching model. If no IdentificationType has that id, the adapter
     * is left unchanged. Otherwise seven modes load in a fixed order, and that list index is what
     * switchCameraModelById searches.
     */
    private fun initCameraModelData() {
        if (intentIsAddModel) {
            IdentificationType.values().firstOrNull { it.type == intentModelId }?.let {
                cameraModelItemAdapter.setNewInstance(mutableListOf(CameraModelItemBean.get(it)))
            }
        } else {
            cameraModelItemAdapter.setNewInstance(
                mutableListOf(
                    CameraModelItemBean.get(IdentificationType.IDENTIFY_PICTURES),
                    CameraModelItemBean.get(IdentificationType.IDENTIFY_HANDWRITING),
                    CameraModelItemBean.get(IdentificationType.IDENTIFY_TRANSLATION),
                    CameraModelItemBean.get(IdentificationType.FORM_RECOGNITION),
                    CameraModelItemBean.get(IdentificationType.MULTIPLE_RECOGNITION),
                    CameraModelItemBean.get(IdentificationType.IMAGE_TO_PDF),
                    CameraModelItemBean.get(IdentificationType.CERTIFICATE_SCANNER)
                )
            )
        }
    }

    /**
     * Wires the LiveData observers and click handlers. Back, cancel and the translation back
     * button all route through onBackPressed, so the state-based handling applies to each of them.
     */
    private fun initActivityEvent() {
        cameraModelItemAdapter.selectedCameraModelLiveData.observe(this) { model ->
            changeViewToModel(model)
        }
        // Hides the preview when no images are collected. Otherwise it shows the count and the
        // newest image as a thumbnail.
        multipleImageViewModel.imgCacheListLiveData.observe(this) { list ->
            binding.previewLayout.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            binding.previewImageCount.text = list.size.toString()
            list.lastOrNull()?.let {
                Glide.with(this).load(it).placeholder(R.color.white).into(binding.previewImage)
            }
            // Re-enables the shutter that takePicture disabled, but only while below the limit.
            // With a limit of 3, a list of 2 keeps it clickable and a list of 3 leaves it
            // disabled.
            binding.btnShutter.isClickable = list.size < multipleImageViewModel.maxImageSize
        }
        binding.btnShutter.setOnClickListener {
            Tracker.onClick(it)
            takePicture()
        }
        binding.switchFlashLight.setOnClickListener {
            Tracker.onClick(it)
            switchFlashLightModel()
        }
        binding.btnBack.setOnClickListener {
            Tracker.onClick(it)
            onBackPressed()
        }
        binding.btnCancel.setOnClickListener {
            Tracker.onClick(it)
            onBackPressed()
        }
        binding.btnImport.setOnClickListener {
            Tracker.onClick(it)
            importPicture()
        }
        // Tapping the preview finishes collecting and sends the gathered images to
        // MultipleProcessActivity.
        binding.previewLayout.setOnClickListener {
            Tracker.onClick(it)
            onMultipleDone(
                cameraModelItemAdapter.selectedCameraModel.modelId,
                multipleImageViewModel.imgCacheList
            )
        }

        translationBinding.transitionSwitchLanguage.setOnClickListener {
            Tracker.onClick(it)
            photoTranslationViewModel.showLanguageSelectFragment(
                supportFragmentManager
            )
        }
        translationBinding.transitionBtnCopy.setOnClickListener {
            Tracker.onClick(it)
            LogEventUtils.addEvent("translate_page_copy")
            // Copies the current translated text from the view model.
            AppUtils.copy(photoTranslationViewModel.targetText)
        }
        translationBinding.transitionBtnCheck.setOnClickListener {
            Tracker.onClick(it)
            LogEventUtils.addEvent("translate_page_check")
            // recognitionResultBean is force-unwrapped, so this button must only be reachable once
            // a translation result exists.
            startActivity(
                TranslateActivity.getJumpIntent(
                    this, photoTranslationViewModel.recognitionResultBean!!
                )
            )
            finish()
        }
        translationBinding.transitionBtnBack.setOnClickListener {
            Tracker.onClick(it)
            onBackPressed()
        }
    }

    /**
     * Requests the language list labelled in Chinese or English, chosen from the channel check.
     * The observer keeps the target-language label in step with the view model's current choice.
     */
    private fun initPhotoTranslationViewModel() {
        val languageCode = if (ChannelUtil.isZh(this)) "zh" else "en"
        photoTranslationViewModel.getLanguages(languageCode)
        photoTranslationViewModel.getLanguageLiveData().observe(this) {
            translationBinding.transitionTargetText.text = it.language.name
        }
    }

    /**
     * Builds the certificate type picker from every CertificateModelItemBean value. Tapping one
     * stores it in the view model, whose LiveData then toggles the matching example image.
     */
    private fun initCertificateScanner() {
        val adapter = CertificateModelItemAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            certificateScannerViewModel.selectedModel = adapter.data[position]
        }
        with(certificateScannerBinding.certificateModelRecyclerView) {
            this.adapter = adapter
        }
        adapter.setNewInstance(CertificateModelItemBean.values().toMutableList())
        certificateScannerViewModel.selectedModelLiveData.observe(this) { model ->
            certificateScannerBinding.layoutHint.children.forEach { it.visibility = View.GONE }
            if (model == null) return@observe
            when (model) {
                CertificateModelItemBean.ID_CARD -> {
                    certificateScannerBinding.exampleIdCard.visibility = View.VISIBLE
                }

                CertificateModelItemBean.ACCOUNT_BOOK -> {
                    certificateScannerBinding.exampleAccountBook.visibility = View.VISIBLE
                }

                CertificateModelItemBean.PASSPORT -> {
                    certificateScannerBinding.examplePassport.visibility = View.VISIBLE
                }

                CertificateModelItemBean.DRIVER_LICENSE -> {
                    certificateScannerBinding.exampleDriverLicense.visibility = View.VISIBLE
                }

                CertificateModelItemBean.DRIVING_LICENSE -> {
                    certificateScannerBinding.exampleDrivingLicense.visibility = View.VISIBLE
                }

                CertificateModelItemBean.DEED -> {
                    certificateScannerBinding.exampleDeed.visibility = View.VISIBLE
                }

                CertificateModelItemBean.BUSINESS_LICENSE -> {
                    certificateScannerBinding.exampleBusinessLicense.visibility = View.VISIBLE
                }

                CertificateModelItemBean.BANK_CARD -> {
                    certificateScannerBinding.exampleBankCard.visibility = View.VISIBLE
                }
            }
        }
        certificateScannerViewModel.indicatorId.observe(this) { id ->
            certificateScannerBinding.getPhotoIndicator.setImageResource(id)
        }
        // Starts a certificate capture. It switches to GOT_PICTURE so back cancels, swaps the
        // picker for the shutter and import buttons, locks the tabs, logs the chosen type as a
        // code from 1 to 8, then hands control to the view model.
        certificateScannerBinding.btnStart.setOnClickListener {
            Tracker.onClick(it)
            nowState = STATE.GOT_PICTURE
            certificateScannerBinding.certificateSelectLayout.visibility = View.GONE
            binding.btnShutter.visibility = View.VISIBLE
            binding.btnImport.visibility = View.VISIBLE
            binding.btnBack.visibility = View.GONE
            binding.btnCancel.visibility = View.VISIBLE
            setEnableCameraModelTab(false)
            LogEventUtils.addEvent("photo_certificate_scanshot",
                "certificate_type" to when (certificateScannerViewModel.selectedModel) {
                    CertificateModelItemBean.ID_CARD -> "1"
                    CertificateModelItemBean.ACCOUNT_BOOK -> "2"
                    CertificateModelItemBean.PASSPORT -> "3"
                    CertificateModelItemBean.DRIVER_LICENSE -> "4"
                    CertificateModelItemBean.DRIVING_LICENSE -> "5"
                    CertificateModelItemBean.DEED -> "6"
                    CertificateModelItemBean.BUSINESS_LICENSE -> "7"
                    CertificateModelItemBean.BANK_CARD -> "8"
                })
            certificateScannerBinding.getPhotoIndicator.visibility = View.VISIBLE

            certificateScannerViewModel.start()
        }
        // Fires when the view model has all the pictures for the chosen certificate. It passes
        // their paths and the type on and closes the camera.
        certificateScannerViewModel.successLiveData.observe(this) { fileList ->
            startActivity(
                CertificateProcessActivity.getJumpIntent(
                    this,
                    fileList.map { it.path }.toTypedArray(),
                    certificateScannerViewModel.selectedModel
                )
            )
            finish()
        }
    }

    /**
     * Shows loading and takes a preview snapshot. The shutter stays unclickable until the
     * image-list observer re-enables it; in this class no other line makes it clickable again.
     */
    private fun takePicture() {
        loadingDialog.show()
        binding.cameraView.takePictureSnapshot()
        binding.btnShutter.isClickable = false
    }

    /**
     * Cycles the flash: OFF becomes ON and ON becomes OFF. AUTO stays AUTO, and TORCH becomes
     * AUTO. The icon is set to match the new mode.
     */
    private fun switchFlashLightModel() {
        LogEventUtils.addEvent("photo_flashlight")
        binding.cameraView.flash = when (binding.cameraView.flash) {
            Flash.OFF -> {
                binding.switchFlashLight.setImageResource(R.mipmap.ic_camera_flash_light_on)
                Flash.ON
            }

            Flash.ON -> {
                binding.switchFlashLight.setImageResource(R.mipmap.ic_camera_flash_light_off)
                Flash.OFF
            }

            Flash.AUTO -> {
                binding.switchFlashLight.setImageResource(R.mipmap.ic_camera_flash_light_auto)
                Flash.AUTO
            }

            Flash.TORCH -> {
                binding.switchFlashLight.setImageResource(R.mipmap.ic_camera_flash_light_auto)
                Flash.AUTO
            }
        }
    }

    /**
     * The mode is read once before the picker opens, so images go to the mode that was selected at
     * tap time. Multi-image modes may pick up to the remaining capacity; every other mode picks
     * one.
     */
    private fun importPicture() {
        val modelId = cameraModelItemAdapter.selectedCameraModel.modelId
        val selector = when (modelId) {
            IdentificationType.MULTIPLE_RECOGNITION.type -> {
                val maxSelectNum = multipleImageViewModel.getAvailableImageNum()
                PictureSelector.create(this).openDefault()
                    .maxSelectNum(maxSelectNum)
            }

            IdentificationType.IMAGE_TO_PDF.type -> {
                val maxSelectNum = multipleImageViewModel.getAvailableImageNum()
                PictureSelector.create(this).openDefault()
                    .maxSelectNum(maxSelectNum)
            }

            else -> {
                PictureSelector.create(this).openDefault().maxSelectNum(1)
            }
        }

        selector.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>) {
                // Each picked file is copied into a fresh cache file before use, preferring
                // androidQToPath over path when it is non-null. Each copy is then handled as if
                // taken by the camera.
                result.forEach {
                    val newFile = getNewImageFile()
                    File(it.androidQToPath ?: it.path).copyTo(
                        newFile, true
                    )
                    onImageFileGet(newFile, modelId)
                }
            }

            // Cancelling the picker changes nothing.
            override fun onCancel() {
            }
        })
    }

    /**
     * Finds the model's index in the adapter data. If no model matches, the first tab (index 0) is
     * used; if several match, the last one wins.
     */
    private fun switchCameraModelById(modelId: Int) {
        if (!enableCameraModelTab) return
        var pos = 0
        cameraModelItemAdapter.data.forEachIndexed { index, bean ->
            if (bean.modelId == modelId) {
                pos = index
            }
        }
        switchCameraModelByPosition(pos)
    }

    /**
     * Posting defers the scroll until the tab RecyclerView has been laid out. The target is the
     * data index plus one.
     */
    fun switchCameraModelByPosition(position: Int) {
        if (!enableCameraModelTab) return
        binding.cameraModelTabs.post {
            cameraModelItemLayoutManager.smoothScrollToPosition(
                binding.cameraModelTabs,
                RecyclerView.State(),
                position + 1
            )
        }
    }

    companion object {
        private const val INTENT_MODEL_ID = "INTENT_MODEL_ID"
        private const val INTENT_IS_ADD_MODEL = "INTENT_IS_ADD_MODEL"
        private const val INTENT_AFTER_FILE_PATH_LIST = "INTENT_AFTER_FILE_PATH_LIST"

        /**
         * Builds the add-mode launch: it carries the mode id, the add flag, and the collected
         * files as a path array, read back by the lazy intent fields.
         */
        fun getAddJumpIntent(
            context: Context,
            identificationType: IdentificationType,
            fileList: List<File>
        ): Intent {
            return Intent(context, NewCameraActivity::class.java).apply {
                putExtra(INTENT_MODEL_ID, identificationType.type)
                putExtra(INTENT_IS_ADD_MODEL, true)
                putExtra(INTENT_AFTER_FILE_PATH_LIST, fileList.map { it.path }.toTypedArray())
            }
        }

        /**
         * Normal launch carries only the mode id. The add flag then defaults to false and the file
         * list to empty.
         */
        fun getJumpIntent(
            context: Context,
            identificationType: IdentificationType
        ): Intent {
            return Intent(context, NewCameraActivity::class.java).apply {
                putExtra(INTENT_MODEL_ID, identificationType.type)
            }
        }
    }
}
