/*
 * Camera screen that captures or imports images and routes them by launch mode. The CAMERA_TYPE
 * extra selects the mode: 0 is a normal launch, and CameraType values mark reshooting one image or
 * adding images to a batch. In a normal launch, a horizontal snapping picker sets selectedPostion,
 * and ocrType is derived from it. A single capture or import then goes to CropUploadActivity,
 * while multiple-recognition images build up in the view model's list. That list's observer swaps
 * the picker for a preview stack. A reshoot writes a replacement file beside the source and
 * returns its path and position as the activity result, and a batch ends in
 * MultipleProcessActivity.
 */
package com.rendalia.flashocr.ui.activity.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.ui.activity.crop.CropUploadActivity
import com.rendalia.flashocr.ui.activity.multipleProcess.MultipleProcessActivity
import com.rendalia.flashocr.ui.adapter.CameraBottomAdapter
import com.rendalia.flashocr.utils.FileConstants
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.view.CenterLayoutManager
import com.rendalia.flashocr.view.recyclerview.adapter.OnItemClickListener
import com.orhanobut.logger.Logger
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Flash
import java.io.File
import java.util.ArrayList
import kotlinx.android.synthetic.main.activity_camera.*
import me.nereo.multi_image_selector.MultiImageSelector
import pub.devrel.easypermissions.EasyPermissions

class CameraActivity : BaseActivity() {
    private val viewModel: CameraViewModel by viewModels()


    /**
     * True while the torch is on; it is flipped after each tap on the flash button.
     */
    private var openFlash = false
    /**
     * Adapter position of the selected picker entry. Two blank padding items come first, so it
     * runs two ahead of the IdentificationType type value: position 4 maps to type 2.
     */
    var selectedPostion = 2
    /**
     * Either 0 for a normal launch or one of the CameraType values, read from the intent in
     * initData.
     */
    var cameraType = 0
    private val reshootImageData by lazy { ReshootImageData() }
    private val multipleAddData by lazy { MultipleAddData() }

    companion object {
        /**
         * Latest snapshot bytes for CropUploadActivity, kept in the companion so they outlive this
         * instance instead of travelling in the Intent.
         */
        var pictureData: ByteArray? = null// 图片数据
        /**
         * Batch cap: capture is disabled and the multiple selector is not opened once this many
         * images are cached.
         */
        private val maxImageListSize = 20
        const val IS_CAMERA = "camera"
        private const val CAMERA_TYPE = "CAMERA_TYPE"
        private const val IMAGE_SELECTOR_REQUEST_CODE = 100
        private const val IMAGE_SELECTOR_REQUEST_CODE_RESHOOT = 101
        private const val IMAGE_SELECTOR_REQUEST_CODE_MULTIPLE = 102
        private const val PERMISSION_STORAGE_CODE = 10001
        private const val PERMISSION_CAMERA_CODE = 10002

        private const val INTENT_MULTIPLE_IMAGE_PATH_LIST = "INTENT_MULTIPLE_IMAGE_PATH_LIST"
        private const val INTENT_RESHOOT_SOURCE_PATH = "INTENT_RESHOOT_SOURCE_PATH"
        private const val INTENT_RESHOOT_POSITION = "INTENT_RESHOOT_POSITION"
        const val DISTINGUISH = "DISTINGUISH"

        /**
         * Both values are negative, so they differ from the default 0 that initData reads when no
         * CAMERA_TYPE extra is present.
         */
        enum class CameraType(val value: Int) {
            ADD_MULTIPLE_IMAGE(-2),
            RESHOOT_SINGLE_IMAGE(-1)
        }

        /**
         * Files are sent as a String array of paths, and initData turns them back into Files.
         */
        fun getMultipleAddIntent(context: Context, fileList: List<File>): Intent {
            return Intent(context, CameraActivity::class.java).apply {
                putExtra(CAMERA_TYPE, CameraType.ADD_MULTIPLE_IMAGE.value)
                val pathList = mutableListOf<String>().apply {
                    fileList.forEach {
                        add(it.path)
                    }
                }
                putExtra(INTENT_MULTIPLE_IMAGE_PATH_LIST, pathList.toTypedArray())
            }
        }

        /**
         * The position is echoed back unchanged in the result as INTENT_POSITION.
         */
        fun getReshootIntent(context: Context, reshootSourcePath: String, reshootPosition: Int): Intent {
            return Intent(context, CameraActivity::class.java).apply {
                putExtra(CAMERA_TYPE, CameraType.RESHOOT_SINGLE_IMAGE.value)
                putExtra(INTENT_RESHOOT_SOURCE_PATH, reshootSourcePath)
                putExtra(INTENT_RESHOOT_POSITION, reshootPosition)
            }
        }
    }

    override fun start() {
    }

