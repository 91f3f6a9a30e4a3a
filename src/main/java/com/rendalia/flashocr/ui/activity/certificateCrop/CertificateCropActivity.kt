/*
 * Lets the user crop one image file. It loads the file as a bitmap, lets the user rotate it in
 * 90-degree steps, then crops it and writes the crop next to the source as "crop_<name>". The new
 * file and the caller's index go back as the activity result. Callers start it with the intent
 * from getJumpIntent and read RESULT_INTENT_FILE and RESULT_INTENT_INDEX from the result. The
 * bitmap field holds the current rotated image, so each rotation builds on the last one.
 */
package com.rendalia.flashocr.ui.activity.certificateCrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingActivity
import com.rendalia.flashocr.databinding.ActivityCertificateCropBinding
import com.rendalia.flashocr.ktx.rotate
import com.rendalia.flashocr.ktx.saveToFile
import com.guoliang.customview.LoadingDialog
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import java.io.File
import me.jessyan.autosize.internal.CancelAdapt

class CertificateCropActivity : BaseBindingActivity<ActivityCertificateCropBinding>(), CancelAdapt {

    private val file by lazy {
        // This is read the first time it is used, in onCreate; the cast fails if the INTENT_FILE
        // extra is missing.
        intent.getSerializableExtra(INTENT_FILE) as File
    }

    private lateinit var bitmap: Bitmap
    override fun viewBinding(): ActivityCertificateCropBinding {
        return ActivityCertificateCropBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //全面屏
        UltimateBarX.with(this)
            .fitWindow(true)
            .colorRes(R.color.white)
            .light(true)
            .applyStatusBar()
        bitmap = BitmapFactory.decodeFile(file.path)
        binding.cropImageView.setImageToCrop(bitmap)

        //返回
        binding.btnBack.setOnClickListener {
            Tracker.onClick(it)
            onBackPressed()
        }

        //旋转
        binding.btnWhirl.setOnClickListener {
            Tracker.onClick(it)
            // Rotations add up, so four taps bring the image back to where it started, and the
            // crop view is given the new bitmap each time.
            bitmap = bitmap.rotate(90f)
            binding.cropImageView.setImageToCrop(bitmap)
        }

        //保存
        binding.btnSave.setOnClickListener {
            Tracker.onClick(it)
            val loadingDialog = LoadingDialog(this)
            loadingDialog.show()
            // Cropping and saving run in this click handler, between showing the dialog and
            // dismissing it.
            val cropBitmap = binding.cropImageView.crop()
            // For /dir/img.jpg the crop is saved as /dir/crop_img.jpg, in the same folder as the
            // source.
            val saveFile = File(file.parent, "crop_${file.name}")
            cropBitmap.saveToFile(saveFile)
            setResult(Activity.RESULT_OK,
                Intent().apply {
                    putExtra(RESULT_INTENT_FILE, saveFile)
                    // The index is passed back unchanged, and it is 0 when the launch intent has
                    // none, so the caller can tell which image was cropped.
                    putExtra(RESULT_INTENT_INDEX, intent.getIntExtra(INTENT_INDEX,0))
                })
            loadingDialog.dismiss()
            finish()
        }
    }

    companion object {
        /**
         * These keys are private, so only getJumpIntent builds the launch extras.
         */
        private const val INTENT_FILE = "INTENT_FILE"
        private const val INTENT_INDEX = "INTENT_INDEX"

        const val RESULT_INTENT_FILE = "RESULT_INTENT_FILE"
        const val RESULT_INTENT_INDEX = "RESULT_INTENT_INDEX"
        fun getJumpIntent(context: Context, file: File, index:Int) =
            Intent(context, CertificateCropActivity::class.java).apply {
                putExtra(INTENT_FILE, file)
                putExtra(INTENT_INDEX, index)
            }
    }
}
