// Stands in for MultiImageSelector (me.nereo.multi_image_selector), whose own picker screen is not
// here: start() opens the device's image picker (ACTION_GET_CONTENT for images, several when the
// count allows). That picker answers content URIs in the result's data/clipData, not the
// "select_result" list of paths the library's screen answered; this class alone cannot turn the one
// into the other, so a caller reading "select_result" finds none.
package me.nereo.multi_image_selector

import android.app.Activity
import android.content.Intent

class MultiImageSelector private constructor() {
    private var count = 1

    fun count(count: Int) = apply { this.count = count }

    /** The device's picker decides itself whether it offers the camera. */
    fun showCamera(showCamera: Boolean) = this

    fun start(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1)
        activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        fun create() = MultiImageSelector()
    }
}