    /**
     * Collects the path of every cached image, giving an empty array if the LiveData has no value.
     * It hands them to MultipleProcessActivity and finishes this screen.
     */
    private fun multipleDone() {
        val allImgList = mutableListOf<String>()
        viewModel.imgCacheListLiveData.value?.forEach {
            allImgList.add(it.path)
        }
        val intent = MultipleProcessActivity.getJumpIntent(this, allImgList.toTypedArray())
        startActivity(intent)
        finish()
    }

    /**
     * Subtracts the two padding slots and looks up the matching type: position 7 gives type 5, and
     * a value with no match gives NOT_DEFINED.
     */
    val ocrType: IdentificationType
        get() = (selectedPostion - 2).let { pos ->
            IdentificationType.values().find { type ->
                type.type == pos
            } ?: IdentificationType.NOT_DEFINED
        }

    /**
     * A reshoot picks exactly one image. Multiple recognition picks up to the free slots. Every
     * other type picks one image for cropping.
     */
    private fun startImportImage() {
        when (cameraType) {
            CameraType.RESHOOT_SINGLE_IMAGE.value -> {
                MultiImageSelector.create().count(1).showCamera(false).start(this, IMAGE_SELECTOR_REQUEST_CODE_RESHOOT)
            }
            else -> when (ocrType) {
                IdentificationType.MULTIPLE_RECOGNITION -> {
                    // Free slots left under the cap: 15 cached gives 5, and 20 cached gives 0, so
                    // no selector opens.
                    val index = maxImageListSize - (viewModel.imgCacheListLiveData.value?.size ?: 0)
                    if (index > 0) {
                        MultiImageSelector.create().count(index).showCamera(false).start(this, IMAGE_SELECTOR_REQUEST_CODE_MULTIPLE)
                    }
                }
                else -> {
                    MultiImageSelector.create().count(1).showCamera(false).start(this, IMAGE_SELECTOR_REQUEST_CODE)
                }
            }
        }

    }

    /**
     * Sets the result before deleting the old source file, so the caller gets the new path and the
     * list position to replace.
     */
    private fun reshootSuccess(reshootFile: File) {
        setResult(Activity.RESULT_OK, Intent().also {
            it.putExtra("INTENT_RESHOOT_PATH", reshootFile.path)
            it.putExtra("INTENT_POSITION", reshootImageData.position)
        })
        reshootImageData.sourceFile?.also {
            it.delete()
        }
        finish()
    }

    override fun initData() {
        // A missing extra yields 0, which matches neither CameraType value, so neither branch
        // below runs.
        cameraType = intent.getIntExtra(CAMERA_TYPE, 0)
        when (cameraType) {
            CameraType.RESHOOT_SINGLE_IMAGE.value -> {
                reshootImageData.apply {
                    // Throws if a reshoot intent lacks the source path.
                    sourcePath = intent.getStringExtra(INTENT_RESHOOT_SOURCE_PATH)!!
                    sourceFile = File(sourcePath!!)
                    position = intent.getIntExtra(INTENT_RESHOOT_POSITION, 0)
                }
            }
            CameraType.ADD_MULTIPLE_IMAGE.value -> {
                multipleAddData.apply {
                    // A missing array becomes an empty list, so both lateinit fields are always
                    // set in this mode.
                    sourcePathList = intent.getStringArrayExtra(INTENT_MULTIPLE_IMAGE_PATH_LIST)?.toList() ?: listOf()
                    sourceFileList = sourcePathList.map { File(it) }
                }
            }
        }
        // At this point the value holds a type, not an adapter position; the block posted in
        // initOcrTypeRecyclerView adds 2 later.
        selectedPostion = if (cameraType == CameraType.ADD_MULTIPLE_IMAGE.value) IdentificationType.MULTIPLE_RECOGNITION.type else intent.getIntExtra("type", 0)
        // Non-empty cache shows the preview stack with its first image and count and hides the
        // picker; an empty cache restores the picker.
        viewModel.imgCacheListLiveData.observe(this) {
            if (it.isNotEmpty()) {
                multiple_recognition_layout.visibility = View.VISIBLE
                mBottomRecyclerView.visibility = View.GONE
                Glide.with(this).load(it.first()).placeholder(R.color.white).into(preview_image)
                previewImageCount.text = it.size.toString()
            } else {
                multiple_recognition_layout.visibility = View.GONE
                mBottomRecyclerView.visibility = View.VISIBLE
            }
            // Capture stays clickable below the cap: 19 images gives true, 20 gives false.
            iv_capture.isClickable = it.size < maxImageListSize
        }
    }

    override fun layoutId() = R.layout.activity_camera

