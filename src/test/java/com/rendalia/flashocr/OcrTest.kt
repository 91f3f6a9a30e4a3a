/*
 * Runs the single-image OCR flows under Robolectric with native graphics, against a server that
 * StandIn starts once for the whole class. Each test draws its own picture with image() and hands
 * it in through the picker callback, a picker result or a jump intent. It waits until the crop
 * view holds that picture, presses identify, and opens whichever activity was started next.
 * Results are checked on screen widgets, on the newest RecognitionResultBean row in LitePal, on
 * toasts and on lines in StandIn.log. Before each test newDevice() runs and first_enter_app is set
 * to 1, and after each test loginOut() runs, so a vip() login does not reach the next test.
 */
package com.rendalia.flashocr

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.ui.activity.MainActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.camera.CameraActivity
import com.rendalia.flashocr.ui.activity.crop.CropUploadActivity
import com.rendalia.flashocr.ui.activity.crop.NewCropActivity
import com.rendalia.flashocr.ui.activity.newCamera.NewCameraActivity
import com.rendalia.flashocr.ui.activity.text.ExcelTextActivity
import com.rendalia.flashocr.ui.activity.text.TextActivity
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.DateUtils
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.utils.cos.CosUtils
import com.rendalia.flashocr.view.ExcelView
import jxl.Workbook
import kotlinx.coroutines.runBlocking
import me.pqpo.smartcropperlib.view.CropImageView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.random.Random

