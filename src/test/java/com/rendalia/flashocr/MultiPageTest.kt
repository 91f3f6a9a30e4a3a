/*
 * Drives the app's multi-page screens end to end under Robolectric with native graphics. Each test
 * starts at a real entry point, such as a MainActivity button, a jump intent or the history list.
 * It reads the intent each screen starts with next, builds that screen with start, and sends
 * results back with receiveResult or by calling PictureSelector's registered listener directly.
 * Pages are JPEGs drawn by page, so later size and PDF checks can be traced from known pixel
 * sizes. Free uses are spent against the server started once per class, saved records are read
 * back from LitePal through Gson, and exported PDFs are parsed with PdfBox to measure each placed
 * image in millimetres.
 */
package com.rendalia.flashocr

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Camera
import android.media.CamcorderProfile
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.otaliastudios.cameraview.CameraView
import com.rendalia.flashocr.bean.data.CertificateScannerJsonDataBean
import com.rendalia.flashocr.bean.data.ImageToPdfJsonDataBean
import com.rendalia.flashocr.bean.data.MultipleJsonDataBean
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.ui.activity.MainActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.camera.CameraActivity
import com.rendalia.flashocr.ui.activity.camera.CameraViewModel
import com.rendalia.flashocr.ui.activity.certificateCrop.CertificateCropActivity
import com.rendalia.flashocr.ui.activity.certificateProcess.CertificateProcessActivity
import com.rendalia.flashocr.ui.activity.multipleCrop.MultipleCropActivity
import com.rendalia.flashocr.ui.activity.multipleProcess.MultipleProcessActivity
import com.rendalia.flashocr.ui.activity.multipleProcess.adapter.MultipleProcessImageAdapter
import com.rendalia.flashocr.ui.activity.multipleResultShow.MultipleResultShowActivity
import com.rendalia.flashocr.ui.activity.newCamera.CertificateModelItemBean
import com.rendalia.flashocr.ui.activity.newCamera.NewCameraActivity
import com.rendalia.flashocr.ui.activity.sharePdf.SharePdfActivity
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.ui.fragment.HistoryFragment
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.tom_roush.pdfbox.contentstream.operator.Operator
import com.tom_roush.pdfbox.cos.COSNumber
import com.tom_roush.pdfbox.pdfparser.PDFStreamParser
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.nereo.multi_image_selector.MultiImageSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch

/** Multi-page OCR, image to PDF, certificate scan, the PDF share screen and reshoot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MultiPageTest {
    companion object {
        /**
         * Runs once before any test of the class; spendFreeUse posts to this server's url, so it
         * must be up before the first test.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.start() }
    }

    /**
     * A getter, so each use reads the application Robolectric has set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        // Runs before every test, so each test starts from a new device, and the int 1 stored
        // under first_enter_app is in place before any activity is built.
        newDevice()
        SUtils.setInt(app, "first_enter_app", 1)
    }

    /** Spends one of this device's free uses on the server (a text translation). */
    private fun spendFreeUse() {
        // The server is told which device spends the use by this id, sent as distinct_id.
        val id = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        (URL(StandIn.url + "api/translations/text").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            // Writing the form body before reading inputStream sends the request, and the read
            // blocks until the whole reply has arrived.
            outputStream.use { it.write("source_text=a&target=en&distinct_id=$id".toByteArray()) }
            // The test fails unless the reply holds TargetText, so a refused translation is not
            // counted as a spent use.
            assertTrue(inputStream.readBytes().decodeToString().contains("TargetText"))
        }
    }

    /**
     * Logs in a member through UserManagerTool. Tests call it just after an action that opened
     * UpdateVipActivity, and then expect the same action to go through.
     */
    private fun vip() {
        val user = UserBean(1, "vip", "vip", "", 1, "2099-01-01", "", "", true, false, false, "", true)
        UserManagerTool.instant.userLoginSuccess(PhoneBean("token", "Bearer", 3600, user))
    }

    /** A page with [text] in large black letters, as a JPEG outside the app's folders. */
    private fun page(text: String, width: Int = 900, height: Int = 300): File {
        // The default 900 by 300 size is what later checks such as 900 to 300 compare against, and
        // callers pass other sizes for portrait or wide pages.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            // The baseline sits at height / 2 + 30, which is 180 for the default 300 height, so
            // the 80-pixel text is near the middle of the page.
            drawText(text, 40f, height / 2f + 30, Paint().apply { color = Color.BLACK; textSize = 80f; isAntiAlias = true })
        }
        // The file is named after the text, so two calls with the same text write the same file.
        // The cache dir is used when there is no external cache dir.
        return File(app.externalCacheDir ?: app.cacheDir, "$text.jpg").also { f ->
            f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }
    }

    /**
     * inJustDecodeBounds reads only the image header, so this returns the stored pixel size
     * without decoding the pixels; it is used to check cropped, rotated and replaced pages.
     */
    private fun size(file: File) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        .also { BitmapFactory.decodeFile(file.path, it) }.let { it.outWidth to it.outHeight }

    private inline fun <reified T : Activity> start(intent: Intent): T {
        // Checks that the intent targets T before building it, so a screen that opens the wrong
        // activity fails here rather than later with a cast error.
        assertEquals(T::class.java.name, intent.component?.className)
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // ready to be clicked.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    private fun next(from: Activity): Intent {
        // The start may come after the click returns, so this waits for it. nextStartedActivity
        // then removes the intent, so each call returns the next intent in start order.
        waitUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Runs every task queued on the main looper, such as adapter updates and dialogs posted by a
     * click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Row [position] of [list], laid out as on a phone screen. */
    private fun row(list: RecyclerView, position: Int): View {
        // A RecyclerView has no children until it is measured and laid out. Fixing it at 1080 by
        // 1920 makes it bind holders around the scrolled position; without that,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.scrollToPosition(position)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        row(list, position).performClick()
        idle()
    }

    /** The MaterialDialog input the screen just opened, answered with [text]. */
    private fun answerInput(text: String) {
        // Idles first, so a dialog posted by the click is showing and is ShadowDialog's latest
        // before it is cast.
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply {
            getInputField().setText(text)
            // The positive button submits the typed text the same way a tap does.
            getActionButton(WhichButton.POSITIVE).performClick()
        }
    }

    /** MainActivity's Home button [id] opens the camera screen on model [type]. */
    private fun camera(id: Int, type: IdentificationType): NewCameraActivity {
        // A new MainActivity is built each time, and the camera screen its button starts is read
        // back with next.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(id).performClick()
        // The camera may select its model after creation, so this waits until the selected model
        // id equals type.type before returning the screen.
        return start<NewCameraActivity>(next(main)).also { camera ->
            waitUntil { camera.cameraModelItemAdapter.selectedCameraModel.modelId == type.type }
        }
    }

    /** The camera's import button, answered the way PictureSelector answers: through its registered callback. */
    private fun import(camera: NewCameraActivity, vararg pages: File) {
        Thread.sleep(800) // the picker ignores a second tap within 800 ms
        camera.binding.btnImport.performClick()
        // Only checks that the picker was started; the picker itself is never built.
        assertEquals(PictureSelectorActivity::class.java.name, next(camera).component?.className)
        // The pick is delivered through the static listener in PictureSelectionConfig, so calling
        // onResult with one LocalMedia per file gives the camera the same list a real pick would.
        PictureSelectionConfig.listener.onResult(pages.map { LocalMedia().apply { path = it.path } }.toMutableList())
        // Lets the camera handle the pick before the next import or click.
        idle()
    }

    /** Reopens the newest history record from the History tab. */
    private fun openNewestRecord(): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val history = main.supportFragmentManager.fragments.first { it is HistoryFragment }
        // Row 0 of the history list is clicked, and the intent it starts is returned for the
        // caller to build.
        clickRow(history.requireView().findViewById(R.id.mRecyclerView), 0)
        return next(main)
    }

    private fun newestRecord(type: IdentificationType) =
        LitePal.where("type = ?", type.type.toString()).order("id desc").find(RecognitionResultBean::class.java).first()

    /** Each page's images as (width, height) in mm, and the page sizes, read from the content streams. */
    private fun pdfImages(pdf: File): List<List<Pair<Int, Int>>> = PDDocument.load(pdf).use { document ->
        document.pages.map { page ->
            assertEquals(210, Math.round(page.mediaBox.width / 2.8346457f))
            // 2.8346457 is PDF points per millimetre (72 / 25.4), so every page must be A4: 595.28
            // by 841.89 points round to 210 by 297.
            assertEquals(297, Math.round(page.mediaBox.height / 2.8346457f))
            // Parses the page's content stream into operands and operators in stream order.
            val tokens = PDFStreamParser(page).apply { parse() }.tokens
            // Each cm operator sets the matrix for the image drawn next. Its six operands a b c d
            // e f come just before it, so for an unrotated image the operand at i - 6 is the drawn
            // width and the one at i - 3 is the drawn height.
            tokens.indices.filter { (tokens[it] as? Operator)?.name == "cm" }.map { i ->
                val n = { k: Int -> Math.round((tokens[i - 6 + k] as COSNumber).floatValue() / 2.8346457f) }
                // Rounded to millimetres: an image scaled to 595.28 by 793.7 points gives 210 to
                // 280.
                n(0) to n(3)
            }
        }
    }

    /**
     * The PDF travels as a Serializable File under INTENT_PDF_FILE. This reads it both from a
     * started intent and from SharePdfActivity's own intent.
     */
    private fun pdfOf(share: Intent) = share.getSerializableExtra("INTENT_PDF_FILE") as File

    @Test
    fun multiPageOcr() {
        spendFreeUse() // one free use left: only the first page is recognised
        val camera = camera(R.id.btn_multiple, IdentificationType.MULTIPLE_RECOGNITION)
        import(camera, page("APPLE"))
        import(camera, page("RIVER"))
        // After two imports, the picker's limit is read as 19.
        assertEquals(19, PictureSelectionConfig.getInstance().maxSelectNum)
        camera.binding.previewLayout.performClick()
        val process = start<MultipleProcessActivity>(next(camera))
        assertEquals("批量处理(2/20)", process.binding.textTitle.text.toString())
        // With one free use left, OCR still runs and opens the result screen.
        process.binding.btnOcr.performClick()

        val result = start<MultipleResultShowActivity>(next(process))
        // Only APPLE, the first page, is checked here, because it is the page the single free use
        // covered.
        assertTrue(result.binding.contentText.text.contains("APPLE"))
        result.binding.btnCopy.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("APPLE"))
        result.binding.btnTranslate.performClick()
        assertEquals(TranslateActivity::class.java.name, next(result).component?.className)
        result.binding.btnCheck.performClick()
        assertEquals(View.VISIBLE, result.binding.scrollImage.visibility)
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app).denyPermissions(*storage)
        result.binding.btnShare.performClick() // asks for storage first, then shares
        // Storage is denied, so the share dialog stays closed until the permission result arrives.
        assertFalse(result.shareDialog.isShowing)
        shadowOf(app).grantPermissions(*storage)
        // Sends the grant under request code 10001, after which the screen opens its share dialog.
        result.onRequestPermissionsResult(10001, storage, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(result.shareDialog.isShowing)
        result.shareDialog.findViewById<View>(R.id.fl_txt).performClick()
        // The text share goes through a chooser, and the wrapped EXTRA_INTENT carries the
        // text/plain type.
        assertEquals("text/plain", next(result).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        // Row 1 is RIVER, which no use covered. The screen shows the need-vip layout there, and
        // copying leads to UpdateVipActivity.
        clickRow(result.binding.recyclerViewResultList, 1)
        assertEquals(View.VISIBLE, result.binding.layoutNeedVip.visibility)
        result.binding.btnCopy.performClick()
        assertEquals(UpdateVipActivity::class.java.name, next(result).component?.className)

        // The record may be written after the click returns, so the test waits until a record with
        // type 5 exists before it decodes the newest one.
        waitUntil { LitePal.where("type = ?", "5").find(RecognitionResultBean::class.java).isNotEmpty() }
        val saved = Gson().fromJson(newestRecord(IdentificationType.MULTIPLE_RECOGNITION).content, MultipleJsonDataBean::class.java)
        // Both file paths are kept, but there is only one recognised page, matching the single
        // free use.
        assertEquals(2, saved.filePathList.size)
        assertEquals(1, saved.multipleOcrDataItemList.size)

        // A new device logged in as a member reopens the record, and the screen fills in the page
        // that was left out.
        newDevice()
        vip()
        val reopened = start<MultipleResultShowActivity>(openNewestRecord())
        // Waits on the stored record, so the second page's result is saved before row 1 is read.
        waitUntil {
            Gson().fromJson(newestRecord(IdentificationType.MULTIPLE_RECOGNITION).content, MultipleJsonDataBean::class.java)
                .multipleOcrDataItemList.size == 2
        }
        clickRow(reopened.binding.recyclerViewResultList, 1)
        assertTrue(reopened.binding.contentText.text.contains("RIVER"))
        // Content given before the share dialog's first show is what it shows.
        reopened.shareDialog.setContent(reopened.binding.contentText.text.toString())
        reopened.shareDialog.show()
        assertEquals(reopened.binding.contentText.text.toString(),
            reopened.shareDialog.findViewById<TextView>(R.id.tv_scroll_content).text.toString())
    }

    @Test
    fun noFreeUseLeftOpensVipScreen() {
        // Two spends leave no free use, so OCR leads to UpdateVipActivity instead of the result
        // screen.
        spendFreeUse()
        spendFreeUse()
        // getJumpIntent with paths alone opens the process screen directly, without the camera.
        val process = start<MultipleProcessActivity>(MultipleProcessActivity.getJumpIntent(app, arrayOf(page("LEMON").path)))
        process.binding.btnOcr.performClick()
        assertEquals(UpdateVipActivity::class.java.name, next(process).component?.className)
    }

    @Test
    fun processScreenSortsDeletesCropsAndAddsPages() {
        // Three default-size pages; sorting and deleting should leave TWO, then ONE.
        val pages = arrayOf(page("ONE"), page("TWO"), page("THREE"))
        val process = start<MultipleProcessActivity>(MultipleProcessActivity.getJumpIntent(app, pages.map { it.path }.toTypedArray()))
        val adapter = process.binding.rvImage.adapter as MultipleProcessImageAdapter
        val list = process.binding.rvImage
        // btnSwipeDelete switches the screen to sort mode, and the title shows it.
        process.binding.btnSwipeDelete.performClick()
        idle()
        assertEquals(process.getString(R.string.sort_and_delete), process.binding.textTitle.text.toString())
        clickRow(list, 0)
        assertNull(shadowOf(process).peekNextStartedActivity()) // no crop screen in sort mode
        // Drags row 0 onto row 1 through the draggable module, which swaps ONE and TWO; THREE,
        // still at position 2, is then deleted.
        adapter.draggableModule.onItemDragMoving(list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.btn_delete).performClick()
        // Done leaves sort mode. The adapter now holds TWO then ONE, and the title's count drops
        // to 2.
        process.binding.btnDone.performClick()
        idle()
        assertEquals(listOf(pages[1], pages[0]), adapter.data)
        assertEquals("批量处理(2/20)", process.binding.textTitle.text.toString())

        // Row 1 (ONE) opens MultipleCropActivity. Its delete result, sent back with receiveResult,
        // removes that page and the count falls to 1.
        clickRow(list, 1)
        val deleteIntent = next(process)
        val delete = start<MultipleCropActivity>(deleteIntent)
        delete.binding.btnDelete.performClick()
        shadowOf(process).receiveResult(deleteIntent, Activity.RESULT_OK, shadowOf(delete).resultIntent)
        assertEquals(listOf(pages[1]), adapter.data)
        assertEquals("批量处理(1/20)", process.binding.textTitle.text.toString())

        clickRow(list, 0)
        val cropIntent = next(process)
        val crop = start<MultipleCropActivity>(cropIntent)
        // Waits for the crop view to load its image before pressing Done.
        waitUntil { crop.binding.cropImageView.drawable != null }
        crop.binding.btnDone.performClick()
        shadowOf(process).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        val cropped = adapter.data[0]!!
        // Done writes a new file instead of overwriting TWO, and the untouched crop keeps the full
        // 900 by 300.
        assertTrue(cropped != pages[1] && cropped.exists() && size(cropped) == 900 to 300)

        // Add opens the camera. Importing FOUR and tapping the preview starts a new process screen
        // with the cropped page first and two pages in all.
        process.binding.btnAdd.performClick()
        val camera = start<NewCameraActivity>(next(process))
        import(camera, page("FOUR"))
        camera.binding.previewLayout.performClick()
        val more = start<MultipleProcessActivity>(next(camera))
        assertEquals(2, (more.binding.rvImage.adapter as MultipleProcessImageAdapter).data.size)
        assertEquals(cropped, (more.binding.rvImage.adapter as MultipleProcessImageAdapter).data[0])
    }

    @Test
    fun imageToPdf() {
        // Uses the image-to-PDF model. SUN is a portrait 600 by 800 and MOON the default 900 by
        // 300.
        val camera = camera(R.id.btn_pdf, IdentificationType.IMAGE_TO_PDF)
        import(camera, page("SUN", 600, 800), page("MOON"))
        camera.binding.previewLayout.performClick()
        val process = start<MultipleProcessActivity>(next(camera))
        assertEquals("图片转PDF(2/20)", process.binding.textTitle.text.toString())
        // This mode hides the OCR button.
        assertEquals(View.GONE, process.binding.btnOcr.visibility)
        process.binding.btnImageToPdfSave.performClick()
        // Saving closes the screen, and the record is read right away, so it is already stored
        // when the click returns.
        assertTrue(process.isFinishing)
        val record = Gson().fromJson(newestRecord(IdentificationType.IMAGE_TO_PDF).content, ImageToPdfJsonDataBean::class.java)
        assertEquals(2, record.filePathList.size)
        assertTrue(newestRecord(IdentificationType.IMAGE_TO_PDF).create_time!!.isNotEmpty()) // the history row's title
        // Each page is copied under filesDir/Pdf, so the record does not rely on the cache files
        // that page wrote.
        assertTrue(record.filePathList.all { it.startsWith(File(app.filesDir, "Pdf").path) && File(it).exists() })

        val reopened = start<MultipleProcessActivity>(openNewestRecord())
        // Reopened from history, the screen lists the record's copies in saved order.
        assertEquals(record.filePathList, (reopened.binding.rvImage.adapter as MultipleProcessImageAdapter).data.map { it!!.path })
        // cropping a page and leaving without saving keeps the record's own image
        clickRow(reopened.binding.rvImage, 0)
        val cropIntent = next(reopened)
        val crop = start<MultipleCropActivity>(cropIntent)
        waitUntil { crop.binding.cropImageView.drawable != null }
        crop.binding.btnDone.performClick()
        shadowOf(reopened).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        // The record's first image must still exist after the crop result is handled.
        assertTrue(File(record.filePathList[0]).exists())

        reopened.binding.btnExportPdf.performClick()
        val share = next(reopened)
        assertEquals(SharePdfActivity::class.java.name, share.component?.className)
        // Each image is scaled to the A4 width of 210 mm and keeps its ratio: 600 by 800 gives 210
        // by 280, and 900 by 300 gives 210 by 70, with one image per page.
        assertEquals(listOf(listOf(210 to 280), listOf(210 to 70)), pdfImages(pdfOf(share)))
    }

    /** NewCameraActivity on the certificate scanner: model [position] chosen, one image per side brought in. */
    private fun certificate(position: Int, vararg sides: File): CertificateProcessActivity {
        // Opens the certificate scanner, picks the model row, presses btn_start, then imports each
        // side in order.
        val camera = camera(R.id.btn_certificate, IdentificationType.CERTIFICATE_SCANNER)
        clickRow(camera.findViewById(R.id.certificate_model_recycler_view), position)
        camera.findViewById<View>(R.id.btn_start).performClick()
        sides.forEach { import(camera, it) }
        // Waiting for "1 / n" means all n sides have reached the pager.
        return start<CertificateProcessActivity>(next(camera)).also { cert ->
            waitUntil { cert.binding.pageText.text.toString() == "1 / ${sides.size}" }
        }
    }

    @Test
    fun certificateScan() {
        val cert = certificate(7, page("FRONT"), page("BACK")) // bank card: two sides
        assertEquals("1 / 2", cert.binding.pageText.text.toString())
        // Both preview images must be loaded before editing.
        waitUntil { cert.binding.previewImage1.drawable != null && cert.binding.previewImage2.drawable != null }

        cert.binding.previewBtnEdit.performClick()
        // Edit and then crop opens CertificateCropActivity. Whirl rotates the image once, and save
        // returns the file, which is sent back to the process screen.
        cert.binding.btnCrop.performClick()
        val cropIntent = next(cert)
        val crop = start<CertificateCropActivity>(cropIntent)
        crop.binding.btnWhirl.performClick()
        crop.binding.btnSave.performClick()
        shadowOf(cert).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        // A 900 by 300 side rotated a quarter turn comes back as 300 by 900.
        assertEquals(300 to 900, size(shadowOf(crop).resultIntent.getSerializableExtra("RESULT_INTENT_FILE") as File))
        cert.binding.btnSave.performClick()

        cert.binding.previewTitleBarText.performClick()
        // Tapping the title opens a name dialog. The name becomes the title and later the PDF's
        // file name.
        answerInput("Card")
        assertEquals("Card", cert.binding.previewTitleBarText.text.toString())
        // Without membership, both export and save lead to UpdateVipActivity.
        cert.binding.previewBtnExportPdf.performClick()
        assertEquals(UpdateVipActivity::class.java.name, next(cert).component?.className)
        cert.binding.previewBtnSave.performClick()
        assertEquals(UpdateVipActivity::class.java.name, next(cert).component?.className)

        vip()
        cert.binding.previewBtnExportPdf.performClick()
        val share = next(cert)
        assertEquals("Card.pdf", pdfOf(share).name)
        val card = 86 to 54
        // The sides are drawn at 86 by 54 mm on three A4 pages: both sides on the first page, then
        // one per page.
        assertEquals(listOf(listOf(card, card), listOf(card), listOf(card)), pdfImages(pdfOf(share)))

        val saved = newestRecord(IdentificationType.CERTIFICATE_SCANNER)
        // The record keeps the chosen name and a creation time.
        assertEquals("Card", Gson().fromJson(saved.content, CertificateScannerJsonDataBean::class.java).name)
        assertTrue(saved.create_time!!.isNotEmpty())
        val reopened = start<CertificateProcessActivity>(openNewestRecord())
        assertEquals("Card", reopened.binding.previewTitleBarText.text.toString())
        // Reopening restores the name and both pages in the pager.
        assertEquals(2, reopened.binding.previewViewPager.adapter!!.itemCount)
    }

    @Test
    fun certificatePdfOfADeedFollowsTheImage() {
        vip()
        val cert = certificate(5, page("DEED", 600, 900)) // deed: one side, page after the image
        cert.binding.previewBtnExportPdf.performClick()
        // The 600 by 900 image is fitted to the 297 mm page height: 297 × 600 / 900 = 198 mm wide.
        assertEquals(listOf(listOf(198 to 297)), pdfImages(pdfOf(next(cert))))
    }

    @Test
    fun certificatePagesAreCroppedAfterTheScreenOpens() {
        // A DEED intent is built directly, without the camera.
        val intent = CertificateProcessActivity.getJumpIntent(app, arrayOf(page("DEED").path), CertificateModelItemBean.DEED)
        // Every IO thread is held until onCreate is back, so a crop that finishes early can't race the check.
        val threads = maxOf(64, Runtime.getRuntime().availableProcessors())
        val busy = CountDownLatch(threads)
        val release = CountDownLatch(1)
        // Each worker counts down busy and then blocks on release, so busy.await returns only when
        // every IO thread is held.
        repeat(threads) { CoroutineScope(Dispatchers.IO).launch { busy.countDown(); release.await() } }
        busy.await()
        val cert = try {
            // Only create() runs, so the check happens right after onCreate returns and before any
            // later lifecycle step.
            Robolectric.buildActivity(CertificateProcessActivity::class.java, intent).create().get().also {
                assertTrue(ShadowDialog.getLatestDialog().isShowing) // onCreate is back while the pages are cropped
            }
        } finally {
            release.countDown() // also when the check fails, so the later tests get their IO threads
        }
        // Once released, the crop runs. The pager's "1 / 1" and the closed dialog show that it
        // finished.
        waitUntil { cert.binding.pageText.text.toString() == "1 / 1" }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun sharePdf() {
        val pages = arrayOf(page("NORTH").path, page("SOUTH").path)
        // The type argument puts the process screen in image-to-PDF mode, as in imageToPdf.
        val process = start<MultipleProcessActivity>(
            MultipleProcessActivity.getJumpIntent(app, pages, IdentificationType.IMAGE_TO_PDF.type))
        process.binding.btnExportPdf.performClick()
        val share = start<SharePdfActivity>(next(process))
        val list = share.binding.recyclerViewPdfPreview
        assertEquals(2, list.adapter!!.itemCount)
        // Waits until row 1's preview has a drawable, which shows the second page was rendered.
        waitUntil { (row(list, 1) as ImageView).drawable != null }

        share.binding.textTitle.performClick()
        answerInput("Notes")
        assertEquals("Notes", share.binding.textTitle.text.toString())
        // Sharing needs membership; after vip, the same click sends ACTION_SEND.
        share.binding.btnShare.performClick()
        assertEquals(UpdateVipActivity::class.java.name, next(share).component?.className)
        vip()
        share.binding.btnShare.performClick()
        val send = next(share)
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content Uri from the app's FileProvider, named after the new title.
        assertEquals("com.rendalia.flashocr.FileProvider", uri.authority)
        assertTrue(uri.path!!.endsWith("/Notes.pdf"))
        // Renaming writes Notes.pdf next to the PDF the share screen was opened with.
        assertTrue(File(pdfOf(share.intent).parent, "Notes.pdf").exists())
    }

    @Test
    fun reshootBringsTheNewPageBack() {
        val old = page("OLD")
        val process = start<MultipleProcessActivity>(MultipleProcessActivity.getJumpIntent(app, arrayOf(old.path)))
        clickRow(process.binding.rvImage, 0)
        val cropIntent = next(process)
        val crop = start<MultipleCropActivity>(cropIntent)
        // Reshoot closes the crop screen with a result that makes the process screen start
        // CameraActivity.
        crop.binding.btnReshoot.performClick()
        shadowOf(process).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).resultIntent)

        val cameraIntent = next(process)
        val camera = start<CameraActivity>(cameraIntent)
        camera.findViewById<View>(R.id.selectPicture).performClick()
        val selectorIntent = next(camera)
        // The camera's select-picture button opens MultiImageSelectorActivity, which in turn
        // starts the device's picker.
        val selector = start<MultiImageSelectorActivity>(selectorIntent)
        val pick = next(selector) // the device's picker answers a content address
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(page("NEW", 700, 300))))
        // Results are passed back one step at a time, innermost first: picker to selector,
        // selector to camera, camera to process screen.
        shadowOf(camera).receiveResult(selectorIntent, shadowOf(selector).resultCode, shadowOf(selector).resultIntent)
        shadowOf(process).receiveResult(cameraIntent, Activity.RESULT_OK, shadowOf(camera).resultIntent)
        val page = (process.binding.rvImage.adapter as MultipleProcessImageAdapter).data.single()!!
        // The new image replaces the page inside the old page's folder: same parent, its own 700
        // by 300 size, a different file.
        assertEquals(old.parent, page.parent)
        assertEquals(700 to 300, size(page))
        assertFalse(page == old)
    }

    @Test
    fun cameraReopensAfterAPauseAndKeepsBothShots() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo()) // a device with one back camera
        // Gives camera 0 a low-quality recording profile at 640 by 480.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_LOW, 0, 0, 0, 30, 640, 480, 0, 0, 0, 1))
        val controller = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java)).setup()
        val camera = controller.get()
        val view = camera.findViewById<CameraView>(R.id.mCameraView)
        // The camera opens after setup returns, so the test waits for it both before and after the
        // pause and resume.
        waitUntil { view.isOpened }
        controller.pause().resume() // e.g. a system dialog over the screen
        waitUntil { view.isOpened }
        // two shots whose files are ready one right after the other
        ViewModelProvider(camera)[CameraViewModel::class.java].run { putNewImage(page("A")); putNewImage(page("B")) }
        idle()
        // The count must be 2, so the second image did not replace the first.
        assertEquals("2", camera.findViewById<TextView>(R.id.previewImageCount).text.toString())
    }
}