    override fun initView() {
        //设置Activity中全局的ui相关属性，来实现全屏显示的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        // The snapshot arrives asynchronously in onPictureTaken of the listener registered below.
        iv_capture.setOnClickListener {                                                        //拍照
            mCameraView.takePictureSnapshot()
        }

        iv_back.setOnClickListener {                                                           //退出拍照
            // Matches onBackPressed. In add-multiple mode it always finishes into the batch
            // screen. Otherwise a hidden picker means cached images exist, so they are cleared
            // instead of leaving.
            if (cameraType == CameraType.ADD_MULTIPLE_IMAGE.value) {
                multipleDone()
            } else {
                if (mBottomRecyclerView.visibility == View.VISIBLE) {
                    finish()
                } else {
                    viewModel.clearImage()
                }
            }
        }

        btn_done.setOnClickListener {
            multipleDone()
        }

        preview_image.setOnClickListener {
            multipleDone()
        }

        // Switches between OFF and TORCH and updates the icon and label colour, then flips
        // openFlash.
        llFlashPicture.setOnClickListener {
            LogEventUtils.addEvent("photo_flashlight")
            if (openFlash) {                                                                   //闪光灯
                mCameraView.flash = Flash.OFF
                iv_flash.setImageResource(R.mipmap.shoudiantong)
                tv_flash.setTextColor(Color.WHITE)
            } else {
                mCameraView.flash = Flash.TORCH
                iv_flash.setImageResource(R.mipmap.shoudiantong_liang)
                tv_flash.setTextColor(ContextCompat.getColor(this, R.color.color_1B76F9))
            }
            mCameraView.open()
            openFlash = !openFlash
        }
        selectPicture.setOnClickListener {                                                 //打开相册
            LogEventUtils.addEvent("photo_import_image")
            // If permission is missing, the grant continues in onPermissionsGranted under
            // PERMISSION_STORAGE_CODE.
            if (EasyPermissions.hasPermissions(this@CameraActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startImportImage()
            } else {
                EasyPermissions.requestPermissions(this@CameraActivity, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        mCameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // Reshoot writes a file, multiple recognition adds to the batch, and any other
                // type sends the bytes to cropping.
                if (cameraType == CameraType.RESHOOT_SINGLE_IMAGE.value) {
                    // The replacement goes in the source's directory under a FileConstants name;
                    // reshootSuccess then deletes the source.
                    val reshootFile = File(this@CameraActivity.reshootImageData.sourceFile!!.parent, FileConstants.imageFileName)
                    result.toFile(reshootFile) {
                        reshootSuccess(it!!)
                    }

                } else {
                    if (ocrType == IdentificationType.MULTIPLE_RECOGNITION) {
                        viewModel.putNewImage(result)
                    } else {
                        // Only the type marker travels in the Intent; the image bytes stay in the
                        // companion field.
                        pictureData = result.data
                        val i = Intent(this@CameraActivity, CropUploadActivity::class.java)
                        i.putExtra("type", IS_CAMERA)
                        // Adapter positions 4 and 5 are the handwriting and translation entries of
                        // the picker list.
                        i.putExtra("isWriting", selectedPostion == 4)
                        i.putExtra("translate", selectedPostion == 5)
                        i.putExtra(DISTINGUISH, ocrType.type)
                        startActivity(i)
                    }
                }
            }

            override fun onCameraError(exception: CameraException) {
                super.onCameraError(exception)
                Logger.i("Got CameraException #" + exception.reason, true)
            }
        })
        // No picker is built for a reshoot. A normal launch calls deleteCache first, while
        // add-multiple keeps the existing cache.
        if (cameraType != CameraType.RESHOOT_SINGLE_IMAGE.value) {
            if (cameraType == CameraType.ADD_MULTIPLE_IMAGE.value) {
                initOcrTypeRecyclerView()
            } else {
                viewModel.deleteCache()
                initOcrTypeRecyclerView()
            }
        }
    }

    /**
     * Sets up the snapping type picker, wires selection through scroll and click, and seeds the
     * batch in add-multiple mode.
     */
    private fun initOcrTypeRecyclerView() {
        val manager = CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBottomRecyclerView.layoutManager = manager
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(mBottomRecyclerView)
        // Two blank entries at each end pad the list, so the real entries sit at positions 2
        // through 7 (list.size - 3).
        val list: ArrayList<String> = ArrayList()
        list.add("")
        list.add("")
        list.add(getString(R.string.photo_recognition))
        list.add(getString(R.string.import_image))
        list.add(getString(R.string.handwriting_recognition))
        list.add(getString(R.string.photo_translation))
        list.add(getString(R.string.form_recognition))
        list.add(getString(R.string.multiple_recognition))
        list.add("")
        list.add("")
        val adapter = CameraBottomAdapter(this, list)
        mBottomRecyclerView.adapter = adapter
        mBottomRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Once scrolling stops, the snapped view's position becomes the selection. A null
                // snap view throws from !! into the catch, which leaves selectedPostion unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {
                    try {
                        val snapView = helper.findSnapView(recyclerView.layoutManager)
                        val params = snapView!!.layoutParams as RecyclerView.LayoutParams
                        selectedPostion = params.viewAdapterPosition
                        adapter.postionSelect(selectedPostion)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(obj: Any?, position: Int) {
                // Only real entries, 2 through 7, respond. The click does not set selectedPostion
                // itself; the scroll listener does once the smooth scroll settles.
                if (2 <= position && list.size - 3 >= position) {
                    adapter.postionSelect(position)
                    manager.smoothScrollToPosition(mBottomRecyclerView, RecyclerView.State(), position)
                }
            }
        })
        // Runs on a later UI-thread pass after the adapter is attached. It turns the type value
        // from initData into an adapter position, so type 3 becomes 5, then centres that entry.
        mBottomRecyclerView.post {
            selectedPostion += 2
            adapter.postionSelect(selectedPostion)
            manager.smoothScrollToPosition(mBottomRecyclerView, RecyclerView.State(), selectedPostion)
        }
        // Seeds the view model with the files from the intent, so the observer shows the preview
        // stack straight away.
        if (cameraType == CameraType.ADD_MULTIPLE_IMAGE.value) {
            viewModel.putNewImage(multipleAddData.sourceFileList)
        }
    }