/** Single-image OCR from the Home buttons through the crop screen to the text and table screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.start() }
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * A getter rather than a stored value, so it reads the id after device() has called
     * newDevice(). The same id goes into the upload key, the ocrBasic calls and the freetimes
     * request path.
     */
    private val device get() = AppUtils.getAndroidId(app)

    @Before fun device() {
        newDevice()
        // Set before any screen is built, so every screen a test opens is created with this flag
        // already at 1.
        SUtils.setInt(app, "first_enter_app", 1)
    }

    @After fun logOut() = UserManagerTool.instant.loginOut()

    /**
     * Black text on white; each row's cells, split by '|', stand well apart. A scaled-up picture
     * gets a light speckle, as a photo has, which keeps its JPEG large.
     */
    private fun image(vararg rows: String, scale: Int = 1): File {
        // Width is 1000 px; height is a 60 px margin plus 100 px per row; both are multiplied by
        // scale. Two rows at scale 1 give 1000x260, and six rows at scale 3 give 3000x1980.
        val bitmap = Bitmap.createBitmap(1000 * scale, (60 + 100 * rows.size) * scale, Bitmap.Config.ARGB_8888)
        // The fixed seed makes the speckle, and so the JPEG size that the five-megabyte test
        // checks, the same on every run.
        val random = Random(8)
        bitmap.setPixels(IntArray(bitmap.width * bitmap.height) {
            // At scale 1 every pixel is pure white. Otherwise each channel is 200 + nextInt(56), a
            // value in 200..255, so the noise stays light behind the black text.
            if (scale == 1) Color.WHITE else Color.rgb(200 + random.nextInt(56), 200 + random.nextInt(56), 200 + random.nextInt(56))
        }, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // The canvas is scaled, so the text positions below are given in scale-1 units and are
        // drawn scale times larger.
        val canvas = Canvas(bitmap).apply { scale(scale.toFloat(), scale.toFloat()) }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 60f; color = Color.BLACK }
        // Row r has its baseline at y = 100 + 100r, and cell c starts at x = 40 + 500c. So
        // "NAME|CITY" puts NAME at (40, 100) and CITY at (540, 100).
        rows.forEachIndexed { row, cells ->
            cells.split("|").forEachIndexed { col, text -> canvas.drawText(text, 40f + 500 * col, 100f + 100 * row, paint) }
        }
        // nanoTime in the name gives each call its own file in the cache directory. The file is
        // written at JPEG quality 100.
        return File(app.cacheDir, "picked${System.nanoTime()}.jpg")
            .also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } }
    }

    /**
     * setup() takes MainActivity through create, start and resume, so its buttons can be clicked
     * at once.
     */
    private fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The next started activity that matches (others, such as pickers, are passed over). */
    private fun started(match: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes each intent as it is read, so intents that do not match are
        // consumed and lost; waitUntil polls until one matches.
        waitUntil { shadowOf(app).nextStartedActivity?.takeIf(match)?.also { intent = it } != null }
        // The !! relies on waitUntil returning only after the block has given true.
        return intent!!
    }

    /**
     * Matches on the component's class name, so an intent with no component, such as a chooser,
     * never matches here.
     */
    private fun started(cls: Class<*>) = started { it.component?.className == cls.name }

    /** The storage request the screen made, which the user grants. */
    private fun grantStorage(activity: Activity) {
        // The permission is granted in the shadow application first, so the screen sees it as held
        // when it handles the result.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The result is sent under the request code of the last request the activity made, so the
        // screen's own handler picks up the step it was waiting on. The calling tests deny the
        // permission first, so that a request is made.
        activity.onRequestPermissionsResult(shadowOf(activity).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
    }

    /**
     * By default this consumes the next started intent for cls, so the new activity gets the
     * extras the previous screen put in.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = started(cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The picker's answer, through the callback the app gave PictureSelector. */
    private fun pick(file: File) = PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = file.path }))

    /** Home button -> camera screen -> its import button -> crop screen. */
    private fun cameraCrop(button: Int, file: File): NewCropActivity {
        // The button id picks the recognition mode. Home then starts NewCameraActivity, which is
        // opened from that started intent.
        home().findViewById<View>(button).performClick()
        val camera = open(NewCameraActivity::class.java)
        camera.findViewById<View>(R.id.btn_import).performClick()
        pick(file)
        return open(NewCropActivity::class.java)
    }

    private fun identify(crop: NewCropActivity) {
        // Identify is pressed only after the crop view has a drawable, so the click acts on a
        // loaded picture.
        waitUntil { crop.binding.cropImageView.drawable != null }
        crop.binding.btnIdentify.performClick()
    }

    private fun recognise(crop: NewCropActivity): TextActivity {
        identify(crop)
        // Blocks inside started() until the crop screen has started TextActivity.
        return open(TextActivity::class.java)
    }

    private fun text(activity: Activity) = activity.findViewById<EditText>(R.id.et_content).text.toString()

    /**
     * Counts every stored recognition row; tests compare counts taken before and after a scan.
     */
    private fun records() = LitePal.order("id").find(RecognitionResultBean::class.java).size

    /**
     * Newest row by id. first() throws NoSuchElementException when the table is empty.
     */
    private fun lastRecord() = LitePal.order("id desc").find(RecognitionResultBean::class.java).first()

    /**
     * The newest row must have the given type, must contain the text (content is the failure
     * message), must have an image file on disk and a non-empty create_time. A null imgPath or
     * create_time fails through !!.
     */
    private fun checkRecord(type: IdentificationType, text: String) = lastRecord().run {
        assertEquals(type.type, this.type)
        assertTrue(content, content.contains(text))
        assertTrue(File(imgPath!!).isFile)
        assertTrue(create_time!!.isNotEmpty())
    }

    /** The server's free uses of this device are spent, as by n other scans. */
    private fun spendFreeUses(n: Int) = runBlocking {
        // Uploads a blank one-row picture (1000x160, white) under test/<device>.png and reuses its
        // URL for n ocrBasic calls under this device id. runBlocking makes the calls finish in
        // order before the test goes on.
        val url = CosUtils.uploadFile(app, image(""), "test/$device.png")
        repeat(n) { RetrofitManager.ktService.ocrBasic(url, device, 1) }
    }

    /**
     * Writes an IDENTIFY_PICTURES row directly. In the tests below, time = 1 opens an editable
     * text screen, and time = 2 opens a locked one unless the user is VIP.
     */
    private fun saved(time: Int, content: String = "SAVED TEXT") = RecognitionResultBean().apply {
        type = IdentificationType.IDENTIFY_PICTURES.type
        this.time = time
        this.content = content
        imgPath = image(content).path
        save()
    }

    /**
     * Logs in a user that the text screen treats as VIP, as
     * textScreenGateLocksAllButVipOrTheFreeScan shows.
     */
    private fun vip() = UserManagerTool.instant.userLoginSuccess(PhoneBean("token", "Bearer", 3600,
        UserBean(1, "vip", "vip", "13800000000", 1, "2099-12-31", "", "", true, false, false, "", true)))

    /**
     * Text of the latest toast shown, or null if none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun photoRecognition() {
        val textScreen = recognise(cameraCrop(R.id.btn_capture, image("HELLO WORLD")))
        assertEquals("HELLO WORLD", text(textScreen).trim())
        checkRecord(IdentificationType.IDENTIFY_PICTURES, "HELLO WORLD")
        // The first scan on a new device is stored with time 1.
        assertEquals(1, lastRecord().time)
    }

    @Test
    fun importImage() {
        home().findViewById<View>(R.id.btn_picture_to_text).performClick()
        // The import button goes straight to the picker, with no camera screen in between.
        pick(image("IMPORTED PAGE"))
        val textScreen = recognise(open(NewCropActivity::class.java))
        assertEquals("IMPORTED PAGE", text(textScreen).trim())
        // The import path is stored as IDENTIFY_IC_TEXT, not IDENTIFY_PICTURES.
        checkRecord(IdentificationType.IDENTIFY_IC_TEXT, "IMPORTED PAGE")
    }

    @Test
    fun handwriting() {
        val textScreen = recognise(cameraCrop(R.id.btn_Handwriting_Recognition, image("WRITTEN NOTE")))
        assertEquals("WRITTEN NOTE", text(textScreen).trim())
        checkRecord(IdentificationType.IDENTIFY_HANDWRITING, "WRITTEN NOTE")
        // Log lines have the form "METHOD path -> status", so this proves handwriting mode called
        // its own endpoint and got 200.
        assertTrue(StandIn.log.readText().contains("POST /api/generalhandwritingocr -> 200"))
    }

    @Test
    fun tableToCellsAndSharedWorkbook() {
        // Two rows of two cells each; table mode opens ExcelTextActivity instead of TextActivity.
        identify(cameraCrop(R.id.btn_table, image("NAME|CITY", "ALICE|PARIS")))
        val excel = open(ExcelTextActivity::class.java)
        val cells = excel.findViewById<ExcelView>(R.id.excel_view).cells
        assertEquals(listOf("NAME", "CITY", "ALICE", "PARIS"), cells.map { it.text })
        // Cells come in row-major order, and coltl is the column index, so the two rows give 0, 1,
        // 0, 1.
        assertEquals(listOf(0, 1, 0, 1), cells.map { it.coltl })
        checkRecord(IdentificationType.FORM_RECOGNITION, "PARIS")
        // The workbook at pathFile is written in the background, so the test waits for the file
        // before sharing it.
        waitUntil { File(excel.pathFile).isFile }
        // Share, with the storage permission granted on request.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        excel.findViewById<View>(R.id.btn_share).performClick()
        // Share asks for storage first; the dialog is used only after the permission is granted.
        grantStorage(excel)
        excel.shareDialog.findViewById<View>(R.id.fl_excel).performClick()
        // The chooser wraps the real send intent in EXTRA_INTENT.
        val sent = started { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.hasExtra(Intent.EXTRA_STREAM))
        assertEquals("application/vnd.ms-excel", sent.type)
        val sheet = Workbook.getWorkbook(File(excel.pathFile)).getSheet(0)
        // jxl's getCell takes (column, row), so (0, 1) is the first column of the second row.
        assertEquals("ALICE", sheet.getCell(0, 1).contents)
        assertEquals("PARIS", sheet.getCell(1, 1).contents)
    }

    @Test
    fun textScreenEditsCopiesProofreadsSharesAndTranslates() {
        val record = saved(time = 1)
        val screen = open(TextActivity::class.java, TextActivity.getJumpIntent(app, record))
        val edit = screen.findViewById<EditText>(R.id.et_content)
        assertTrue(edit.isEnabled)
        edit.setText("EDITED TEXT")
        // Reading the row again by id shows the edit right after setText, with no save action, so
        // the screen stores each change.
        assertEquals("EDITED TEXT", LitePal.where("id = ?", record.id.toString()).find(RecognitionResultBean::class.java)[0].content)

        screen.findViewById<View>(R.id.ll_copy).performClick()
        assertEquals("EDITED TEXT", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        val root = screen.findViewById<LinearLayout>(R.id.ll_root)
        screen.findViewById<View>(R.id.ll_proofreading).performClick()
        // The first proofreading click inserts a ScrollView at child 1 of ll_root holding an
        // ImageView. The test waits until that view has a bitmap loaded.
        waitUntil { ((root.getChildAt(1) as ScrollView).getChildAt(0) as ImageView).drawable is BitmapDrawable }
        screen.findViewById<View>(R.id.ll_proofreading).performClick()
        // A second click removes the ScrollView again.
        assertFalse(root.getChildAt(1) is ScrollView)

        // Share, with the storage permission granted on request.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        screen.findViewById<View>(R.id.ll_share).performClick()
        grantStorage(screen)
        assertTrue(screen.shareDialog.isShowing)
        // The dialog shows the current edited text, not the text the row was saved with.
        assertEquals("EDITED TEXT", screen.shareDialog.findViewById<TextView>(R.id.tv_scroll_content).text.toString())
        screen.shareDialog.findViewById<View>(R.id.fl_txt).performClick()
        val sent = started { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", sent.type)

        screen.findViewById<View>(R.id.ll_translate).performClick()
        // Translate passes the text on under CropUploadActivity.CONTENT.
        assertEquals("EDITED TEXT", started(TranslateActivity::class.java).getStringExtra(CropUploadActivity.CONTENT))
    }

    @Test
    fun textScreenGateLocksAllButVipOrTheFreeScan() {
        // A time = 2 record with no VIP login opens locked.
        val locked = open(TextActivity::class.java, TextActivity.getJumpIntent(app, saved(time = 2)))
        assertFalse(locked.findViewById<EditText>(R.id.et_content).isEnabled)
        for (button in listOf(R.id.ll_copy, R.id.ll_proofreading, R.id.ll_share, R.id.ll_translate)) {
            locked.findViewById<View>(button).performClick()
            // started() blocks until each click starts UpdateVipActivity, so all four buttons must
            // redirect.
            started(UpdateVipActivity::class.java)
        }
        // Share redirected to the VIP screen instead of opening its dialog.
        assertFalse(locked.shareDialog.isShowing)

        vip()
        val vipScreen = open(TextActivity::class.java, TextActivity.getJumpIntent(app, saved(time = 2)))
        // After vip(), another time = 2 record opens editable.
        assertTrue(vipScreen.findViewById<EditText>(R.id.et_content).isEnabled)
    }

    @Test
    fun cropOverFiveMegabytesIsCompressed() {
        // As large as the crop screen saves it (JPEG, quality 100).
        val photo = image("A PHOTO OF", "A PAGE THAT", "IS LARGER", "THAN FIVE", "MEGABYTES", "AS A JPEG", scale = 3)
        // 5 * 1024 * 1024 = 5,242,880 bytes. The speckled 3000x1980 JPEG must be above this before
        // cropping.
        assertTrue(photo.length() > 5 * 1024 * 1024)
        assertTrue(text(recognise(cropScreen(photo))).contains("MEGABYTES"))
        // The stored image is at most 5,242,880 bytes, so the crop screen reduced it before
        // upload.
        assertTrue(File(lastRecord().imgPath!!).length() <= 5 * 1024 * 1024)
    }

    @Test
    fun freeUseGate() {
        // The last free use is taken: the scan is saved locked.
        spendFreeUses(1)
        val records = records()
        recognise(cropScreen(image("LAST FREE")))
        // Scanning with exactly one free use left stores the record with time 2, the locked state.
        assertEquals(2, lastRecord().time)

        // None left: refused before any upload.
        val crop = cropScreen(image("REFUSED"))
        identify(crop)
        started(UpdateVipActivity::class.java)
        // The refusal appears both as the VIP screen and as the used-up toast.
        assertEquals(app.getString(R.string.the_number_of_free_uses_has_been_used_up_today), toast())
        // Only the first scan of this test added a row; the refused one stored nothing.
        assertEquals(records + 1, records())
    }

    @Test
    fun failedOcrCallShowsOcrFail() {
        val records = records()
        val crop = cropScreen(image("NEVER READ"))
        waitUntil { crop.binding.cropImageView.drawable != null }
        // Same steps as identify(), spelled out so the test can act between the free-use check and
        // the OCR call.
        crop.binding.btnIdentify.performClick()
        // The free-use check answered; the uses run out before the OCR call is made.
        val deadline = System.currentTimeMillis() + 20000
        // Polls the log every 20 ms for up to 20 s; check() throws IllegalStateException on
        // timeout. The freetimes GET shows the screen has passed its check.
        while (!StandIn.log.readText().contains("GET /api/freetimes/$device")) check(System.currentTimeMillis() < deadline).also { Thread.sleep(20) }
        // Spending two uses now makes the OCR call that follows fail on the server side.
        spendFreeUses(2)
        waitUntil { toast() == app.getString(R.string.ocr_fail) }
        assertEquals(records, records())
        // No row was added, and the crop screen stays open, so the user can try again.
        assertFalse(crop.isFinishing)
    }

    /**
     * Opens the crop screen straight from a jump intent in IDENTIFY_PICTURES mode, skipping Home
     * and the camera.
     */
    private fun cropScreen(file: File) =
        open(NewCropActivity::class.java, NewCropActivity.getJumpIntent(app, IdentificationType.IDENTIFY_PICTURES.type, file))

    /** Home VIP banner (bound VIP) -> CameraActivity -> import -> CropUploadActivity. */
    private fun legacyCrop(file: File): CropUploadActivity {
        // Logs in first; the banner_is_vip route below is taken as a bound VIP user.
        vip()
        home().findViewById<View>(R.id.banner_is_vip).performClick()
        val camera = open(CameraActivity::class.java)
        camera.findViewById<View>(R.id.selectPicture).performClick()
        // selectPicture starts a picker for a result. The test answers it with RESULT_OK and the
        // file path in the select_result list.
        val picker = shadowOf(camera).nextStartedActivityForResult
        shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(file.path)))
        val crop = open(CropUploadActivity::class.java)
        waitUntil { crop.findViewById<CropImageView>(R.id.mCropImageView).drawable != null }
        // ll_to_identify starts recognition only after the crop view has loaded the picture.
        crop.findViewById<View>(R.id.ll_to_identify).performClick()
        return crop
    }

    @Test
    fun legacyCameraAndCropUpload() {
        legacyCrop(image("OLD FLOW"))
        val textScreen = open(TextActivity::class.java)
        assertEquals("OLD FLOW", text(textScreen).trim())
        // The older screens also store a first scan with time 1.
        assertEquals(1, lastRecord().time)
    }

    @Test
    fun legacyOcrRefusedWhenFreeUsesAreSpent() {
        // Spends two uses before the older flow runs, even though legacyCrop logs in as VIP.
        spendFreeUses(2)
        legacyCrop(image("OLD REFUSED"))
        started(UpdateVipActivity::class.java)
        // Reads the per-day counter stored under "times" plus DateUtils.yyMMddDate() and checks it
        // holds 6 after the refusal.
        assertEquals(6, SUtils.getInt(app, "times" + DateUtils.yyMMddDate()))
    }
}
