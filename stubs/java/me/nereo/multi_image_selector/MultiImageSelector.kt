// Stands in for MultiImageSelector (me.nereo.multi_image_selector), whose own picker screen is not
// here: start() opens MultiImageSelectorActivity, which hands the choice to the device's image picker
// and answers as the library's screen does, with the chosen images' paths under "select_result".
package me.nereo.multi_image_selector

import android.app.Activity
import android.content.Intent

class MultiImageSelector private constructor() {
    private var count = 1

    fun count(count: Int) = apply { this.count = count }

    /** The device's picker decides itself whether it offers the camera. */
    fun showCamera(showCamera: Boolean) = this

    fun start(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(
            Intent(activity, MultiImageSelectorActivity::class.java).putExtra(MultiImageSelectorActivity.EXTRA_COUNT, count),
            requestCode
        )
    }

    companion object {
        fun create() = MultiImageSelector()
    }
}
