/*
 * Runs the paid membership screen. It shows a banner carousel, fixed user reviews and a product
 * list loaded through UpdateVipViewModel, and lets the user choose Alipay or WeChat to pay.
 * initView sets up the views and listeners and then requests the products; the selected product in
 * the adapter drives the price, the coupon rows and the payment-method lock. A pay tap runs goPay,
 * which makes sure a user exists, checks that the payment app is installed and asks
 * PayOrderPresenter for an order or a signing request; the presenter answers through
 * createOrdersSuccess, aliPaySuccess or wechatPaySuccess. Results come back from the Alipay SDK
 * callbacks or as an Int on RxBus, and each success ends in paySuccessCheckVip. The PayParams
 * singleton carries the amount and discount from goPay to those later callbacks.
 */
package com.rendalia.flashocr.ui.activity.buyVip

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.alipay.sdk.app.OpenAuthTask
import com.alipay.sdk.app.PayTask
import com.baidu.mobads.action.BaiduAction
import com.rendalia.flashocr.AppEx
import com.rendalia.flashocr.R
import com.rendalia.flashocr.api.UrlConstant
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.enum_.Discount
import com.rendalia.flashocr.mvp.contract.MainContract
import com.rendalia.flashocr.mvp.contract.PayOrderContract
import com.rendalia.flashocr.mvp.model.bean.AliPayBean
import com.rendalia.flashocr.mvp.model.bean.CommentBean
import com.rendalia.flashocr.mvp.model.bean.CreateOrderBean
import com.rendalia.flashocr.mvp.model.bean.NewProductBean
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.mvp.model.bean.WechatPayBean
import com.rendalia.flashocr.mvp.presenter.MainPresenter
import com.rendalia.flashocr.mvp.presenter.PayOrderPresenter
import com.rendalia.flashocr.ui.activity.agreement.AgreementActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity.PaymentMethod.Alipay
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity.PaymentMethod.Wechat
import com.rendalia.flashocr.ui.activity.login.LoginActivity
import com.rendalia.flashocr.ui.adapter.UpdateCommentAdapter
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.PayUtils
import com.rendalia.flashocr.utils.RxBus
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.utils.registerInBus
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.view.dialog.UpdateVipCouponDialog
import com.rendalia.flashocr.view.dialog.UpdateVipSaleDialog
import com.ms.banner.Transformer
import com.orhanobut.logger.Logger
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_update_vip.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Serves as the view for two presenters: PayOrderContract.View gets the order and payment
 * callbacks, while MainContract.View only adds getUserInfo, which is empty here.
 */
class UpdateVipActivity : BaseActivity(), PayOrderContract.View, MainContract.View {

    enum class PaymentMethod {
        Alipay,
        Wechat
    }

    /**
     * Filled from the launch extra in initData; when true, a confirmed membership sets RESULT_OK
     * before the screen closes.
     */
    private var intentWithResult = false

    /**
     * One adapter instance shared by the product observer, the pay button, the WeChat result
     * handler and the sale dialog, which all read its data or current selection.
     */
    internal val newProductItemAdapter by lazy {
        NewProductItemAdapter()
    }

    /**
     * Any callbacks still pending on this main-looper handler are removed in onDestroy.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private val viewModel by viewModels<UpdateVipViewModel>()

    /**
     * Attached in initView and detached in onDestroy.
     */
    val mPresenter: PayOrderPresenter by lazy {
        PayOrderPresenter()
    }

    /**
     * Attached in initView only when the user is already logged in.
     */
    private val mUserPresenter: MainPresenter by lazy {
        MainPresenter()
    }

    /**
     * Shown from the product observer at most once per calendar day.
     */
    private val updateVipCouponDialog by lazy {
        UpdateVipCouponDialog(this)
    }

    /**
     * Built on the first back press from the last type 4 product in the adapter, or null if there
     * is none. Because lazy caches the result, the adapter contents at that first press decide it
     * for the life of the screen. Its accept action pays for that product at a discount through
     * Alipay, and its other action closes the screen.
     */
    private val updateVipSaleDialog by lazy {
        newProductItemAdapter.data.findLast {
            it.type == 4
        }?.let { hideProduct ->
            UpdateVipSaleDialog(this, hideProduct, { newProductBean ->
                goPay(Discount.YES, newProductBean, Alipay)
            }, { finish() })
        }
    }

