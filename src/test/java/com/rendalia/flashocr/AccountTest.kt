/*
 * Drives the account screens under Robolectric against StandIn, which starts once for the class.
 * Each test begins from newDevice(), opens activities through open(), which keeps their
 * controllers so close() can tear them down, and reaches the Me tab through meTab(). Server-side
 * effects are read from StandIn's log file, and logins use the SMS code read back with
 * StandIn.smsCode. Screens answer on later looper turns, so most checks wait with waitUntil
 * instead of asserting at once.
 */
package com.rendalia.flashocr

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.ui.activity.MainActivity
import com.rendalia.flashocr.ui.activity.SplashActivity
import com.rendalia.flashocr.ui.activity.agreement.AgreementActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.feedback.FeedbackActivity
import com.rendalia.flashocr.ui.activity.login.LoginActivity
import com.rendalia.flashocr.ui.activity.setting.SettingActivity
import com.rendalia.flashocr.ui.fragment.mine.NewMineFragment
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.dialog.CommonDialog
import com.rendalia.flashocr.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The account: login, the Me tab, settings, feedback and the agreement pages. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        /**
         * Runs once before any test of this class, so all tests share one StandIn.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.start() }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so this list only ever holds the current test's
     * activities.
     */
    private val started = mutableListOf<ActivityController<*>>()

    @Before fun device() {
        newDevice()
    }

    @After fun close() = started.forEach { it.pause().stop().destroy() }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views are ready
     * when it is returned.
     */
    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    /** The Me tab of MainActivity, after the agreement was accepted and the sale dialog closed. */
    private fun meTab(): View {
        // 1 is the value that accepting the agreement stores, so MainActivity skips the agreement
        // dialog and shows the sale dialog instead.
        SUtils.setInt(app, "first_enter_app", 1)
        val main = open(MainActivity::class.java, Intent(app, MainActivity::class.java))
        (main.supportFragmentManager.findFragmentByTag("HomeVipSaleFragmentDialog") as DialogFragment)
            .requireDialog().findViewById<View>(R.id.btn_close).performClick()
        main.setCurrent(2)
        waitUntil { true }
        return main.supportFragmentManager.fragments.first { it is NewMineFragment }.requireView()
    }

    /** Follows the intent the tap on [id] starts. */
    private fun tap(screen: View, id: Int): Intent {
        screen.findViewById<View>(id).performClick()
        // nextStartedActivity removes the intent it returns, so each tap reads only the intent its
        // own click started.
        return shadowOf(app).nextStartedActivity
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** A pull down: the spinner shows and the layout calls its listener, as at the end of the gesture. */
    private fun pull(refresh: SwipeRefreshLayout) {
        // Setting isRefreshing only shows the spinner and does not call the listener, so the
        // private mListener is read by reflection and called directly.
        refresh.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Returns once the screen has switched the spinner off, whether its refresh succeeded or
        // failed.
        waitUntil { !refresh.isRefreshing }
    }

    /** A bound account, logged in through the app's own client with the code the server logged. */
    private fun phoneUser(phone: String) {
        val key = RetrofitManager.service.sendSms(phone).blockingFirst().key
        val bean: PhoneBean = RetrofitManager.service
            .phoneLogin(key, StandIn.smsCode(phone), phone, AppUtils.getAndroidId()).blockingFirst()
        // Hands the server's answer to UserManagerTool as a successful login, without any screen.
        UserManagerTool.instant.userLoginSuccess(bean)
    }

    @Test
    fun smsLoginFromTheMeTabWithTheLoggedCode() {
        // With nobody logged in, the header tap starts LoginActivity, which is then opened with
        // that very intent.
        val loginIntent = tap(meTab(), R.id.user_info_layout)
        val login = open(LoginActivity::class.java, loginIntent)
        val phone = "13912345678"
        login.findViewById<EditText>(R.id.editText_phone).setText(phone)
        login.findViewById<View>(R.id.ll_agreement).performClick()
        val send = login.findViewById<TextView>(R.id.btn_send_sms)
        send.performClick()
        // Once the send went through, the button turns into a 60-second countdown and is disabled,
        // and a tip dialog reports the success.
        waitUntil { send.text == "60 s" && !send.isEnabled }
        assertEquals(app.getString(R.string.send_sms_success),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_tip).text)

        val code = StandIn.smsCode(phone)
        val codeField = login.findViewById<EditText>(R.id.editText_code)
        // Picks a code that can never be the real one: 1111 when the real code is 0000, otherwise
        // 0000.
        codeField.setText(if (code == "0000") "1111" else "0000")
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil { toast() == "验证码错误" }
        assertFalse(UserManagerTool.instant.isLogin())

        codeField.setText(code)
        login.findViewById<View>(R.id.btn_login).performClick()
        // The login screen finishes itself on success; the user is then bound and an access token
        // is stored.
        waitUntil { login.isFinishing }
        assertTrue(UserManagerTool.instant.isBound)
        assertTrue(SUtils.getString(app, SUtils.ACCESS_TOKEN)!!.isNotEmpty())
    }

    @Test
    fun loginFormIsRefusedUntilAgreedAndFilled() {
        val login = open(LoginActivity::class.java, Intent(app, LoginActivity::class.java))
        val send = login.findViewById<View>(R.id.btn_send_sms)
        val phone = login.findViewById<EditText>(R.id.editText_phone)
        phone.setText("13912345678")
        // The agreement is not yet ticked, so even a valid number is refused.
        send.performClick()
        assertEquals(login.getString(R.string.agreement_not_agreed), toast())
        login.findViewById<View>(R.id.ll_agreement).performClick()
        // With the agreement ticked, each of an empty field, a 10-digit number and an 11-digit
        // number starting with 12 gets the format toast.
        for (wrong in listOf("", "1391234567", "12912345678")) {
            phone.setText(wrong)
            send.performClick()
            // The wrong input is the assertion message, so a failure names the number that got
            // through.
            assertEquals(wrong, login.getString(R.string.incorrect_format_of_mobile_phone_number), toast())
        }
        phone.setText("13912345678")
        // A valid number with a 2-digit code is refused with the correct_verification toast, and
        // the screen stays open.
        login.findViewById<EditText>(R.id.editText_code).setText("12")
        login.findViewById<View>(R.id.btn_login).performClick()
        assertEquals(login.getString(R.string.correct_verification), toast())
        assertFalse(login.isFinishing)
    }

    @Test
    fun oneKeyAndWeChatLoginAreRefusedAndTheScreenStays() {
        val login = open(LoginActivity::class.java, Intent(app, LoginActivity::class.java))
        login.findViewById<View>(R.id.tv_phone_click_login).performClick()
        assertEquals("一键登录失败,请检查数据网络,或使用验证码登录", toast())
        login.findViewById<View>(R.id.iv_weixin_login).performClick()
        assertEquals("未安装微信客户端", toast())

        // WeChat's answer reaches the app through WXEntryActivity, which posts the code for the screen.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // errCode 0 passes WXEntryActivity's ERR_OK check, so its onResp posts wx-code on RxBus
        // for the login screen.
        entry.onResp(SendAuth.Resp().apply { errCode = 0; code = "wx-code" })
        // The login screen answers the posted code on a later looper turn, with a toast turning
        // that way of logging in down.
        waitUntil { toast() == "此登录方式不可用，请使用手机号登录" }
        assertFalse(login.isFinishing)
        assertFalse(UserManagerTool.instant.isLogin())
    }

    @Test
    fun meTabRefreshLogsInAVisitorThenRefreshesByToken() {
        val mine = meTab()
        val refresh = mine as SwipeRefreshLayout
        // The first pull, with no user stored, logs in a visitor: the nickname carries the visitor
        // prefix, the account is unbound and the header still offers login and membership.
        pull(refresh)
        assertTrue(UserManagerTool.instant.user!!.nickname.startsWith("游客"))
        assertFalse(UserManagerTool.instant.isBound)
        assertEquals(app.getString(R.string.login), mine.findViewById<TextView>(R.id.user_info_first_text).text)
        assertEquals(app.getString(R.string.open_membership_to_enjoy_privileges),
            mine.findViewById<TextView>(R.id.user_info_second_text).text)

        // split gives one part more than the number of served requests: a log with 2 such lines
        // splits into 3 parts, so the next pull must make it 4.
        val served = StandIn.log.readText().split("GET /api/user -> 200").size
        pull(refresh)
        assertEquals(served + 1, StandIn.log.readText().split("GET /api/user -> 200").size)

        // A token the server no longer knows: the refresh fails, and the spinner still stops.
        SUtils.setString(app, SUtils.ACCESS_TOKEN, "expired")
        pull(refresh)
        assertTrue(UserManagerTool.instant.isLogin())
    }

    @Test
    fun splashRefreshesTheUserByItsToken() {
        phoneUser("13700000001")
        val served = StandIn.log.readText().split("GET /api/user -> 200").size
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val splash = open(SplashActivity::class.java, Intent(app, SplashActivity::class.java))
        waitUntil { StandIn.log.readText().split("GET /api/user -> 200").size == served + 1 }
        var next: Intent? = null
        // Each check advances the main looper by 200 ms of virtual time until the splash has
        // started its next screen, which is kept in next.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            shadowOf(splash).nextStartedActivity?.also { next = it } != null
        }
        assertEquals(MainActivity::class.java.name, next!!.component?.className)
    }

    @Test
    fun meTabEntriesOpenTheirScreens() {
        val mine = meTab()
        // Each tap's intent is only read, not opened; its target class is what is checked.
        assertEquals(LoginActivity::class.java.name, tap(mine, R.id.user_info_layout).component?.className)
        assertEquals(UpdateVipActivity::class.java.name, tap(mine, R.id.card_vip).component?.className)
        assertEquals(FeedbackActivity::class.java.name, tap(mine, R.id.btn_feedback).component?.className)
        assertEquals(SettingActivity::class.java.name, tap(mine, R.id.btn_setting).component?.className)

        // The privacy entry is opened for real, to see the page it loads from StandIn's base URL.
        val page = open(AgreementActivity::class.java, tap(mine, R.id.btn_privacy_agreement))
        assertEquals(StandIn.url + "agreement/privacy.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertEquals(app.getString(R.string.privacy_agreement), page.findViewById<TextView>(R.id.tv_title).text)

        mine.findViewById<View>(R.id.btn_contact_us).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(app.getString(R.string.contact_details), clipboard.primaryClip!!.getItemAt(0).text)
        // The version entry toasts the version name, which the version row also shows.
        mine.findViewById<View>(R.id.btn_version).performClick()
        assertEquals("1.4.7", toast())
        assertEquals("1.4.7", mine.findViewById<TextView>(R.id.version_text).text)
    }

    @Test
    fun feedbackNeedsBothFieldsAndIsStored() {
        val feedback = open(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java))
        // nanoTime makes the body unique per run, so the final contains check cannot match an
        // entry a previous run left in feedbacks.txt.
        val body = "feedback ${System.nanoTime()}"
        feedback.findViewById<EditText>(R.id.et_content).setText(body)
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals(feedback.getString(R.string.please_enter_your_contact_information_and_feedback_content), toast())
        feedback.findViewById<EditText>(R.id.et_contact).setText("13912345678")
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        waitUntil { feedback.isFinishing }
        assertEquals(feedback.getString(R.string.thank_for_your_feedback), toast())
        // The server keeps each feedback as the contact and the content joined by a tab, in
        // feedbacks.txt beside its log.
        assertTrue(File(StandIn.log.parentFile, "feedbacks.txt").readText().contains("13912345678\t$body"))
    }

    @Test
    fun settingsLogOutAfterConfirmClearsTheUser() {
        val settings = open(SettingActivity::class.java, Intent(app, SettingActivity::class.java))
        settings.findViewById<View>(R.id.btn_quit).performClick()
        assertEquals(settings.getString(R.string.not_logged_in), toast())

        phoneUser("13700000002")
        settings.findViewById<View>(R.id.btn_quit).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CommonDialog
        assertEquals(settings.getString(R.string.are_you_sure_to_log_out), dialog.mTvContent.text)
        dialog.mTvOk.performClick()
        // Confirming logs out: the user is cleared, the stored token is emptied and the settings
        // screen finishes.
        waitUntil { settings.isFinishing }
        assertNull(UserManagerTool.instant.user)
        assertEquals("", SUtils.getString(app, SUtils.ACCESS_TOKEN))
    }
}
