/*
 * Runs a login screen with three routes: SMS code login, WeChat authorization, and one-tap login
 * through JVerificationInterface. Click handlers check the agreement checkbox and the phone and
 * code fields, then call LoginPresenter or send a WeChat SendAuth request. Any String published on
 * RxBus is passed to WeixinLoginPresenter.weixinLogin. The key from a successful sendNote is kept
 * in the companion's tSendSmsBean, and SMS login needs it to be set first. Each success path logs
 * an event and hands the PhoneBean to UserManagerTool, whose userLiveData observer finishes the
 * activity once the user is bound.
 */
package com.rendalia.flashocr.ui.activity.login

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings

import com.rendalia.flashocr.AppEx
import com.rendalia.flashocr.BuildConfig
import com.rendalia.flashocr.MyApplication
import com.rendalia.flashocr.R
import com.rendalia.flashocr.api.UrlConstant
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.mvp.contract.LoginContract
import com.rendalia.flashocr.mvp.contract.WeixinLoginContract
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.SendSmsBean
import com.rendalia.flashocr.mvp.presenter.LoginPresenter
import com.rendalia.flashocr.mvp.presenter.WeixinLoginPresenter
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.agreement.AgreementActivity
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.RxBus
import com.rendalia.flashocr.utils.registerInBus
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.dialog.TipDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.launch

class LoginActivity : BaseActivity(), LoginContract.View, WeixinLoginContract.View {
    companion object {
        /**
         * Lives in the companion object, so it outlives this activity instance. sendNoteSuccess
         * sets it and the login button reads it. While it is null, login shows the verification
         * toast and does not call the presenter.
         */
        var tSendSmsBean: SendSmsBean? = null
    }

    /**
     * Created again on each successful send, and cancelled either when the 60-tick countdown ends
     * or in onDestroy.
     */
    private var timer: Timer? = null
    private val mPresenter: LoginPresenter by lazy { LoginPresenter() }
    private val mWeixinPresenter: WeixinLoginPresenter by lazy { WeixinLoginPresenter() }
    private val tipDialog: TipDialog by lazy { TipDialog(this) }
    /**
     * Must be set to "mobile" or "wechat" before loginLogEvent runs, because the event reads it as
     * login_type.
     */
    private var appLogType: String = ""

    override fun layoutId(): Int {
        return R.layout.activity_phone_login
    }