    private fun initObserve() {
        // Each product emission replaces the adapter data, preselects an item, dismisses the
        // loading dialog and may show the daily coupon dialog.
        viewModel.productsItemLiveData.observe(this) { it ->
            newProductItemAdapter.setNewInstance(it.toMutableList())
            // With fewer than three products, selectedPosition keeps the adapter's own default.
            if (newProductItemAdapter.data.size >= 3) {
                newProductItemAdapter.selectedPosition = 2 // 前端写死
            }
            loadingDialog.dismiss()
            // An empty list closes the screen after the toast, but the coupon check below still
            // runs on that pass.
            if (it.isEmpty()) {
                showToast("商品信息列表为空")
                finish()
            }
            // 显示优惠弹窗，一天弹一次
            val calendar = Calendar.getInstance()
            // Day-of-year is at most 366, so year*1000 + day always grows with time: day 365 of
            // year Y gives Y*1000+365, which is smaller than (Y+1)*1000+1 for the next New Year's
            // Day.
            val yearInt =
                calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)
            if (yearInt > SUtils.getInt(this, "last_show_updateVipCouponDialog_dateInt")) {
                updateVipCouponDialog.show()
                // Stored only after showing, so later emissions on the same day skip the dialog.
                SUtils.setInt(this, "last_show_updateVipCouponDialog_dateInt", yearInt)
            }
        }
        // Fires on each product selection and updates the price text, the coupon rows and whether
        // payment is locked to Alipay.
        newProductItemAdapter.selectedNewProductBeanLiveData.observe(this) {
            // toInt truncates, so a price of 19.9 displays as 19.
            text_real_price.text = it.price.toInt().toString() // 真实支付价格
            val continuityAgreementTextView: TextView = tv_continuity_agreement
            // Types 2, 4 and 6 show a fixed discount label. Only type 4 shows the renewal
            // agreement and forces Alipay, and any other type hides the coupon rows.
            when (it.type) {
                2 -> {
                    continuityAgreementTextView.visibility = View.GONE
                    coupon_layout.visibility = View.VISIBLE
                    text_coupon.text = "-￥50"
                    text_coupon_down_price.text = "已优惠50元"
                    text_coupon_down_price.visibility = View.VISIBLE
                    // Passing false only makes the WeChat row clickable again; it leaves the
                    // checked box as it is.
                    alipaySubscription(false)
                }
                4 -> {
                    continuityAgreementTextView.visibility = View.VISIBLE
                    coupon_layout.visibility = View.VISIBLE
                    text_coupon.text = "-￥50"
                    text_coupon_down_price.text = "已优惠50元"
                    text_coupon_down_price.visibility = View.VISIBLE
                    alipaySubscription(true)
                }
                6 -> {
                    continuityAgreementTextView.visibility = View.VISIBLE
                    coupon_layout.visibility = View.VISIBLE
                    text_coupon.text = "-￥70"
                    text_coupon_down_price.text = "已优惠70元"
                    text_coupon_down_price.visibility = View.VISIBLE
                    alipaySubscription(false)
                }
                else -> {
                    continuityAgreementTextView.visibility = View.GONE
                    coupon_layout.visibility = View.GONE
                    text_coupon_down_price.visibility = View.GONE
                    alipaySubscription(false)
                }
            }
        }

