/*
 * Offers a fixed lifetime-VIP product in a dialog, with a countdown to the end of the current day
 * that closes the dialog when it runs out. Tapping the upgrade button runs buyVip in the lifecycle
 * scope. buyVip makes sure a user is logged in, creates a server order, and hands the order id to
 * wechatPay or alipay. paySuccessCheckVip then polls the user record until VIP shows up. Payment
 * steps report failure by throwing, and buyVip turns those throws into a toast. The timer is built
 * in onStart and torn down in onStop.
 */
package com.rendalia.flashocr.view.dialog

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.rendalia.flashocr.AppEx
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingDialogFragment
import com.rendalia.flashocr.databinding.DialogHomeVipSaleBinding
import com.rendalia.flashocr.mvp.model.bean.NewProductBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.login.LoginActivity
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.PayUtils
import com.rendalia.flashocr.utils.RxBus
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.utils.registerInBus
import com.guoliang.customview.LoadingDialog
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeVipSaleFragmentDialog : BaseBindingDialogFragment<DialogHomeVipSaleBinding>(true) {

    /**
     * Only non-null between onStart and onStop, so a stopped dialog never keeps ticking.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Built once from fixed constructor arguments; buyVip sends only its productId and id to
     * createOrder.
     */
    private val productBean by lazy {
        NewProductBean(
            0, 138.0, 1, 0.0, "", 6, "终身VIP", 1, "", 68.0, 1, 1, 18250, 1, 10,
            "限时终身", ""
        )
    }

    private val loadingDialog by lazy {
        LoadingDialog(requireActivity())
    }

    override fun viewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogHomeVipSaleBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEventListener()
        // The disabled radio marks the chosen method, so WeChat is selected by default.
        binding.radioWechatPay.isEnabled = false
    }

    override fun onStart() {
        super.onStart()
        // 定时器：倒计时到当天 23:59:59
        val currentDate = Calendar.getInstance()
        val expiredTime = currentDate.clone() as Calendar
        expiredTime.set(Calendar.HOUR_OF_DAY, 23)
        expiredTime.set(Calendar.MINUTE, 59)
        expiredTime.set(Calendar.SECOND, 59)
        // The clone keeps the current milliseconds, so the difference is whole seconds; at
        // 23:00:00 it is 3,599,000 ms.
        val timeInMillis = expiredTime.timeInMillis - currentDate.timeInMillis
        // A 10 ms interval lets the hundredths digits change visibly.
        countDownTimer = object : CountDownTimer(timeInMillis, 10) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,723,450 ms left gives totalSec 3723, h 1, m 2, s 3 and ms 45, shown
                // as 01:02:03.45.
                val totalMs = millisUntilFinished / 10
                val totalSec = millisUntilFinished / 1000
                val h = totalSec / 60 / 60
                val m = totalSec / 60 % 60
                val s = totalSec % 60
                val ms = (totalMs) % 100
                binding.apply {
                    // Each field is split into tens and units digits; h never exceeds 23 here.
                    textHour0.text = "${h / 10 % 10}"
                    textHour1.text = "${h % 10}"
                    textMin0.text = "${m / 10 % 10}"
                    textMin1.text = "${m % 10}"
                    textSec0.text = "${s / 10 % 10}"
                    textSec1.text = "${s % 10}"
                    textMs0.text = "${ms / 10 % 10}"
                    textMs1.text = "${ms % 10}"
                }
            }

            override fun onFinish() {
                dismiss()
            }
        }
        countDownTimer!!.start()

        LogEventUtils.addEvent("induce_pop_show")
    }

    override fun onStop() {
        super.onStop()
        // Nulling lets the next onStart rebuild the timer from the time at that moment.
        countDownTimer?.cancel()
        countDownTimer = null

        LogEventUtils.addEvent("induce_pop_close")
    }

    private fun initEventListener() {
        binding.apply {
            btnClose.setOnClickListener {
                dismiss()
            }

            btnWechatPay.setOnClickListener {
                radioAlipay.isEnabled = true
                radioWechatPay.isEnabled = false
            }
            btnAlipay.setOnClickListener {
                radioWechatPay.isEnabled = true
                radioAlipay.isEnabled = false
            }
            // 选中的支付方式对应的 radio 处于 disabled 状态
            btnUpdateNow.setOnClickListener {
                // A disabled WeChat radio means WeChat is selected, so true is passed.
                buyVip(!radioWechatPay.isEnabled)
            }
        }
    }

    fun buyVip(isWechat: Boolean) {

        LogEventUtils.addEvent("induce_pop_upgrade_click")
        loadingDialog.show("支付中...")
        // The coroutine is tied to the fragment's lifecycle and is cancelled with it.
        lifecycleScope.launch {
            if (!UserManagerTool.instant.isLogin()) {
                // On this channel a guest is sent to the login screen and the purchase stops;
                // other channels try a visitor login first.
                if (ChannelUtil.IS_VIVO) {
                    loadingDialog.dismiss()
                    startActivity(Intent(activity, LoginActivity::class.java))
                    return@launch
                } else {
                    try {
                        UserManagerTool.instant.visitorLogin()
                    } catch (e: Exception) {
                        loadingDialog.dismiss()
                        showToast("游客登录失败")
                        return@launch
                    }
                }
            }

            loadingDialog.show("正在从服务器获取订单...")
            try {
                val serviceId = ChannelUtil.getServiceId()
                val createOrderResult = RetrofitManager.ktService.createOrder(
                    productBean.productId.toString(),
                    productBean.id.toString(),
                    "1", 0, serviceId.chan_id, serviceId.sub_chan_id
                )
                // Missing data throws into the catch below, which dismisses the loading dialog and
                // toasts the message.
                val order = createOrderResult.data ?: throw RuntimeException("从服务器获取订单失败!")
                loadingDialog.show("支付中...")
                // The Boolean result is ignored because both methods throw on any failure, so
                // paySuccessCheckVip runs only after a successful payment.
                if (isWechat) wechatPay(order.id) else alipay(order.id)
                paySuccessCheckVip()
            } catch (e: Exception) {
                loadingDialog.dismiss()
                Log.e("HomeVipSaleFragment", e.stackTraceToString(), e)
                showToast(e.message ?: "未知错误")
            }
        }
    }

    suspend fun wechatPay(order: String): Boolean {
        // Checked before contacting the server, so no WeChat pay parameters are requested without
        // the client.
        if (!AppEx.mIWXAPI.isWXAppInstalled) throw RuntimeException("没有安装微信客户端!")
        val wechatPayResult = RetrofitManager.ktService.wechatPay(order)
        val payParams = wechatPayResult.data ?: throw RuntimeException("获取微信订单失败!")
        if (!PayUtils.weiXinPay(payParams, requireContext())) throw RuntimeException("微信支付启动失败!")

        // 等待微信支付回调通过 RxBus 发回的错误码
        val errorCode = suspendCoroutine<Int> { ctn ->
            RxBus.rxBus.ofType(Int::class.javaObjectType).subscribe { ctn.resume(it) }.registerInBus(this)
        }
        // Unsubscribes right after the first Int arrives, so later bus events are not delivered
        // here.
        RxBus.unRegister(this)
        // Only 0 counts as success; every other code throws with a message for buyVip's toast.
        when (errorCode) {
            -1 -> throw RuntimeException("微信支付错误!")
            -2 -> throw RuntimeException("用户取消支付!")
            0 -> return true
            else -> throw RuntimeException("微信支付失败!")
        }
    }

    suspend fun alipay(order: String): Boolean {
        val alipayResult = RetrofitManager.ktService.aliPay(order)
        val payParams = alipayResult.data ?: throw RuntimeException("获取支付宝订单失败!")
        // payV2 blocks, so it runs on a new thread that resumes the coroutine with the parsed
        // result.
        val payResult = suspendCoroutine<PayUtils.PayResult> { ctn ->
            Thread { ctn.resume(PayTask(requireActivity()).payV2(payParams.body, true)
                .let { PayUtils.PayResult(it) }) }.start()
        }
        // Only "9000" returns; the listed statuses throw fixed messages and anything else falls
        // through to the memo below.
        when (payResult.resultStatus) {
            "4001" -> throw RuntimeException("未安装支付宝APP!")
            "6001" -> throw RuntimeException("用户取消支付")
            "5000" -> throw RuntimeException("短时间内多次支付,请稍后再试")
            "9000" -> return true
        }
        throw RuntimeException(payResult.memo.toString())
    }

    /**
     * Polls the user record after payment, because the server may grant VIP with a delay.
     */
    suspend fun paySuccessCheckVip() {
        val userInfoUpdateTimes = 20
        var i = 0
        loadingDialog.show("检查会员状态中...")
        // Up to 20 tries 500 ms apart, about 10 seconds; i stays below 20 only if the loop broke
        // on VIP.
        while (i < userInfoUpdateTimes) {
            delay(500)
            val token = UserManagerTool.instant.updateUserByToken()
            if (token?.isVip == true) break
            i++
        }
        loadingDialog.dismiss()
        // Reaching the limit means VIP never appeared, so the error string is shown; either way
        // the dialog is dismissed.
        if (i >= userInfoUpdateTimes) {
            showToast(getString(R.string.get_vip_error))
        } else {
            showToast(getString(R.string.get_vip_ok))
        }
        dismiss()
    }
}
