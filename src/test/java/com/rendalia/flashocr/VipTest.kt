/*
 * Tests the VIP purchase flows against the StandIn server, where a payment is never completed. It
 * covers the VIP screen reached from Home, WeChat's pay answer reaching WXPayEntryActivity, and
 * Home's sale dialog. Every activity is built through start(), which records its controller so
 * close() can destroy it after each test. served() counts server calls in the StandIn log, and
 * tests read it before and after an action so only that action's requests are compared. toastAfter
 * waits for a new toast, because payment results arrive from background work.
 */
package com.rendalia.flashocr

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendalia.flashocr.ui.activity.MainActivity
import com.rendalia.flashocr.ui.activity.agreement.AgreementActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.dialog.HomeVipSaleFragmentDialog
import com.rendalia.flashocr.view.dialog.UpdateVipCouponDialog
import com.rendalia.flashocr.view.dialog.UpdateVipSaleDialog
import com.rendalia.flashocr.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import java.time.Duration
import java.util.Calendar
import kotlin.math.abs

/** Buying VIP: the VIP screen and the home sale dialog. Every purchase ends unpaid here. */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    companion object {
        /**
         * StandIn.start reuses a server already started in this JVM, so it only waits the first
         * time.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.start() }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds the controller of every activity a test built; close() pauses, stops and destroys them
     * all after the test.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Runs before each test: a new ANDROID_ID gives fresh free uses on the server, and the
     * first_enter_app flag is set before MainActivity is built.
     */
    @Before fun returningUser() {
        newDevice()
        SUtils.setInt(app, "first_enter_app", 1)
    }

    /** Screens left open would still hear pay results on RxBus. */
    @After fun close() = started.forEach { it.pause().stop().destroy() }

    /**
     * intent may be null for a plain launch; the controller is recorded before setup(), so it is
     * cleaned up even if setup throws.
     */
    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { started += it }.setup().get()

    /** How often the stand-in server has answered [call] with 200, e.g. "POST /api/orders". */
    private fun served(call: String) = StandIn.log.readLines().count { it.startsWith("$call -> 200") }

    private fun toastAfter(action: () -> Unit): String {
        // Counting shown toasts instead of reading the latest one keeps a toast from an earlier
        // step from being taken as this action's result.
        val shown = ShadowToast.shownToastCount()
        action()
        // Allows 30 seconds, above waitUntil's default of 20.
        waitUntil(30000) { ShadowToast.shownToastCount() > shown }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Null when the dialog is not showing, for example after it has been closed.
     */
    private fun saleDialog(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("HomeVipSaleFragmentDialog") as HomeVipSaleFragmentDialog?

    private fun packages(vip: UpdateVipActivity) = vip.findViewById<RecyclerView>(R.id.mRecyclerView_packages)

    /** Home's upgrade card (after closing the sale dialog) opens the VIP screen with the server's packages. */
    private fun openVipScreen(): UpdateVipActivity {
        val main = start(MainActivity::class.java)
        // Home opens the sale dialog; it is closed before the upgrade card is clicked.
        saleDialog(main)!!.binding.btnClose.performClick()
        main.findViewById<View>(R.id.fl_not_user_or_vip).performClick()
        val vip = start(UpdateVipActivity::class.java, shadowOf(main).nextStartedActivity)
        // Packages arrive from the server asynchronously.
        waitUntil { packages(vip).adapter!!.itemCount > 0 }
        // Runs the main-thread work still queued after the list arrives, which the tests expect to
        // include the preselected package and the coupon dialog.
        shadowOf(Looper.getMainLooper()).idle()
        return vip
    }

    @Test
    fun vipScreenListsTheServersPackages() {
        val vip = openVipScreen()
        // The server offers five packages.
        assertEquals(5, packages(vip).adapter!!.itemCount)
        // The third package (yearly, 98) is preselected, with its coupon.
        assertEquals("98", vip.findViewById<TextView>(R.id.text_real_price).text.toString())
        assertEquals(View.VISIBLE, vip.findViewById<View>(R.id.coupon_layout).visibility)
        assertTrue(ShadowDialog.getLatestDialog() is UpdateVipCouponDialog)

        // A renewing package is paid through Alipay only, under the renewal agreement, whose link opens.
        packages(vip).scrollToPosition(3)
        // Idling lets the scroll lay out position 3, so its holder exists.
        shadowOf(Looper.getMainLooper()).idle()
        // Position 3 is the renewing package.
        packages(vip).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vip.findViewById<CheckBox>(R.id.cb_alipay).isChecked)
        val agreement = vip.findViewById<TextView>(R.id.tv_continuity_agreement)
        assertEquals(View.VISIBLE, agreement.visibility)
        val text = agreement.text as Spanned
        // The agreement text has exactly one clickable span, and calling its onClick acts as a tap
        // on the link.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(agreement)
        assertEquals(AgreementActivity::class.java.name, shadowOf(vip).nextStartedActivity.component?.className)

        // The coupon dialog shows once a day.
        openVipScreen()
        // Opening the screen a second time shows no second coupon dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is UpdateVipCouponDialog })
    }

    @Test
    fun vipScreenPurchasesEndUnpaid() {
        val vip = openVipScreen()
        // Taken before paying, so only this test's orders are compared.
        val orders = served("POST /api/orders")
        // WeChat (checked at first) is not installed: nothing is ordered.
        assertEquals("未安装微信客户端", toastAfter { vip.findViewById<View>(R.id.tv_pay_vip).performClick() })
        // The pay click logs the device in even though no order is placed.
        assertTrue(UserManagerTool.instant.isLogin())
        assertEquals(orders, served("POST /api/orders"))

        // Alipay, with an Alipay app on the device: the order is made, the SDK cannot complete it.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.eg.android.AlipayGphone"; name = "Pay" } })
        vip.findViewById<View>(R.id.ll_alipay).performClick()
        // With an app that resolves alipays intents, the order is placed and the payment attempt
        // ends in the pay-fail toast.
        assertEquals(vip.getString(R.string.pay_fail), toastAfter { vip.findViewById<View>(R.id.tv_pay_vip).performClick() })
        assertEquals(orders + 1, served("POST /api/orders"))

        // Back offers the renewing yearly package at a discount: a signing request instead of an order.
        vip.onBackPressed()
        // Back shows the sale dialog instead of leaving the screen.
        val sale = ShadowDialog.getLatestDialog() as UpdateVipSaleDialog
        val signs = served("POST /api/cyclesigns")
        assertEquals("拉起支付宝签约失败", toastAfter { sale.findViewById<View>(R.id.btn_buy).performClick() })
        // Exactly one signing request was made.
        assertEquals(signs + 1, served("POST /api/cyclesigns"))
        assertFalse(UserManagerTool.instant.isVip)
    }

    @Test
    fun wechatPaidAnswerLeavesTheServerToDecide() {
        val vip = openVipScreen()
        // The first pay click logs in as a visitor, so the user polls are counted after it.
        toastAfter { vip.findViewById<View>(R.id.tv_pay_vip).performClick() } // logs in as a visitor
        val polls = served("GET /api/user")
        // WeChat's answer as WeChat sends it, reported paid (test code only): the screen asks the server.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            content = "weixin://sendresp"
            bundle = Bundle().also {
                PayResp().apply { errCode = 0 }.toBundle(it)
                it.putString("wx_token_key", "com.tencent.mm.openapi.token")
            }
        })
        start(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity)
        assertEquals(vip.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast())
        // Each pass advances the main clock by 500 ms so the screen's timed user checks run, and
        // the wait ends when the get-VIP-error toast shows.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            ShadowToast.getTextOfLatestToast() == vip.getString(R.string.get_vip_error) }
        // The screen asked for the user five times before giving up, and VIP was not granted.
        assertEquals(polls + 5, served("GET /api/user"))
        assertFalse(UserManagerTool.instant.isVip)
    }

    @Test
    fun homeSaleDialogCountsDownBuysUnpaidAndCloses() {
        val main = start(MainActivity::class.java)
        val dialog = saleDialog(main)!!
        shadowOf(Looper.getMainLooper()).idle()
        val b = dialog.binding
        // Reads the hours and minutes from four digit views; for example 0, 1, 3, 0 gives 90
        // minutes.
        val shown = "${b.textHour0.text}${b.textHour1.text}".toInt() * 60 + "${b.textMin0.text}${b.textMin1.text}".toInt()
        val now = Calendar.getInstance()
        // The countdown runs to 23:59 today: at 22:29 it should show 1439 − 1349 = 90 minutes,
        // with one minute allowed for a minute boundary passing in between.
        assertTrue(abs(23 * 60 + 59 - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE) - shown) <= 1)

        val orders = served("POST /api/orders")
        // The first attempt uses WeChat and ends in its not-installed toast.
        assertEquals("没有安装微信客户端!", toastAfter { b.btnUpdateNow.performClick() })
        b.btnAlipay.performClick()
        // Any toast but the success text passes; this test registers no Alipay app.
        assertNotEquals(main.getString(R.string.get_vip_ok), toastAfter { b.btnUpdateNow.performClick() })
        // Two orders in all, one per attempt, unlike the VIP screen, where the missing WeChat app
        // kept the order from being placed.
        assertEquals(orders + 2, served("POST /api/orders"))
        assertFalse(UserManagerTool.instant.isVip)

        b.btnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing removes the dialog fragment from Home.
        assertNull(saleDialog(main))
    }
}