    override fun initView() {
        // Both presenters are attached here, before any listener below can call them.
        mPresenter.attachView(this)
        mWeixinPresenter.attachView(this)
        mIvBack = findViewById<ImageView>(R.id.iv_back)
        // On this channel the agreement box starts checked, so every agreement check below passes
        // without the user tapping it.
        if (ChannelUtil.IS_SEM) {
            findViewById<CheckBox>(R.id.cb_agreement).isChecked = true
        }
        findViewById<ImageView>(R.id.iv_weixin_login).setOnClickListener {
            if (!AppEx.mIWXAPI.isWXAppInstalled) {
                showToast("未安装微信客户端")
                return@setOnClickListener
            }
            if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                showToast(getString(R.string.agreement_not_agreed))
                return@setOnClickListener
            }
            // Builds a WeChat API with the build's app id, registers it, and sends an auth request
            // with the userinfo scope and a fixed state. The answer is not handled in this
            // listener.
            val appId = BuildConfig.WECHAT_APP_ID
            val api = WXAPIFactory.createWXAPI(
                MyApplication.context,
                appId,
                true
            )
            api.registerApp(appId)
            val request = SendAuth.Req()
            request.scope = "snsapi_userinfo"
            request.state = "flash_ocr"
            api.sendReq(request)
        }
        findViewById<TextView>(R.id.btn_send_sms).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                showToast(getString(R.string.agreement_not_agreed))
                this.closeKeyBord(this.findViewById<EditText>(R.id.editText_code))
                return@setOnClickListener
            }
            // The checks short-circuit in order: empty text, fewer than 11 characters, then
            // AppUtils.isMobileNO. For example, a 10-digit number fails on length before
            // isMobileNO is called.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.editText_phone).text) ||
                findViewById<EditText>(R.id.editText_phone).text.toString().length < 11 ||
                !AppUtils.isMobileNO(findViewById<EditText>(R.id.editText_phone).text.toString())
            ) {
                showToast(getString(R.string.incorrect_format_of_mobile_phone_number))
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.editText_phone).text)) {
                showToast(getString(R.string.mobile_phone_number_cannot_be_empty))
                return@setOnClickListener
            }
            // Only sets the title text. Nothing in this handler shows the dialog.
            loadingDialog.setLoadingTitle("发送中...")
            mPresenter.sendNote(findViewById<EditText>(R.id.editText_phone).text.toString())
        }
        findViewById<TextView>(R.id.btn_login).setOnClickListener {
            if (!findViewById<CheckBox>(R.id.cb_agreement).isChecked) {
                showToast(getString(R.string.agreement_not_agreed))
                this.closeKeyBord(this.findViewById<EditText>(R.id.editText_code))
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.editText_phone).text) ||
                findViewById<EditText>(R.id.editText_phone).text.toString().length < 11 ||
                !AppUtils.isMobileNO(findViewById<EditText>(R.id.editText_phone).text.toString())
            ) {
                showToast(getString(R.string.incorrect_format_of_mobile_phone_number))
                return@setOnClickListener
            }

            // The code must have at least 4 characters. For example, "123" is rejected before any
            // request is made.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.editText_code).text) ||
                findViewById<EditText>(R.id.editText_code).text.length < 4
            ) {
                showToast(getString(R.string.correct_verification))
                return@setOnClickListener
            }
            // Login sends four values: the key from the earlier sendNoteSuccess, the typed code,
            // the phone number and the Android id.
            if (tSendSmsBean != null) {
                loadingDialog.setLoadingTitle("登录中...")
                mPresenter.login(
                    tSendSmsBean!!.key,
                    findViewById<EditText>(R.id.editText_code).text.toString(),
                    findViewById<EditText>(R.id.editText_phone).text.toString(),
                    AppUtils.getAndroidId(this)
                )
            } else {
                showToast(getString(R.string.correct_verification))
            }
        }
        findViewById<TextView>(R.id.tv_user).setOnClickListener {
            AgreementActivity.startWebActivity(
                UrlConstant.USE_AGREEMENT, getString(R.string.use_agreement), this
            )
        }
        findViewById<TextView>(R.id.tv_privacy_agreement).setOnClickListener {
            AgreementActivity.startWebActivity(
                UrlConstant.PRIVACY_AGREEMENT, getString(R.string.privacy_agreement), this
            )
        }

        // Tapping anywhere in the agreement row flips the checkbox.
        findViewById<LinearLayout>(R.id.ll_agreement).setOnClickListener {
            val check = findViewById<CheckBox>(R.id.cb_agreement)
            check.isChecked = !findViewById<CheckBox>(R.id.cb_agreement).isChecked // 取反
        }
        findViewById<TextView>(R.id.tv_phone_click_login).setOnClickListener {
            oneKeyLogin()
        }
        findViewById<TextView>(R.id.tv_phone_click_login).text =
            Html.fromHtml(
                "使用本手机号 <font color='#1B76F9'>一键登录</span>",
            )
        // The subscription is registered against this activity, so RxBus.unRegister(this) in
        // onDestroy releases it.
        RxBus.rxBus.ofType(String::class.java).subscribe { it ->
            loadingDialog.setLoadingTitle("登录中...")
            mWeixinPresenter.weixinLogin(it, AppUtils.getAndroidId(this))
        }.registerInBus(this)
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opens the one-tap page at once when pre-login succeeded or verification is enabled.
        // Passing true means a failing callback only closes the dialog and shows no toast.
        if (AppEx.perLoginSuccess) {
            showOneKeyLogin(true)
        } else if (JVerificationInterface.checkVerifyEnable(this)) {
            showOneKeyLogin(true)
        }
        // The one-tap page is closed and the activity finishes only when a non-null user is bound.
        // Null or unbound values are ignored, so a login success alone does not close the screen.
        UserManagerTool.instant.userLiveData.observe(this) { u ->
            if (u != null && u.bound) {
                JVerificationInterface.dismissLoginAuthActivity()
                finish()
            }
        }
    }

    override fun start() {
    }

    /**
     * The log type is set before loginLogEvent so the event records the SMS route.
     */
    override fun loginSuccess(phoneBean: PhoneBean) {
        appLogType = "mobile";
        loginLogEvent(phoneBean)
        UserManagerTool.instant.userLoginSuccess(phoneBean)
    }

    override fun loginFail(message: String, errorCode: Int) {
        showToast(message)
    }

    override fun sendNoteSuccess(sendSmsBean: SendSmsBean) {
        // Shows the success tip, stores the key needed by the login button, and starts a countdown
        // that keeps the send button disabled.
        tipDialog.setIsShow(true)
        tipDialog.setTip(getString(R.string.send_sms_success))
        tSendSmsBean = sendSmsBean
        // The counter is captured by the TimerTask. It is only changed inside runOnUiThread, so
        // all reads and writes happen on the UI thread.
        var num = 0
        timer = Timer()
        findViewById<TextView>(R.id.btn_send_sms).isEnabled = false
        // The task starts at once and then repeats every 1000 ms. Tick 0 shows "60 s" and tick 58
        // shows "2 s". At tick 59, num reaches 60, so the timer is cancelled and the resend label
        // replaces "1 s" in the same pass. The button is enabled again about 59 seconds after the
        // send.
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // The timer runs on its own thread, so view updates are posted to the UI thread.
                runOnUiThread {
                    findViewById<TextView>(R.id.btn_send_sms).text = "${60 - num} s"
                    num += 1
                    findViewById<TextView>(R.id.btn_send_sms).isEnabled = false
                    if (num >= 60) {
                        timer?.cancel()
                        findViewById<TextView>(R.id.btn_send_sms).text = "重新发送"
                        findViewById<TextView>(R.id.btn_send_sms).isEnabled = true
                    }
                }
            }
        }, 0, 1000)
    }

    override fun sendNoteFail(message: String, errorCode: Int) {
        showToast(message)
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
    }

    override fun loginWeixinSuccess(phoneBean: PhoneBean) {
        // The log type is set before loginLogEvent so the event records the WeChat route.
        appLogType = "wechat";
        loginLogEvent(phoneBean)
        UserManagerTool.instant.userLoginSuccess(phoneBean)
    }

    override fun loginWeixinFail(message: String, errorCode: Int) {
        showToast(message)
    }

    override fun showLoading() {
        loadingDialog.setIsShow(true)
    }

    override fun dismissLoading() {
        loadingDialog.setIsShow(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops ticks from touching views after the activity is destroyed.
        // Cancelling a timer that already finished has no effect.
        timer?.cancel()
        mPresenter.detachView()
        RxBus.unRegister(this)
    }

    private fun oneKeyLogin() {
        // After a successful pre-login the page opens without the loading dialog. Otherwise the
        // dialog stays up until the callback answers and closes it.
        if (AppEx.perLoginSuccess) {
            showOneKeyLogin()
        } else if (JVerificationInterface.checkVerifyEnable(this)) {
            loadingDialog.show("加载一键登录页面中...")
            showOneKeyLogin()
        } else {
            // When pre-login did not succeed and verification is unavailable, no page is opened
            // and only the failure toast appears.
            showOneKeyLoginFail()
        }
    }

    /**
     * isOnCreate is true only when called from onCreate, where a failing code must not show a
     * toast.
     */
    private fun showOneKeyLogin(isOnCreate: Boolean = false) {
        // The custom UI is applied before each loginAuth call, so every time the page opens it
        // uses this activity's strings and resources.
        setJVerifyUIConfig()
        JVerificationInterface.loginAuth(this, LoginSettings()) { code, message, operator ->
            when (code) {
                // 6000 passes the callback message to oneKeyLogin. 6002 only closes the loading
                // dialog with no failure toast. Any other code closes it and shows the failure
                // toast unless launched from onCreate.
                6000 -> {
                    oneKeyLoginCode6000(message)
                }
                6002 -> {
                    loadingDialog.dismiss()
                }
                else -> {
                    loadingDialog.dismiss()
                    if (!isOnCreate) {
                        showOneKeyLoginFail()
                    }
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so the call is cancelled if the activity is destroyed. On success it
     * only closes the dialog, and leaving the screen is left to the userLiveData observer in
     * onCreate. Any exception closes the dialog and shows the failure toast.
     */
    private fun oneKeyLoginCode6000(content: String) {
        lifecycleScope.launch {
            try {
                loadingDialog.show("登录中...")
                UserManagerTool.instant.oneKeyLogin(content)
                loadingDialog.dismiss()
            } catch (e: Exception) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    showOneKeyLoginFail()
                }
            }
        }
    }

    fun showOneKeyLoginFail() {
        showToast("一键登录失败,请检查数据网络,或使用验证码登录")
    }

    /**
     * Configures the one-tap page: navigation bar, logo, number field and button sizes and
     * offsets, the two agreement links with their colors, and the checkbox images. If the user
     * taps login without checking the privacy box, the given toast is shown.
     */
    private fun setJVerifyUIConfig() {
        JVerificationInterface.setCustomUIWithConfig(
            JVerifyUIConfig.Builder()
                .setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(true)//状态栏暗色字体
                .setNavColor(Color.WHITE)
                .setNavText("")
                .setNavReturnImgPath("back_black")
                .setNavReturnBtnHeight(20)
                .setNavReturnBtnWidth(10)
                .setNavReturnBtnOffsetX(14)
                .setNavReturnBtnOffsetY(14)
                .setLogoWidth(83)
                .setLogoHeight(83)
                .setLogoOffsetY(79)
                .setNumberColor(Color.BLACK)
                .setNumberSize(24)
                .setNumFieldOffsetY(202)
                .setNumberTextBold(true)
                .setSloganHidden(true)
                .setLogBtnOffsetY(268)
                .setLogBtnHeight(39)
                .setLogBtnTextSize(16)
                .setAppPrivacyOne(
                    "《${getString(R.string.use_agreement)}》",
                    UrlConstant.USE_AGREEMENT
                )
                .setAppPrivacyTwo(
                    "《${getString(R.string.privacy_agreement)}》",
                    UrlConstant.PRIVACY_AGREEMENT
                )
                .setAppPrivacyColor(Color.parseColor("#FF999999"), Color.parseColor("#FF1B76F9"))
                .setPrivacyWithBookTitleMark(true)
                .setCheckedImgPath("jpush_checkbox_enable")
                .setUncheckedImgPath("jpush_checkbox_disable")
                .setPrivacyCheckboxSize(16)
                .setPrivacyOffsetX(60)
                .setPrivacyTextSize(12)
                .enableHintToast(true, Toast.makeText(this, getString(R.string.agreement_not_agreed), Toast.LENGTH_SHORT))
                .addCustomView(
                    TextView(this).apply {
                        this.text = getString(R.string.other_ways_to_login)
                        setTextColor(Color.parseColor("#FF333333"))
                        textSize = 14f
                        gravity = Gravity.CENTER
                        layoutParams =
                            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                                .apply {
                                    // LayoutParams has no setPaddingRelative, so this call goes to
                                    // the outer TextView receiver. The padding applies to the text
                                    // view, while the margin pushes it down by dp315.
                                    setPaddingRelative(0, resources.getDimensionPixelSize(R.dimen.dp7), 0, resources.getDimensionPixelSize(R.dimen.dp7))
                                    setMargins(0, resources.getDimensionPixelSize(R.dimen.dp315), 0, 0)
                                }
                    },
                    true,
                    null
                )
                .build()
        )
    }

    /**
     * Records a "user_login" event with the user's is_vip value and the current appLogType. The
     * event is posted through runOnUiThread from inside the lifecycle coroutine.
     */
    private fun loginLogEvent(phoneBean: PhoneBean) {
        lifecycleScope.launch {
            runOnUiThread {
                LogEventUtils.addEvent("user_login", "is_vip" to phoneBean.user.is_vip, "login_type" to appLogType)
            }
        }
    }
}