        // WeChat results come back as an Int through RxBus. The success branch reads the amount
        // and discount from PayParams and the product from the adapter's current selection,
        // because this handler has no order context of its own.
        RxBus.rxBus.ofType(Int::class.javaObjectType).subscribe {
            dismissViewLoading()
            when (it) {
                0 -> {
                    //操作成功
                    showToast(getString(R.string.pay_success))
                    // 显示加载弹窗
                    loadingDialog.setLoadingTitle("loading...")
                    paySuccessCheckVip()
                    // PayParams.discount can still be null if goPay never ran, so it falls back to
                    // Discount.NO.
                    paySuccessLog(Wechat,
                        PayParams.realAmount,
                        newProductItemAdapter.selectedNewProductBean,
                        PayParams.discount ?: Discount.NO)
                }
                -2 -> {
                    //操作取消
                    runOnUiThread {
                        loadingDialog.dismiss()
                        showToast("支付已取消")
                    }
                }
                else -> {
                    //操作失败
                    runOnUiThread {
                        loadingDialog.dismiss()
                        showToast(getString(R.string.pay_fail))
                    }
                }
            }
        }.registerInBus(this)

    }

    override fun initData() {
        // Reads the flag that startWithResultIntent puts into the intent.
        intentWithResult = intent.getBooleanExtra(Companion.INTENT_WITH_RESULT, false)
    }

    /**
     * 为 true 时选中支付宝并禁止点击微信支付，为 false 时恢复微信支付可点击
     */
    private fun alipaySubscription(checked: Boolean = true) {
        // Checking cb_alipay triggers its listener, which unchecks cb_wechat, so WeChat ends up
        // both unchecked and unclickable.
        if (checked) {
            cb_alipay.isChecked = true
            ll_wechat_pay.isClickable = false
        } else {
            ll_wechat_pay.isClickable = true
        }
    }


    /**
     * 展示banner
     */
    private fun initBanner() {
        // The order here must match the position-to-indicator mapping in onPageSelected.
        val bannerAssets = listOf(R.mipmap.table_banner,
            R.mipmap.image_banner,
            R.mipmap.multiple_banner,
            R.mipmap.translate_banner,
            R.mipmap.tts_banner)
        banner_view.setAutoPlay(true).setPages(bannerAssets, UpdateVipBannerHolder())
            .setBannerStyle(0).setBannerAnimation(
                Transformer.Scale)
            .start()
        banner_indicator.check(R.id.banner_indicator_table)
        banner_view.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Positions 0 to 4 map to indicators in the same order as bannerAssets, and any
                // other position falls back to the first indicator.
                when (position) {
                    0 -> banner_indicator.check(R.id.banner_indicator_table)
                    1 -> banner_indicator.check(R.id.banner_indicator_image)
                    2 -> banner_indicator.check(R.id.banner_indicator_multiple)
                    3 -> banner_indicator.check(R.id.banner_indicator_translate)
                    4 -> banner_indicator.check(R.id.banner_indicator_certificates)
                    else -> banner_indicator.check(R.id.banner_indicator_table)
                }
            }
        })
    }

    /**
     * 展示用户评价
     */
    private fun initCommentView() {
        // The reviews are a fixed local list and are never loaded from the network.
        val list = arrayListOf(CommentBean("加油冲啊",
            "非常的物美价廉，简直就是黑科技，哈哈哈(ಡωಡ)hiahiahia，太满意了！识别的也准确，办公好助手！",
            true,
            "上班族",
            R.mipmap.touxiang),
            CommentBean("熊猫小黑",
                "太棒了，江湖救急必备，真的好用，而且干净没广告",
                true,
                "职场人士",
                R.mipmap.touxiang1),
            CommentBean("小布",
                "很不错，对着纸质文件拍照，就能把其中文字提取出来，还能校对编辑，点分享就能发给同事，大大提高工作效率，再也不用对着文件一个字一个字的敲键盘了",
                true,
                "公司文员",
                R.mipmap.touxiang2),
            CommentBean("墨染江南",
                "书籍摘抄者的福音，手抄好麻烦，用了这个app一切都变简单，对着书拍照，把喜欢的部分裁剪出来就可以识别出文字啦，良心软件必须支持 ^_^",
                true,
                "读书爱好者",
                R.mipmap.touxiang3),
            CommentBean("鸡蛋刀削面",
                "扫描翻译很准确，速度快，真是太棒了，而且翻译的内容很清晰，功能十分强大",
                true,
                "翻译工作者",
                R.mipmap.touxiang4))
        vip_comment_list.run {
            layoutManager = LinearLayoutManager(this@UpdateVipActivity)
            adapter = UpdateCommentAdapter(this@UpdateVipActivity, list)
            isNestedScrollingEnabled = false
        }
    }

    private fun initAgreementText() {
        //拼好后的字符串
        val sb = StringBuffer()
        sb.append("我已同意")
        // start and end surround the bracketed title so that only the title is clickable: "我已同意"
        // is 4 characters, so start is 4, and the 6-character title makes end 10.
        val start = sb.length
        sb.append("《续费协议》")
        val end = sb.length
        sb.append("到期自动续费，可随时取消")
        val spannableString = SpannableString(sb.toString())
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                AgreementActivity.startWebActivity(UrlConstant.CONTINUOUS_PAYMENT,
                    getString(R.string.renewal_agreement),
                    this@UpdateVipActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false //去除超链接的下划线
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        tv_continuity_agreement.movementMethod = LinkMovementMethod.getInstance()
        tv_continuity_agreement.text = spannableString
    }

    private fun initProductRecyclerView() {
        mRecyclerView_packages.adapter = newProductItemAdapter   //商品列表
    }

    private fun initEventListener() {
        iv_finish.setOnClickListener { onBackPressed() }
        // A tap on the row only checks its box; the listeners below keep the two boxes mutually
        // exclusive.
        ll_alipay.setOnClickListener { cb_alipay.isChecked = true }
        ll_wechat_pay.setOnClickListener { cb_wechat.isChecked = true }

        // 选中支付宝，取消选中微信
        cb_alipay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cb_wechat.isChecked = false
            }
        }
        // 选中微信，取消选中支付宝
        cb_wechat.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                cb_alipay.isChecked = false
            }
        }

        tv_pay_vip.setOnClickListener {
            // Resets the shared discount for a regular purchase before the order flow reads it.
            PayParams.discount = Discount.NO
            val newProductBean = newProductItemAdapter.selectedNewProductBean
            // WeChat wins if it is checked, and when neither box is checked the payment falls back
            // to Alipay.
            val paymentMethod = when {
                cb_wechat.isChecked -> Wechat
                cb_alipay.isChecked -> Alipay
                else -> Alipay
            }
            goPay(Discount.NO, newProductBean, paymentMethod)
        }
    }

    private fun initNetworkData() {
        // The product observer in initObserve dismisses this dialog.
        loadingDialog.show()
        viewModel.getProductsItem()
    }

    /**
     * initNetworkData runs last, after the adapter is attached and the observers are registered,
     * so the product response has a list and an observer waiting for it.
     */
    override fun initView() {
        LogEventUtils.addEvent("pay_page_show")
        mPresenter.attachView(this)
        if (isLogin()) {
            mUserPresenter.attachView(this)
        }
        /** 初始化Banner 图 */
        initBanner()

        /** 初始化用户评论 */
        initCommentView()

        /** 初始化续费协议文字 */
        initAgreementText()

        /** 初始化商品列表 */
        initProductRecyclerView()

        /** 初始化控件监听 */
        initEventListener()

        /** 初始化观察者*/
        initObserve()

        /** 初始化网络数据 */
        initNetworkData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 调整状态栏背景
        UltimateBarX.with(this).fitWindow(true).color(Color.parseColor("#FF262425")).light(false)
            .applyStatusBar()
    }

    /**
     * The button label depends on both login state and is_vip being 1; any other value shows the
     * activate text.
     */
    override fun start() {
        if (isLogin() && user?.is_vip == 1) {
            tv_pay_vip.text = getString(R.string.renew_vip)
        } else {
            tv_pay_vip.text = getString(R.string.activate_now)
        }
    }

    /**
     * 前往支付
     * @param discount 是否是优惠折扣订单
     * @param productBean 点击的 新商品bean
     * @param paymentMethod 支付方式
     */
    internal fun goPay(
        discount: Discount,
        productBean: NewProductBean,
        paymentMethod: PaymentMethod,
    ) {
        // Only sets the dialog's title; it does not show the dialog.
        loadingDialog.setLoadingTitle("支付中...")
        PayParams.discount = discount
        // Runs as a coroutine so that visitorLogin can run before any order is created.
        lifecycleScope.launch {
            if (!isLogin()) {
                // On the IS_VIVO channel no guest account is made: the login screen opens and this
                // attempt ends, so the user has to tap pay again afterwards.
                if (ChannelUtil.IS_VIVO) {
                    startActivity(Intent(this@UpdateVipActivity, LoginActivity::class.java))
                    return@launch
                } else {
                    // On other channels a visitor account is created; any exception stops the
                    // payment with a toast.
                    try {
                        UserManagerTool.instant.visitorLogin()
                    } catch (e: Exception) {
                        loadingDialog.dismiss()
                        this@UpdateVipActivity.showToast("游客登录失败")
                        return@launch
                    }
                }
            }
            runOnUiThread {
                // If the chosen app is missing, the block returns before any order is requested or
                // event is logged.
                when (paymentMethod) {
                    Wechat -> {
                        if (!AppEx.mIWXAPI.isWXAppInstalled) {
                            this@UpdateVipActivity.showToast("未安装微信客户端")
                            return@runOnUiThread
                        }
                    }
                    Alipay -> {
                        if (!isAliPayInstalled(this@UpdateVipActivity)) {
                            this@UpdateVipActivity.showToast("未安装支付宝客户端")
                            return@runOnUiThread
                        }
                    }
                }
                // A discounted price is rounded to two decimals: a price of 198.0 with a
                // discountPrice of 49.5 gives "148.50", or 148.5.
                val requestPrice: Double =    //如果是折扣订单
                    if (discount == Discount.YES) String.format("%.2f",
                        productBean.price - productBean.discountPrice).toDouble() else productBean.price
                // Stored so that the success callbacks, including the RxBus one, log the amount
                // that was actually charged.
                PayParams.realAmount = requestPrice
                when (productBean.type) {
                    // Types 3 and 4 always go to the Alipay signing request, whatever payment
                    // method was chosen; all other types create a normal order.
                    3, 4 -> mPresenter.cyclesignsAliPay(productBean, discount)
                    else -> mPresenter.createOrder(productBean, discount, paymentMethod)
                }

                val eventInfo = "vip_type" to when (productBean.type) {
                    1 -> "m"
                    2 -> "y"
                    3 -> "m_c"
                    4 -> "y_c"
                    else -> ""
                }
                LogEventUtils.addEvent("pay_page_open_click", eventInfo)
            }
        }
    }

    /**
     * Only starts the WeChat client; the result arrives later as an Int through RxBus in
     * initObserve.
     */
    override fun wechatPaySuccess(wechatPayBean: WechatPayBean, discount: Discount) {
        PayUtils.weiXinPay(wechatPayBean, this)
    }

    override fun aliPaySuccess(
        alipayBean: AliPayBean,
        productBean: NewProductBean,
        discount: Discount,
    ) {
        // Types 3 and 4 go through agreement signing with the body as sign_params, and other types
        // use the body as a one-time payment order.
        if (productBean.type == 3 || productBean.type == 4) {         //连续包月 连续包年
            alipaySubscription(alipayBean, productBean, discount)
        } else {
            aliPay(this, alipayBean.body, productBean, discount)
        }
    }

    private fun alipaySubscription(
        alipayBean: AliPayBean,
        productBean: NewProductBean,
        discount: Discount,
    ) {
        // Dismisses the loading dialog before the SDK takes over, because this path has no later
        // dismissal.
        loadingDialog.dismiss()
        val params = mutableMapOf<String, String>()
        params["sign_params"] = alipayBean.body
        // Only status 9000 reads the signing response from the bundle. The JSON found there counts
        // as success only with code "10000"; otherwise its sub_msg is shown.
        val callback = OpenAuthTask.Callback { status, result, bundle ->
            if (status == 9000) {
                val agreementResultData =
                    bundle["alipay_user_agreement_page_sign_response"].toString()
                val obj = JSONObject(agreementResultData)
                val code = obj.optString("code")
                if (code == "10000") {
                    this@UpdateVipActivity.showToast("签约续费成功")
                    paySuccessLog(Alipay, PayParams.realAmount, productBean, discount)
                    paySuccessCheckVip()
                } else {
                    val msg = obj.optString("sub_msg")
                    this@UpdateVipActivity.showToast(msg)
                }
            } else {
                this@UpdateVipActivity.showToast("拉起支付宝签约失败")
            }
        }
        val task = OpenAuthTask(this)
        task.execute("flashocrapp", OpenAuthTask.BizType.Deduct, params, callback, false)
    }

    override fun createOrdersSuccess(
        createOrderBean: CreateOrderBean,
        productBean: NewProductBean,
        discount: Discount,
        paymentMethod: PaymentMethod,
    ) {
        // Stored again so the shared discount matches the order that was just created.
        PayParams.discount = discount
        //创建成功立即支付
        mPresenter.apply {
            when (paymentMethod) {
                // With three arguments, these calls resolve to the presenter's aliPay and
                // wechatPay and not to this activity's four-parameter aliPay.
                Alipay -> aliPay(createOrderBean.id, productBean, discount)
                Wechat -> wechatPay(createOrderBean.id, discount)
            }
        }
    }

    override fun getUserInfo(userBean: UserBean) {
    }

    /** 支付参数 */
    object PayParams {
        /**
         * Stays 0.0 until goPay sets it.
         */
        var realAmount = 0.00
        var discount: Discount? = null
    }

    override fun showError(msg: String, errorCode: Int) {
        showToast(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_update_vip
    }

    override fun showLoading() {
        showViewLoading()
    }

    override fun dismissLoading() {
        dismissViewLoading()
    }

    /**
     * Detaches both presenters and drops the RxBus subscription and handler callbacks, so late
     * results do not reach the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
        mUserPresenter.detachView()
        RxBus.unRegister(this)
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun aliPay(
        activity: AppCompatActivity,
        alipayContent: String,
        productBean: NewProductBean,
        discount: Discount,
    ) {
        // payV2 blocks until the payment ends, so it runs on a new thread and posts its result
        // back with runOnUiThread.
        val payRunnable = Thread {
            Logger.i("alipay content:" + alipayContent)
            val alipay = PayTask(activity)
            //调用支付接口，获取支付结果
            val result = alipay.payV2(alipayContent, true)
            val payStatus = PayUtils.PayResult(result).resultStatus
            runOnUiThread {
                dismissViewLoading()
                // Only status "9000" counts as success; any other status, including a cancel,
                // shows the failure toast.
                if (TextUtils.equals(payStatus, "9000")) {
                    //操作成功
                    showToast(getString(R.string.pay_success))
                    // 显示加载弹窗
                    loadingDialog.setLoadingTitle("loading...")
                    paySuccessCheckVip()
                    paySuccessLog(Alipay, PayParams.realAmount, productBean, discount)
                } else {
                    //操作失败
                    showToast(getString(R.string.pay_fail))
                }
            }
        }
        payRunnable.start()
    }

    /*
        支付成功检查会员是否激活
     */
    internal fun paySuccessCheckVip() {
        // Polls the user up to five times with a one-second delay before each poll, so the wait is
        // about five seconds at most.
        lifecycleScope.launch {
            val maxGetTime = 5
            var getTimes = 0
            while (getTimes < maxGetTime) {
                delay(1000)
                val userBean = UserManagerTool.instant.updateUserByToken()
                // An early break leaves getTimes below the limit: membership found on the third
                // poll leaves getTimes at 2.
                if (userBean != null && userBean.isVip()) {
                    break
                }
                getTimes += 1
            }
            runOnUiThread {
                loadingDialog.dismiss()
                // Reached only when none of the five polls saw membership.
                if (getTimes >= maxGetTime) {
                    showToast(getString(R.string.get_vip_error))
                } else {
                    // The result is set before finish so the caller receives it.
                    if (intentWithResult) setResult(RESULT_OK)
                    finish()
                    showToast(getString(R.string.get_vip_ok))
                }
            }
        }
    }

    internal fun isAliPayInstalled(context: Context): Boolean {
        // Returns true when any installed activity can handle the alipays scheme URI.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    internal fun paySuccessLog(
        paymentMethod: PaymentMethod,
        payAmount: Double,
        productBean: NewProductBean,
        discount: Discount,
    ) {
        // from_remain is 1 only for discounted orders.
        LogEventUtils.addEvent("pay_success",
            "pay_type" to if (paymentMethod == Alipay) "zfb" else "wx",
            "pay_amount" to payAmount,
            "vip_type" to productBean.type.toString(),
            "from_remain" to if (discount == Discount.YES) 1 else 0)
        /**
         * 百度
         */
        if (ChannelUtil.IS_OCPC) {
            // Only on the IS_OCPC channel. The amount is sent in hundredths and truncated: 148.5
            // becomes 14850.
            val jsonObject = org.json.JSONObject()
            jsonObject.put("purchase_money", (payAmount * 100).toInt())
            BaiduAction.logAction("PURCHASE", jsonObject)
        }
    }

    override fun onBackPressed() {
        // The first back press creates the lazy dialog. When a sale product exists, back shows the
        // dialog instead of leaving, and the dialog's own action calls finish.
        if (updateVipSaleDialog != null) {
            updateVipSaleDialog?.show()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val INTENT_WITH_RESULT = "INTENT_WITH_RESULT"
        /**
         * Sets the flag that makes a confirmed membership return RESULT_OK, so callers should
         * start this screen for a result.
         */
        fun startWithResultIntent(context: Context): Intent {
            val intent = Intent(context, UpdateVipActivity::class.java)
            intent.putExtra(INTENT_WITH_RESULT, true)
            return intent
        }
    }
}
