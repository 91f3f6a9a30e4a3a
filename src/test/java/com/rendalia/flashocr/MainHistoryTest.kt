/*
 * Tests MainActivity's tabs and first-run agreement and the Home and History lists under
 * Robolectric against StandIn. Records are saved straight through record() with an 8-by-8 PNG as
 * their image, and lists are read by binding every adapter position through rows(), without
 * waiting for layout. startMain() marks the agreement as accepted and dismisses the sale dialog,
 * so most tests begin on Home; refresh() calls a SwipeRefreshLayout's listener as a pull would.
 * Each test starts from newDevice().
 */
package com.rendalia.flashocr

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.Gson
import com.hazz.kotlinmvp.view.recyclerview.ViewHolder
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.ms.banner.Banner
import com.rendalia.flashocr.bean.data.CertificateScannerJsonDataBean
import com.rendalia.flashocr.bean.data.ImageToPdfJsonDataBean
import com.rendalia.flashocr.bean.data.MultipleJsonDataBean
import com.rendalia.flashocr.bean.db.RecognitionResultBean
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.ui.activity.MainActivity
import com.rendalia.flashocr.ui.activity.SplashActivity
import com.rendalia.flashocr.ui.activity.agreement.AgreementActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.certificateProcess.CertificateProcessActivity
import com.rendalia.flashocr.ui.activity.crop.NewCropActivity
import com.rendalia.flashocr.ui.activity.login.LoginActivity
import com.rendalia.flashocr.ui.activity.multipleProcess.MultipleProcessActivity
import com.rendalia.flashocr.ui.activity.multipleResultShow.MultipleResultShowActivity
import com.rendalia.flashocr.ui.activity.newCamera.CertificateModelItemBean
import com.rendalia.flashocr.ui.activity.newCamera.NewCameraActivity
import com.rendalia.flashocr.ui.activity.text.ExcelTextActivity
import com.rendalia.flashocr.ui.activity.text.TextActivity
import com.rendalia.flashocr.ui.activity.translate.TranslateActivity
import com.rendalia.flashocr.ui.activity.tts.TTSActivity
import com.rendalia.flashocr.ui.fragment.HistoryFragment
import com.rendalia.flashocr.ui.fragment.HomeFragment
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.dialog.AgreementDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The main shell, the first-run agreement, Home, History and opening records. */
@RunWith(RobolectricTestRunner::class)
class MainHistoryTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.start() }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        newDevice()
    }

    /** MainActivity after the agreement was accepted once: the sale dialog shows, closed as a user would. */
    private fun startMain(intent: Intent? = null): MainActivity {
        // 1 is what accepting the agreement stores, so MainActivity skips the agreement dialog and
        // shows the sale dialog instead.
        SUtils.setInt(app, "first_enter_app", 1)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The sale dialog is added by a fragment transaction that runs on the main looper, so it
        // is looked up only after idling.
        idle()
        (main.supportFragmentManager.findFragmentByTag("HomeVipSaleFragmentDialog") as DialogFragment).dismiss()
        idle()
        return main
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The first fragment of type F; requireView fails if that fragment has no view yet.
     */
    private inline fun <reified F : Fragment> MainActivity.page(): View =
        supportFragmentManager.fragments.first { it is F }.requireView()

    /** A record as the app's scans save it: type, content, time and the first image. */
    private fun record(type: Int, content: String, time: String = "2024-05-0$type 10:00") =
        RecognitionResultBean().apply {
            this.type = type
            this.content = content
            // With the default time, type 1 gets 2024-05-01 10:00 and type 0 gets 2024-05-00
            // 10:00.
            create_time = time
            // Every record points at the same page.png, rewritten on each call, which the Home
            // test also passes to the picker's listener.
            imgPath = File(app.filesDir, "page.png").apply {
                outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
            save()
        }

    /**
     * Logs in a fixed user through userLoginSuccess; bound is passed at both places UserBean takes
     * it here, and everything else stays the same.
     */
    private fun vip(bound: Boolean) = UserManagerTool.instant.userLoginSuccess(PhoneBean("token", "Bearer", 3600,
        UserBean(7, "u", "Nick", "", 1, "2099-01-01", "", "", bound, false, false, "", bound)))

    private fun rows(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map { position ->
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<ViewHolder>
        // Each position gets its own holder, built with view type 0 and bound directly, so rows
        // exist even where the RecyclerView laid out nothing.
        adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView
    }

    private fun texts(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }

    private fun refresh(layout: SwipeRefreshLayout) {
        // The listener is private, and setting isRefreshing would not call it, so it is read by
        // reflection.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun splashLeadsToMainWhoseTabsSwitchPagesAndBackGoesHome() {
        SUtils.setInt(app, "first_enter_app", 1)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Two seconds of virtual time let the splash start MainActivity; that intent is then what
        // startMain opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val main = startMain(shadowOf(splash).nextStartedActivity)
        val tabs = main.findViewById<CommonTabLayout>(R.id.tabLayout)
        val pager = main.findViewById<ViewPager>(R.id.mViewPager)
        val pages = listOf(HomeFragment::class, HistoryFragment::class, com.rendalia.flashocr.ui.fragment.mine.NewMineFragment::class)
        // The tab views are children of the strip's first child; the order 1, 2, 0 makes each
        // click change the page, and the pager's adapter must hold the matching fragment class
        // there.
        for (position in listOf(1, 2, 0)) {
            (tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(position).performClick()
            assertEquals(position, pager.currentItem)
            assertTrue(pages[position].isInstance((pager.adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(position)))
        }
        val home = main.page<HomeFragment>()
        // frameLayout2 on Home switches to History, moving pager and tab strip together.
        home.findViewById<View>(R.id.frameLayout2).performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(1, tabs.currentTab)

        // Logged out, the user card opens LoginActivity; once a bound user is stored and the
        // looper idled, the same card switches to the Me tab instead.
        home.findViewById<View>(R.id.fl_user).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        vip(bound = true)
        idle()
        home.findViewById<View>(R.id.fl_user).performClick()
        assertEquals(2, pager.currentItem)
        assertEquals(2, tabs.currentTab)

        // Back on Main starts the home screen intent while the activity stays alive, sending the
        // app to the background.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(shadowOf(main).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(main.isFinishing)
    }

    @Test
    fun firstRunAgreementDeclineClosesAcceptStoresAndShowsTheSale() {
        // No first_enter_app is stored yet, so the agreement dialog shows.
        var main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        assertTrue(dialog.isShowing)
        val links = dialog.findViewById<TextView>(R.id.text_agreement_2)
        // Every ClickableSpan in the agreement text opens AgreementActivity; the second is the
        // privacy page and the first carries the usage page in its url extra.
        val spans = (links.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        val opened = spans.map { span ->
            span.onClick(links)
            shadowOf(main).nextStartedActivity.also { assertEquals(AgreementActivity::class.java.name, it.component?.className) }
        }
        val page = Robolectric.buildActivity(AgreementActivity::class.java, opened[1]).setup().get()
        assertEquals(app.getString(R.string.privacy_agreement), page.findViewById<TextView>(R.id.tv_title).text)
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl.endsWith("agreement/privacy.html"))
        assertTrue(opened[0].getStringExtra("url")!!.endsWith("agreement/usage.html"))

        // Declining finishes Main and leaves first_enter_app at 0, so the next start shows the
        // dialog again.
        dialog.findViewById<View>(R.id.btn_disagreement).performClick()
        assertTrue(main.isFinishing)
        assertEquals(0, SUtils.getInt(app, "first_enter_app"))

        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        // Accepting closes the dialog, stores 1 and brings up the sale dialog.
        dialog.findViewById<View>(R.id.btn_agreement).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(1, SUtils.getInt(app, "first_enter_app"))
        assertNotNull(main.supportFragmentManager.findFragmentByTag("HomeVipSaleFragmentDialog"))
    }

    @Test
    fun homeShowsTheFourNewestRecordsTheBannerAndOpensEachFeature() {
        // Type 0 gives all five records the same time, 2024-05-00 10:00; Home lists the last four
        // saved, newest first.
        for (i in 1..5) record(0, "record $i")
        val main = startMain()
        val home = main.page<HomeFragment>()
        val list = home.findViewById<RecyclerView>(R.id.mRecyclerView)
        assertEquals(listOf("record 5", "record 4", "record 3", "record 2"), texts(list))
        // record 6 is saved after the first load, so it appears only once Home's refresh runs.
        record(1, "record 6")
        refresh(home.findViewById(R.id.refresh_layout))
        assertEquals("record 6", texts(list).first())

        val banner = home.findViewById<Banner>(R.id.banner_view)
        assertEquals(3, banner.adapter!!.count)
        val dots = home.findViewById<android.view.ViewGroup>(R.id.indicator)
        assertEquals(3, dots.childCount)
        // Five seconds of virtual time turn the banner to its second page, and that page's dot is
        // drawn wider than the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, banner.currentItem)
        assertTrue(dots.getChildAt(1).layoutParams.width > dots.getChildAt(0).layoutParams.width)
        // With no user stored, a banner tap opens the membership screen.
        banner.getChildAt(0).performClick()
        assertEquals(UpdateVipActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        val screens = mapOf(
            R.id.btn_capture to NewCameraActivity::class, R.id.btn_table to NewCameraActivity::class,
            R.id.btn_Handwriting_Recognition to NewCameraActivity::class, R.id.btn_photo_translation to NewCameraActivity::class,
            R.id.btn_multiple to NewCameraActivity::class, R.id.btn_certificate to NewCameraActivity::class,
            R.id.btn_pdf to NewCameraActivity::class, R.id.btn_text_translate to TranslateActivity::class,
            R.id.btn_tts to TTSActivity::class, R.id.fl_not_user_or_vip to UpdateVipActivity::class
        )
        // The picture button opens the picker library's activity; its result listener is then
        // called directly with page.png, which record() wrote, and the app goes on to cropping.
        home.findViewById<View>(R.id.btn_picture_to_text).performClick()
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.startsWith("com.luck.picture.lib"))
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { path = File(app.filesDir, "page.png").path }))
        assertEquals(NewCropActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // Each tap consumes its intent, so every feature is checked against the intent its own
        // button started.
        for ((button, screen) in screens) {
            home.findViewById<View>(button).performClick()
            assertEquals(screen.java.name, shadowOf(main).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun homeCardFollowsTheUserAndTheBannerSparesAVip() {
        val main = startMain()
        val home = main.page<HomeFragment>()
        // With no user, the membership card shows in place of the user card.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.fl_not_user_or_vip).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.fl_user).visibility)
        // An unbound user switches the cards, shows the unbound nickname text and a bind button.
        vip(bound = false)
        idle()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.fl_user).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.fl_not_user_or_vip).visibility)
        assertEquals("未绑定", home.findViewById<TextView>(R.id.tv_nickname).text)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btn_bound).visibility)
        home.findViewById<Banner>(R.id.banner_view).getChildAt(0).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun historyListsNewestFirstAndSearchesContent() {
        // The three share one time, and History lists them last saved first.
        for (text in listOf("apple one", "banana", "apple two")) record(0, text)
        val main = startMain()
        (main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as android.view.ViewGroup).getChildAt(1).performClick()
        val history = main.page<HistoryFragment>()
        val list = history.findViewById<RecyclerView>(R.id.mRecyclerView)
        val search = history.findViewById<EditText>(R.id.et_search)
        assertEquals(listOf("apple two", "banana", "apple one"), texts(list))

        // The search button and the IME search action both filter by content.
        search.setText("apple")
        history.findViewById<View>(R.id.btn_search).performClick()
        assertEquals(listOf("apple two", "apple one"), texts(list))
        search.setText("banana")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("banana"), texts(list))
        // A refresh keeps the current search term: the new match joins banana and the apple
        // records stay out.
        record(0, "banana split")
        refresh(history.findViewById(R.id.refreshLayout))
        assertEquals(listOf("banana split", "banana"), texts(list))

        // A search without matches hides the list behind the empty view.
        search.setText("cherry")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(View.VISIBLE, history.findViewById<View>(R.id.view_empty).visibility)
        assertEquals(View.GONE, list.visibility)
    }

    @Test
    fun withNoRecordsHomeAndHistoryShowTheEmptyView() {
        val main = startMain()
        for (page in listOf(main.page<HomeFragment>(), main.page<HistoryFragment>())) {
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.view_empty).visibility)
            assertEquals(View.GONE, page.findViewById<View>(R.id.mRecyclerView).visibility)
        }
    }

    @Test
    fun eachRecordOpensTheScreenOfItsType() {
        // Two cells, the first with empty text; the row name is expected to be the first 15
        // characters of the other, Quarterly reven, followed by three dots.
        val table = """{"TableDetections":[{"Cells":[{"Text":""},{"Text":"Quarterly revenue by region"}]}]}"""
        val pages = Gson().toJson(MultipleJsonDataBean(listOf("a.jpg", "b.jpg"), emptyList()))
        val certificate = Gson().toJson(CertificateScannerJsonDataBean(CertificateModelItemBean.ID_CARD, listOf("c.jpg"), "My card"))
        val pdf = Gson().toJson(ImageToPdfJsonDataBean(listOf("d.jpg"), "scan"))
        // Types 0 to 8, each with its label and target screen, reversed to newest first so they
        // line up with the rows after the first.
        val expected = listOf(
            Triple(record(0, "photo text"), R.string.photo_recognition, TextActivity::class),
            Triple(record(1, "imported text"), R.string.import_image, TextActivity::class),
            Triple(record(2, "handwritten text"), R.string.handwriting_recognition, TextActivity::class),
            Triple(record(3, "source text"), R.string.photo_translation, TranslateActivity::class),
            Triple(record(4, table), R.string.form_recognition, ExcelTextActivity::class),
            Triple(record(5, pages), R.string.multiple_recognition, MultipleResultShowActivity::class),
            Triple(record(6, certificate), R.string.certificate_scanner, CertificateProcessActivity::class),
            Triple(record(7, pdf), R.string.image_to_pdf, MultipleProcessActivity::class),
            Triple(record(8, "spoken text"), R.string.tts, TTSActivity::class)
        ).reversed()
        // Saved last, this row comes first even though its time, 2024-05-04, is older than type
        // 8's 2024-05-08, so the list follows save order; its content is no table, so opening it
        // only toasts data_lost.
        record(4, "not a table")
        val main = startMain()
        val rows = rows(main.page<HistoryFragment>().findViewById(R.id.mRecyclerView))

        rows[0].performClick()
        assertEquals(app.getString(R.string.data_lost), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        for ((row, item) in rows.drop(1).zip(expected)) {
            val (bean, label, screen) = item
            assertEquals(app.getString(label), row.findViewById<TextView>(R.id.tv_ocr_type_name).text)
            assertEquals(bean.create_time, row.findViewById<TextView>(R.id.tv_time).text)
            row.performClick()
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(screen.java.name, opened.component?.className)
            // Every RecognitionResultBean extra is gathered, whatever its key; each screen but TTS
            // must get exactly the tapped record, while TTS gets its text under INTENT_TTS_TEXT.
            val handed = opened.extras!!.keySet().mapNotNull { opened.extras!!.get(it) as? RecognitionResultBean }
            if (screen == TTSActivity::class) assertEquals("spoken text", opened.getStringExtra("INTENT_TTS_TEXT"))
            else assertEquals(bean.id, handed.single().id)
        }
        val names = rows.drop(1).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }
        // For the newest six: TTS shows its label plus the time, the PDF record its time, the
        // certificate its title, the multi-page record nothing, the table its cut text and the
        // translation its source.
        assertEquals(listOf("${app.getString(R.string.tts)}2024-05-08 10:00", "2024-05-07 10:00", "My card", "", "Quarterly reven...", "source text"), names.take(6))
        // rows[4] is the multi-page record, whose two images show as +2.
        assertEquals("+2", rows[4].findViewById<TextView>(R.id.multiple_count_text).text)
        // Row images load later, so the test waits until every row has a drawable.
        waitUntil { rows.all { it.findViewById<ImageView>(R.id.iv).drawable != null } }
    }
}