    override fun onStart() {
        super.onStart()
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            mCameraView.audio = Audio.OFF
            mCameraView.open()
        } else {
            // Camera is opened in onStart and closed in onStop, so it is reopened each time the
            // screen returns.
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_CAMERA_CODE, Manifest.permission.CAMERA)
        }
    }


    override fun onStop() {
        super.onStop()
        // The camera is opened again in onStart, or in onPermissionsGranted after a camera grant.
        mCameraView.close()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera view for good, after onStop has closed it.
        mCameraView.destroy()
    }

    override fun onBackPressed() {
        // Same routing as the back button in initView.
        if (cameraType == CameraType.ADD_MULTIPLE_IMAGE.value) {
            multipleDone()
        } else {
            if (mBottomRecyclerView.visibility == View.VISIBLE) {
                super.onBackPressed()
            } else {
                viewModel.clearImage()
            }
        }
    }


    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        super.onPermissionsGranted(requestCode, perms)
        when (requestCode) {
            // A camera grant opens the camera as onStart would, with audio off.
            PERMISSION_CAMERA_CODE -> {
                mCameraView.audio = Audio.OFF
                mCameraView.open()
            }
            PERMISSION_STORAGE_CODE -> {
                startImportImage()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Permanently denied permissions go to the base class; any other denial closes the screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            super.onPermissionsDenied(requestCode, perms)
        } else {
            finish()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed selections fall through and do nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                IMAGE_SELECTOR_REQUEST_CODE_RESHOOT -> {
                    // The selector returns its picks under "select_result", and this takes the
                    // first; !! throws if nothing came back.
                    val sourcePath = data?.getStringArrayListExtra("select_result")?.firstOrNull() !!
                    val reshootFile = File(this@CameraActivity.reshootImageData.sourceFile!!.parent, FileConstants.imageFileName)
                    // copyRecursively is called without overwrite, so it throws if a file of that
                    // name already exists.
                    File(sourcePath).copyRecursively(reshootFile)
                    reshootSuccess(reshootFile)
                }

                IMAGE_SELECTOR_REQUEST_CODE -> {
                    // May be null and is passed to the crop screen as it is.
                    val iportImgPath = data?.getStringArrayListExtra("select_result")?.firstOrNull()
                    val i = Intent(this@CameraActivity, CropUploadActivity::class.java)
                    i.putExtra("imgPath", iportImgPath)
                    i.putExtra("isWriting", selectedPostion == 4)
                    i.putExtra("translate", selectedPostion == 5)
                    i.putExtra(DISTINGUISH, ocrType.type)
                    startActivity(i)
                }

                IMAGE_SELECTOR_REQUEST_CODE_MULTIPLE -> {
                    // Each selected image is copied into the view model's cameraCache directory,
                    // and the copies, not the originals, are added to the batch.
                    val sourcePathList = data?.getStringArrayListExtra("select_result") !!
                    val resultCacheList = mutableListOf<File>()
                    sourcePathList.forEach { path ->
                        val resultCacheFile = File(viewModel.cameraCache, FileConstants.imageFileName)
                        File(path).copyRecursively(resultCacheFile)
                        resultCacheList.add(resultCacheFile)
                    }
                    viewModel.putNewImage(resultCacheList)
                }
            }

        }
    }
}
