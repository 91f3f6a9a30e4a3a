/*
 * Drives the translation screens end to end under Robolectric against the StandIn server, which
 * server() starts once and whose background replies waitUntil lets finish. Each test begins in
 * device(), which resets the device, and then reaches a screen either from MainActivity's buttons
 * through fromHome or directly through TranslateActivity's intents. The expected translations take
 * the form the assertions spell out: a "[code] " prefix on the text, with a trailing newline for
 * typed text. Saved RecognitionResultBean rows are read back through LitePal to check what a
 * screen stored. The free-use allowance is checked through SUtils under a per-day key.
 */
package com.rendalia.flashocr

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.hazz.kotlinmvp.view.recyclerview.ViewHolder
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.enum_.IdentificationType
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.ui.activity.MainActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.newCamera.NewCameraActivity
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.ui.fragment.translate.TranslateFragment
import com.rendalia.flashocr.utils.DateUtils
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Text translation, the language picker and photo translation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslationTest {
    companion object {
        /**
         * StandIn.start returns the existing URL once its system property is set, so every test
         * class in this JVM shares one server process and this call only waits the first time.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.start() }
    }

    /**
     * Read on each use because Robolectric makes a new application per test; a cached value would
     * still point at the previous test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        // Must run before any screen is built: it points the app's singletons at this test's
        // application, grants camera and storage, gives a new ANDROID_ID and logs out, so no state
        // carries over from the previous test.
        newDevice()
        // The flag is set before any MainActivity is built, so every Home screen in these tests
        // starts with it already at 1.
        SUtils.setInt(app, "first_enter_app", 1)
    }

    /**
     * Runs only the main looper's queued work, without waiting for background threads; it is
     * enough where the result comes from the main thread alone, such as a sheet being committed or
     * dismissed.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The screen that a Home button opens. */
    private fun <T : AppCompatActivity> fromHome(button: Int, screen: Class<T>): T {
        // setup() takes MainActivity through create, start and resume, so its buttons are laid out
        // and their clicks run.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(button).performClick()
        // Robolectric records a started intent instead of launching it; this takes it off the
        // queue, so a second call would return the next one.
        val intent = shadowOf(main).nextStartedActivity
        // Fails early if the button led somewhere else, before the wrong screen class is built
        // from the intent.
        assertEquals(screen.name, intent.component?.className)
        // The target is built from the very intent Home produced, so any extras Home added reach
        // the screen.
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun translateScreen(intent: Intent) = Robolectric.buildActivity(TranslateActivity::class.java, intent).setup().get()

    /**
     * Returns the EditText's current text as a String, so an empty field compares equal to "".
     */
    private fun TranslateActivity.field(id: Int) = findViewById<EditText>(id).text.toString()

    /** Types [text] as the source, taps Translate and waits for the answer or the error. */
    private fun TranslateActivity.translate(text: String) {
        findViewById<EditText>(R.id.et_origin_content).setText(text)
        // Cleared first, so the wait below cannot be met by an earlier answer still in the field.
        findViewById<EditText>(R.id.et_translated_content).setText("")
        findViewById<View>(R.id.tv_translate).performClick()
        // Ends on whichever comes first: a translation appearing, or the loading dialog closing,
        // which is how a refused request such as the spent free-use allowance finishes with the
        // field still empty.
        waitUntil { field(R.id.et_translated_content).isNotEmpty() || !loadingDialog.isShowing }
    }

    /**
     * Null when nothing has been copied yet; otherwise the text of the primary clip's first item.
     */
    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    /** The rows of the language sheet that [activity] shows, waiting for the server's list. */
    private fun languageRows(activity: AppCompatActivity): List<View> {
        // Lets the click's fragment transaction commit, so the sheet can be found by its tag.
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("translateFragment") as TranslateFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.m_recycler_view)
        // The adapter stays empty until the server's language list arrives from a background
        // thread.
        waitUntil { list.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<ViewHolder>
        // Every position is bound into a fresh holder instead of reading laid-out children, so all
        // rows come back even when fewer fit on screen, each carrying what was bound for its
        // position.
        return (0 until adapter.itemCount).map { adapter.createViewHolder(list, 0).also { h -> adapter.bindViewHolder(h, it) }.itemView }
    }

    private fun View.language() = findViewById<TextView>(R.id.tv_language).text.toString()

    /**
     * Saves a German translation record; only time differs between tests, and the copy test
     * expects time 0 to be gated and time 1 to copy freely.
     */
    private fun record(time: Int) = RecognitionResultBean().apply {
        type = IdentificationType.IDENTIFY_TRANSLATION.type
        content = "Good morning"
        originContent = "[de] Good morning\n"
        targetLanguage = "German"
        targetLanguageType = "de"
        translate = true
        this.time = time
        save()
    }

    /**
     * Reloads the row by id, so assertions see what the screen wrote to the database rather than
     * the in-memory bean; single() fails if the id matches zero rows or several.
     */
    private fun saved(id: Long) = LitePal.where("id = ?", id.toString()).find(RecognitionResultBean::class.java).single()

    /** Large black text on white, as a photo of a page, imported through the picker's callback. */
    private fun importImage(camera: NewCameraActivity, text: String) {
        // A 900 by 200 white bitmap with 60 px black text on a baseline at y 120 gives the
        // recognizer one clear line of text.
        val bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(bitmap).drawText(text, 40f, 120f, Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 60f; color = Color.BLACK })
        val file = File(app.cacheDir, "photo${System.nanoTime()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        // The click must come first: onResult is then called on the listener in place at that
        // moment, feeding the file in as the picker's selection.
        camera.findViewById<View>(R.id.btn_import).performClick()
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = file.path }))
    }

    /** The camera opened on photo translation once its model tab has come to it. */
    private fun translationCamera(): NewCameraActivity {
        val camera = fromHome(R.id.btn_photo_translation, NewCameraActivity::class.java)
        // The selected model reaches translation only after work on other threads runs; waiting
        // here keeps an import from landing on a different model.
        waitUntil { camera.cameraModelItemAdapter.selectedCameraModel.modelId == IdentificationType.IDENTIFY_TRANSLATION.type }
        return camera
    }

    @Test
    fun homeTextTranslationTranslatesTypedTextIntoEnglish() {
        val screen = fromHome(R.id.btn_text_translate, TranslateActivity::class.java)
        // Home's text translation starts on English, so the server's answer carries the en prefix.
        screen.translate("Bonjour le monde")
        assertEquals("[en] Bonjour le monde\n", screen.field(R.id.et_translated_content))
        assertEquals("Bonjour le monde", screen.field(R.id.et_origin_content))
    }

    @Test
    fun languagePickerListsTheServersLanguagesAndSetsTheTarget() {
        val screen = fromHome(R.id.btn_text_translate, TranslateActivity::class.java)
        screen.findViewById<View>(R.id.tv_language).performClick()
        val rows = languageRows(screen)
        assertEquals(listOf("Simplified Chinese (zh)", "Traditional Chinese (zh-TW)", "English (en)", "Japanese (ja)",
            "Korean (ko)", "French (fr)", "German (de)", "Spanish (es)", "Russian (ru)"), rows.map { it.language() })
        // Index 3 is Japanese in the order just asserted.
        rows[3].performClick()
        idle()
        assertEquals("Japanese", screen.findViewById<TextView>(R.id.tv_language).text)
        // Picking a language also removes the sheet.
        assertNull(screen.supportFragmentManager.findFragmentByTag("translateFragment"))
        screen.translate("Hello")
        assertEquals("[ja] Hello\n", screen.field(R.id.et_translated_content))
    }

    @Test
    fun aLanguageListThatArrivesBeforeTheSheetOpensShowsNoErrorAndFillsTheSheet() {
        val screen = fromHome(R.id.btn_text_translate, TranslateActivity::class.java)
        // Waits for the language list that loads when the screen opens, before the sheet is
        // opened.
        waitUntil { !screen.loadingDialog.isShowing }
        // Null means that early load showed no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.tv_language).performClick()
        // The sheet is filled from the list that has already arrived: nine rows, as in the
        // server's list.
        assertEquals(9, languageRows(screen).size)
    }

    @Test
    fun photoTranslationFromHomeTranslatesAnImportSavesTheRecordAndOpensIt() {
        val camera = translationCamera()
        val panel = camera.translationBinding
        assertEquals(View.VISIBLE, panel.transitionSwitchLanguage.visibility)
        // The photo translation panel shows a language switch and starts on English.
        assertEquals("English", panel.transitionTargetText.text)
        panel.transitionSwitchLanguage.performClick()
        // Row 6 is German in the server's order.
        languageRows(camera)[6].performClick()
        idle()
        assertEquals("German", panel.transitionTargetText.text)

        importImage(camera, "HELLO WORLD")
        // Also ends if the camera finishes, so a failure stops the wait instead of running to the
        // timeout.
        waitUntil { panel.transitionResultLayout.visibility == View.VISIBLE || camera.isFinishing }
        // Unlike typed text, the panel's result has no trailing newline.
        assertEquals("[de] HELLO WORLD", panel.transitionResultText.text.toString())
        // The highest id is the newest row, the one this import created.
        val saved = LitePal.order("id desc").find(RecognitionResultBean::class.java).first()
        assertEquals(IdentificationType.IDENTIFY_TRANSLATION.type, saved.type)
        assertEquals("HELLO WORLD", saved.content)
        assertEquals("[de] HELLO WORLD", saved.originContent)
        assertEquals("German" to "de", saved.targetLanguage to saved.targetLanguageType)
        // imgPath must name an existing file, so the record keeps the imported image.
        assertTrue(saved.translate && File(saved.imgPath!!).isFile)

        panel.transitionBtnCopy.performClick()
        assertEquals("[de] HELLO WORLD", clipboard())
        panel.transitionBtnCheck.performClick()
        assertTrue(camera.isFinishing)
        // Checking the result finishes the camera and hands the record to TranslateActivity, which
        // is built here from the queued intent.
        val screen = translateScreen(shadowOf(camera).nextStartedActivity)
        assertEquals("HELLO WORLD", screen.field(R.id.et_origin_content))
        assertEquals("[de] HELLO WORLD", screen.field(R.id.et_translated_content))
        assertEquals("German", screen.findViewById<TextView>(R.id.tv_language).text)
    }

    @Test
    fun aTranslatedRecordTakesTheNewLanguageAndTranslationBack() {
        val bean = record(time = 0)
        // getJumpIntent opens the screen on a saved record, which shows its stored translation.
        val screen = translateScreen(TranslateActivity.getJumpIntent(app, bean))
        assertEquals("[de] Good morning\n", screen.field(R.id.et_translated_content))
        screen.findViewById<View>(R.id.tv_language).performClick()
        // Row 5 is French.
        languageRows(screen)[5].performClick()
        // The new language is written to the record straight away, before any new translation is
        // made.
        assertEquals("fr" to "French", saved(bean.id).let { it.targetLanguageType to it.targetLanguage })
        screen.translate("Good evening")
        assertEquals("[fr] Good evening\n", screen.field(R.id.et_translated_content))
        // Translating again overwrites the same row's content and translation rather than adding a
        // row.
        assertEquals("Good evening" to "[fr] Good evening\n", saved(bean.id).let { it.content to it.originContent })
    }

    @Test
    fun copyingIsFreeForTextHandedOverOrAFreeRecordElseNeedsVip() {
        // For a non-VIP, both an empty screen and a time 0 record send the copy button to the
        // purchase screen with the free-uses-spent toast.
        val gated = listOf(Intent(app, TranslateActivity::class.java), TranslateActivity.getJumpIntent(app, record(time = 0)))
        for (intent in gated) {
            val screen = translateScreen(intent)
            screen.findViewById<View>(R.id.tv_copy_translated).performClick()
            assertEquals(UpdateVipActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
            assertEquals(app.getString(R.string.the_number_of_free_uses_has_been_used_up_today), ShadowToast.getTextOfLatestToast())
        }
        // Neither gated copy reached the clipboard.
        assertNull(clipboard())

        // Text handed over with getIntentWithText fills the source field and copies without the
        // gate.
        var screen = translateScreen(TranslateActivity.getIntentWithText(app, "Handed over"))
        assertEquals("Handed over", screen.field(R.id.et_origin_content))
        screen.findViewById<View>(R.id.tv_copy).performClick()
        assertEquals("Handed over", clipboard())
        // A time 1 record copies its translation freely, unlike the time 0 record above.
        screen = translateScreen(TranslateActivity.getJumpIntent(app, record(time = 1)))
        screen.findViewById<View>(R.id.tv_copy_translated).performClick()
        assertEquals("[de] Good morning\n", clipboard())

        // Logs in a user built from fixed values, which the checks below expect the screen to
        // treat as VIP.
        UserManagerTool.instant.userLoginSuccess(PhoneBean("token", "Bearer", 3600,
            UserBean(7, "u", "Nick", "", 1, "2099-01-01", "", "", true, false, false, "", true)))
        screen = translateScreen(Intent(app, TranslateActivity::class.java))
        screen.findViewById<EditText>(R.id.et_origin_content).setText("A VIP's text")
        screen.findViewById<View>(R.id.tv_copy).performClick()
        assertEquals("A VIP's text", clipboard())
        // Null: copying did not start the purchase screen.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun withNoFreeUsesLeftTextAndPhotoTranslationOpenThePurchaseScreen() {
        val screen = fromHome(R.id.btn_text_translate, TranslateActivity::class.java)
        // A new device's allowance covers these two translations.
        repeat(2) { screen.translate("one more") }
        assertEquals("[en] one more\n", screen.field(R.id.et_translated_content))
        // The third is refused: the field stays empty and the purchase screen opens.
        screen.translate("no more")
        assertEquals("", screen.field(R.id.et_translated_content))
        assertEquals(UpdateVipActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertEquals(app.getString(R.string.the_number_of_free_uses_has_been_used_up_today), ShadowToast.getTextOfLatestToast())
        // The day's counter, keyed by "times" plus DateUtils.yyMMddDate(), stays at 2, so the
        // refused attempt adds nothing.
        assertEquals(2, SUtils.getInt(app, "times" + DateUtils.yyMMddDate()))

        // Row count before the photo attempt, to show that a refused photo translation saves no
        // record.
        val records = LitePal.order("id").find(RecognitionResultBean::class.java).size
        val camera = translationCamera()
        importImage(camera, "HELLO")
        // peek leaves the intent in the queue; the wait ends once the purchase screen has been
        // requested.
        waitUntil { shadowOf(camera).peekNextStartedActivity()?.component?.className == UpdateVipActivity::class.java.name }
        assertEquals(View.GONE, camera.translationBinding.transitionResultLayout.visibility)
        assertEquals(records, LitePal.order("id").find(RecognitionResultBean::class.java).size)
    }
}
