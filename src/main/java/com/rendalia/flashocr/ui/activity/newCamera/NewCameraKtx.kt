package com.rendalia.flashocr.ui.activity.newCamera

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.rendalia.flashocr.R
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import java.io.File
import kotlinx.coroutines.CancellationException

/**
 * A taken picture is written to a new cache file and handled like an imported one, in the model
 * selected at that moment. A failure re-enables the shutter that takePicture disabled.
 */
class NewCameraListener(private val activity: NewCameraActivity) : CameraListener() {

    override fun onPictureTaken(result: PictureResult) {
        result.toFile(activity.getNewImageFile()) { file ->
            if (file == null) {
                pictureFailed()
            } else {
                activity.onImageFileGet(file, activity.cameraModelItemAdapter.selectedCameraModel.modelId)
            }
        }
    }

    override fun onCameraError(exception: CameraException) {
        pictureFailed()
    }

    private fun pictureFailed() {
        activity.loadingDialog.dismiss()
        activity.binding.btnShutter.isClickable = true
    }
}

/**
 * A blank spacer before and after the model tabs, so that the first and the last model can be
 * scrolled to the middle. BRVAH holds all headers in one row: adapter position = data index + 1.
 */
fun tabHeaderView(recyclerView: RecyclerView, snapHelper: PagerSnapHelper, activity: NewCameraActivity): View {
    return View(activity).apply {
        layoutParams = ViewGroup.LayoutParams(activity.resources.displayMetrics.widthPixels / 2, 1)
    }
}

/**
 * A tapped model is scrolled to the middle; tabScrollListener then selects it.
 */
fun tabItemClickListener(
    recyclerView: RecyclerView,
    snapHelper: PagerSnapHelper,
    activity: NewCameraActivity
): OnItemClickListener = OnItemClickListener { _, _, position ->
    activity.switchCameraModelByPosition(position)
}

/**
 * When the tabs come to rest, the model snapped to the middle becomes the selected one; a spacer
 * snapped there is scrolled back to the nearest model.
 */
fun tabScrollListener(
    adapter: CameraModelItemAdapter,
    recyclerView: RecyclerView,
    snapHelper: PagerSnapHelper,
    activity: NewCameraActivity
): RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || adapter.data.isEmpty()) return
        val snapView = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
        val adapterPosition = recyclerView.getChildAdapterPosition(snapView)
        if (adapterPosition == RecyclerView.NO_POSITION) return
        val position = adapterPosition - 1
        if (position in adapter.data.indices) {
            adapter.selectedPosition = position
        } else {
            activity.switchCameraModelByPosition(position.coerceIn(0, adapter.data.lastIndex))
        }
    }
}

/**
 * Photo translation of a picture: free-use check, compress, upload, translate, save the record,
 * then the result panel. Without free uses the purchase screen opens; on any failure, as after
 * the result, back returns the camera to model selection.
 */
suspend fun translatePictureFile(activity: NewCameraActivity, file: File) {
    val viewModel = activity.photoTranslationViewModel
    try {
        if (viewModel.getFreeTime() <= 0) {
            activity.loadingDialog.dismiss()
            activity.showToast(activity.getString(R.string.the_number_of_free_uses_has_been_used_up_today))
            activity.startActivity(Intent(activity, UpdateVipActivity::class.java))
            activity.onBackPressed()
            return
        }
        val photoFile = viewModel.compressPhoto(activity, file)
        val photoUrl = viewModel.uploadFileGetUrl(activity, photoFile)
        val values = viewModel.translation(activity, photoUrl).imageRecord?.value.orEmpty().filterNotNull()
        viewModel.sourceText = values.joinToString("\n") { it.sourceText ?: "" }
        viewModel.targetText = values.joinToString("\n") { it.targetText ?: "" }
        viewModel.recognitionResultBean = viewModel.saveToDB(photoFile, viewModel.sourceText, viewModel.targetText)
        activity.translationBinding.transitionResultText.text = viewModel.targetText
        activity.translationBinding.transitionResultLayout.visibility = View.VISIBLE
        activity.loadingDialog.dismiss()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        activity.loadingDialog.dismiss()
        activity.showToast(activity.getString(R.string.ocr_fail))
        activity.onBackPressed()
    }
}
