// Stands in for the picker screen of MultiImageSelector (me.nereo.multi_image_selector): it opens the
// device's image picker (ACTION_GET_CONTENT, several images when the count allows), copies what it
// answers into the app's cache and returns those files' paths under "select_result" (at most the
// count), as its callers read them; nothing chosen answers RESULT_CANCELED.
package me.nereo.multi_image_selector

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.File

class MultiImageSelectorActivity : Activity() {
    private val count get() = intent.getIntExtra(EXTRA_COUNT, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1)
        startActivityForResult(pick, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val clips = data?.clipData
        val uris = if (clips != null) (0 until clips.itemCount).map { clips.getItemAt(it).uri } else listOfNotNull(data?.data)
        if (resultCode != RESULT_OK || uris.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            val paths = uris.take(count).mapIndexed { index, uri ->
                val file = File(cacheDir, "select_${System.currentTimeMillis()}_$index.jpg")
                contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                file.path
            }
            setResult(RESULT_OK, Intent().putStringArrayListExtra("select_result", ArrayList(paths)))
        }
        finish()
    }

    companion object {
        const val EXTRA_COUNT = "count"
    }
}
