/*
 * Previews one image from a multi-image set and lets the user crop it, delete it or reshoot it,
 * then returns that choice to the caller. Callers build the launch intent with getJumpIntent.
 * onCreate then reads its extras in getIntentData, and initView uses them after that. Glide loads
 * the file as a bitmap into the crop view. Done saves the cropped bitmap beside the source and
 * returns its path. Each of the three buttons finishes with RESULT_OK and the image position, and
 * INTENT_RESULT says which action was taken. CancelAdapt turns off AutoSize screen adaptation for
 * this activity.
 */
package com.rendalia.flashocr.ui.activity.multipleCrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.viewModels
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseMVVMActivity
import com.rendalia.flashocr.databinding.ActivityMultipleCropBinding
import com.rendalia.flashocr.ktx.saveToFile
import com.rendalia.flashocr.utils.FileConstants
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import me.jessyan.autosize.internal.CancelAdapt
import java.io.File

/**
 *@description: 多生成图片裁剪
 */
class MultipleCropActivity : BaseMVVMActivity<ActivityMultipleCropBinding, MultipleCropViewModel>(), CancelAdapt {
    override val viewModel: MultipleCropViewModel by viewModels()

    /**
     * Set in getIntentData; reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sourcePath: String
    private lateinit var sourceFile: File

    private var imageCount = 0
    /**
     * Zero-based index into the caller's set; it defaults to 0 when the extra is absent, as
     * imageCount does.
     */
    private var imagePosition = 0

    override fun viewBinding(): ActivityMultipleCropBinding {
        return ActivityMultipleCropBinding.inflate(layoutInflater)
    }

    private fun getIntentData() {
        // The !! throws NullPointerException if the path extra is missing, so launch only through
        // getJumpIntent.
        sourcePath = intent.getStringExtra(INTENT_SOURCE_PATH)!!
        sourceFile = File(sourcePath)
        imageCount = intent.getIntExtra(INTENT_IMAGE_COUNT, 0)
        imagePosition = intent.getIntExtra(INTENT_IMAGE_POSITION, 0)
    }

    private fun initView() {
        // Converts to one-based for display: position 2 of count 5 gives the preview label
        // followed by "(3/5)".
        binding.include.tvTitle.text = getString(R.string.preview) + "(${imagePosition + 1}/${imageCount})"
        binding.include.ivBack.setOnClickListener {
            Tracker.onClick(it)
            // Going back sets no result, so the caller receives a cancelled result with no extras.
            onBackPressed()
        }
        Glide.with(this).asBitmap()
            .load(sourceFile)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    binding.cropImageView.setImageToCrop(resource)
                }

                // Nothing is held here to release; the bitmap has already been handed to the crop
                // view.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        binding.btnDone.setOnClickListener {
            Tracker.onClick(it)
            //保存文件
            val fileTemp = File(sourceFile.parent, FileConstants.imageFileName)
            val cropBitmap = binding.cropImageView.crop()
            cropBitmap.saveToFile(fileTemp)
            val intent = Intent()
            intent.putExtra(INTENT_RESULT, RESULT_CROP_OK)
            intent.putExtra(INTENT_CROP_PATH, fileTemp.path)
            intent.putExtra(INTENT_IMAGE_POSITION, imagePosition)
            // All three actions report RESULT_OK, so the caller must read INTENT_RESULT to tell
            // crop, delete and reshoot apart.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        binding.btnDelete.setOnClickListener {
            Tracker.onClick(it)
            // Delete and reshoot return only the action and position; no file is written.
            val intent = Intent()
            intent.putExtra(INTENT_RESULT, RESULT_CROP_DELETE)
            intent.putExtra(INTENT_IMAGE_POSITION, imagePosition)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        binding.btnReshoot.setOnClickListener {
            Tracker.onClick(it)
            val intent = Intent()
            intent.putExtra(INTENT_RESULT, RESULT_CROP_RESHOOT)
            intent.putExtra(INTENT_IMAGE_POSITION, imagePosition)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMultipleCropBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UltimateBarX.with(this).fitWindow(true).colorRes(R.color.white).light(true).applyStatusBar()
        getIntentData()
        initView()
    }

    companion object {
        /**
         * The source and count keys are only written by getJumpIntent. The public keys are read by
         * the caller from the result intent.
         */
        private const val INTENT_SOURCE_PATH = "INTENT_SOURCE_PATH"
        private const val INTENT_IMAGE_COUNT = "INTENT_IMAGE_COUNT"
        const val INTENT_IMAGE_POSITION = "INTENT_IMAGE_POSITION"
        const val INTENT_RESULT = "INTENT_RESULT"
        const val INTENT_CROP_PATH = "INTENT_CROP_PATH"

        /**
         * These values travel in the INTENT_RESULT extra and are separate from the Activity result
         * code.
         */
        const val RESULT_CROP_OK = 1001
        const val RESULT_CROP_DELETE = 1002
        const val RESULT_CROP_RESHOOT = 1003

        fun getJumpIntent(context: Context, sourcePath: String, imageCount: Int, imagePosition: Int): Intent {
            val intent = Intent(context, MultipleCropActivity::class.java)
            intent.putExtra(INTENT_SOURCE_PATH, sourcePath)
            intent.putExtra(INTENT_IMAGE_COUNT, imageCount)
            intent.putExtra(INTENT_IMAGE_POSITION, imagePosition)
            return intent
        }
    }
}
