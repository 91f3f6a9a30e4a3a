/*
 * Shows the user's profile page. It has a swipe-to-refresh header with the avatar, nickname and
 * VIP state, and rows that open agreements, feedback, support and account actions. User state
 * flows one way: refresh and sign-out go through UserManagerTool.instant, and the page is redrawn
 * only when that tool's userLiveData emits, which also stops the refresh spinner. initView wires
 * the listeners and attaches the presenter, onViewCreated starts observing the live data, and
 * onDestroy detaches the presenter. One shared CommonDialog serves both account deletion and
 * sign-out, and each opening swaps in a new OK action and message.
 */
package com.rendalia.flashocr.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.R
import com.rendalia.flashocr.api.UrlConstant
import com.rendalia.flashocr.base.BaseFragment
import com.rendalia.flashocr.ktx.lifecycleActivity
import com.rendalia.flashocr.mvp.contract.MainContract
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.mvp.presenter.MainPresenter
import com.rendalia.flashocr.ui.activity.agreement.AgreementActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.feedback.FeedbackActivity
import com.rendalia.flashocr.ui.activity.login.LoginActivity
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.DisplayManager
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.CornerTransform
import com.rendalia.flashocr.view.dialog.CommonDialog
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineFragment : BaseFragment(), MainContract.View {

    /**
     * Created on first use. It handles taps on the VIP valid-period row.
     */
    private val mineFragmentEx: MineFragmentEx by lazy { MineFragmentEx(this) }
    private val mPresenter: MainPresenter by lazy {
        MainPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {

        requireView().findViewById<ImageView>(R.id.iv_back).visibility = GONE
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(R.string.me)

        // Pairs with detachView in onDestroy. Of the presenter callbacks, only showError does
        // anything in this fragment.
        mPresenter.attachView(this)

        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(R.color.purple_700)

        // When logged in, the user is reloaded by token and the userLiveData observer clears the
        // spinner. When logged out outside the global channel, a visitor login runs: a null result
        // or an exception clears the spinner here, and a non-null result leaves that to the
        // observer.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            if (isLogin()) {
                lifecycleScope.launch {
                    UserManagerTool.instant.updateUserByToken()
                }
            } else {
                if (!ChannelUtil.IS_GLOBAL) {
                    lifecycleScope.launch {
                        try {
                            if (UserManagerTool.instant.visitorLogin() == null) {
                                // view? is used because lifecycleScope follows the fragment, not
                                // its view, so the coroutine can finish after the view is gone.
                                view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
                            }
                        } catch (e: Exception) {
                            // A failed visitor login still ends the spinner, so the header does
                            // not stay in the refreshing state.
                            launch(Dispatchers.Main) {
                                view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
                            }
                        }
                    }
                } else {
                    // The global channel has no visitor login here, so a logged-out refresh ends
                    // at once.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                }
            }
        }

        // The login button, nickname and avatar all lead to startLogin, which ignores the tap once
        // a bound user is logged in.
        requireView().findViewById<TextView>(R.id.btn_login).setOnClickListener {
            Tracker.onClick(it)
            startLogin()
        }

        requireView().findViewById<TextView>(R.id.text_user_nickname).setOnClickListener {
            Tracker.onClick(it)
            startLogin()
        }

        requireView().findViewById<ImageView>(R.id.img_avatar).setOnClickListener {
            Tracker.onClick(it)
            startLogin()
        }

        requireView().findViewById<ConstraintLayout>(R.id.vipStateBar).setOnClickListener {
            Tracker.onClick(it)
            startActivity(Intent(lifecycleActivity, UpdateVipActivity::class.java))
        }

        requireView().findViewById<ConstraintLayout>(R.id.vipValidPeriod).setOnClickListener {
            Tracker.onClick(it)
            mineFragmentEx.vipValidPeriodClick()
        }

        requireView().findViewById<LinearLayout>(R.id.btn_qa).setOnClickListener {
            Tracker.onClick(it)
            AgreementActivity.startWebActivity(UrlConstant.COMMON_PROBLEM, getString(R.string.common_problem), requireContext())
        }

        requireView().findViewById<LinearLayout>(R.id.btn_delete_account).setOnClickListener {
            Tracker.onClick(it)
            dialog.show()
            // The OK listener is replaced on every opening because the same dialog is reused by
            // the sign-out row with a different action.
            dialog.setOnOkListener { view ->
                Tracker.onClick(view)
                // The event is built from getUser() before loginOut runs. When that returns null,
                // no event is logged.
                getUser()?.let {
                    LogEventUtils.addEvent(
                        "login_out",
                        Pair("is_vip", it.is_vip),
                        Pair("name", it.nickname),
                        Pair("user_id", it.id)
                    )
                }
                UserManagerTool.instant.loginOut()
                dialog.dismiss()
            }
            dialog.mTvContent.text = getString(R.string.are_you_sure_to_delete_account)
        }
        requireView().findViewById<LinearLayout>(R.id.btn_privacy).setOnClickListener {
            Tracker.onClick(it)
            AgreementActivity.startWebActivity(UrlConstant.PRIVACY_AGREEMENT, getString(R.string.privacy_agreement),requireActivity())
        }

        requireView().findViewById<LinearLayout>(R.id.btn_use).setOnClickListener {
            Tracker.onClick(it)
            AgreementActivity.startWebActivity(UrlConstant.USE_AGREEMENT, getString(R.string.use_agreement),requireActivity())
        }

        requireView().findViewById<LinearLayout>(R.id.btn_service).setOnClickListener {
            Tracker.onClick(it)
            // A new dialog is made on each tap, unlike the shared dialog used for account actions.
            CommonDialog(requireActivity()).run {
                show()
                setConnectUsContent()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.btn_feedback).setOnClickListener {
            Tracker.onClick(it)
            startActivity(
                Intent(lifecycleActivity, FeedbackActivity::class.java))
        }

        requireView().findViewById<LinearLayout>(R.id.btn_quit).setOnClickListener {
            Tracker.onClick(it)
            dialog.show()
            dialog.setOnOkListener { view ->
                Tracker.onClick(view)
                UserManagerTool.instant.loginOut()
                dialog.dismiss()
            }
            dialog.mTvContent.text = getString(R.string.are_you_sure_to_log_out)
        }
    }

    override fun lazyLoad() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the status bar a white background with dark icons and fits the content below it.
        UltimateBarX.with(this)
            .fitWindow(true)
            .colorRes(R.color.white)
            .light(true)
            .applyStatusBar()

        // Bound to viewLifecycleOwner, so observation ends with the view and starts again when the
        // view is recreated. Every emission, null included, redraws the header and ends any
        // refresh.
        UserManagerTool.instant.userLiveData.observe(viewLifecycleOwner, Observer { bean ->
            updateUserInfo(bean)
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        })
    }

    /**
     * Built from the host activity on first access, so that first access must happen while the
     * fragment is attached.
     */
    val dialog: CommonDialog by lazy { CommonDialog(requireActivity()) }

    private fun startLogin() {
        // Only a logged-in user whose bound flag is true stays on this page. A logged-in but
        // unbound user is still sent to LoginActivity to bind.
        if (isLogin() && getUser()?.bound == true) {
            return
        }
        startActivity(Intent(lifecycleActivity, LoginActivity::class.java))
    }

    /**
     * Sets every header view for the given user. The local helpers only toggle visibility and
     * text, so the branches below decide which combination applies.
     */
    private fun updateUserInfo(user: UserBean?) {

        // Here bound only means a user object is present; it is separate from the user's own bound
        // field.
        val bound = user != null

        fun showVipUser(userBean: UserBean) {
            requireView().findViewById<ConstraintLayout>(R.id.user_vip_tag_normal).visibility = VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.vipValidPeriod).visibility = VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.vipStateBar).visibility = GONE
            requireView().findViewById<ConstraintLayout>(R.id.user_vip_tag_none).visibility = GONE

            // The expiry text is the valid-period label followed by vip_expired_time as received,
            // with no formatting.
            requireView().findViewById<TextView>(R.id.validPeriodText).text = getString(R.string.valid_period) + userBean.vip_expired_time
            requireView().findViewById<TextView>(R.id.validPeriodText).visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.validPeriodIcon).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.tv_renew).visibility = VISIBLE
        }

        fun showNoVip() {
            requireView().findViewById<ConstraintLayout>(R.id.user_vip_tag_none).visibility = VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.vipValidPeriod).visibility = GONE
            requireView().findViewById<ConstraintLayout>(R.id.vipStateBar).visibility = VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.user_vip_tag_normal).visibility = GONE

            requireView().findViewById<TextView>(R.id.validPeriodText).visibility = GONE
            requireView().findViewById<ImageView>(R.id.validPeriodIcon).visibility = GONE
        }

        fun showBoundUser(userBean: UserBean) {
            requireView().findViewById<TextView>(R.id.btn_login).visibility = GONE
            requireView().findViewById<TextView>(R.id.text_user_nickname).visibility = VISIBLE
            // For a bound account, the avatar is loaded with a corner radius of dip2px(22.5f) and
            // the account rows are shown. The delete-account row appears only outside the global
            // channel.
            if (userBean.bound) {
                Glide.with(this).load(userBean.avatar).placeholder(R.mipmap.mine_default_avatar)
                    .transform(CornerTransform(requireActivity(), DisplayManager.dip2px(22.5f)))
                    .into(requireView().findViewById(R.id.img_avatar))
                requireView().findViewById<TextView>(R.id.text_user_nickname).text = userBean.nickname
                if (!ChannelUtil.IS_GLOBAL) {
                    requireView().findViewById<LinearLayout>(R.id.btn_delete_account).visibility = VISIBLE
                }
                requireView().findViewById<LinearLayout>(R.id.btn_quit).visibility = VISIBLE
            } else {
                Glide.with(this).load(R.mipmap.mine_default_avatar)
                    .into(requireView().findViewById(R.id.img_avatar))
                // An unbound account gets the default avatar, a fixed prompt in the nickname slot,
                // and both account rows hidden.
                requireView().findViewById<TextView>(R.id.text_user_nickname).text = "请登录账号绑定"
                requireView().findViewById<LinearLayout>(R.id.btn_delete_account).visibility = GONE
                requireView().findViewById<LinearLayout>(R.id.btn_quit).visibility = GONE
            }
        }

        if (!bound) {
            requireView().findViewById<LinearLayout>(R.id.btn_delete_account).visibility = GONE
            requireView().findViewById<LinearLayout>(R.id.btn_quit).visibility = GONE
            requireView().findViewById<TextView>(R.id.text_user_nickname).visibility = GONE
            requireView().findViewById<TextView>(R.id.btn_login).visibility = VISIBLE
            Glide.with(this).load(R.mipmap.mine_default_avatar).into(requireView().findViewById(R.id.img_avatar))
        }

        // Worked cases: bound=false with is_vip=1 takes the first inner branch and shows the
        // unbound header with VIP details. bound=true with is_vip=0 shows the bound header with
        // the upgrade bar. bound=false with is_vip=0, or a null user, goes to the else branch.
        // user!! runs only after the null check, and the repeated bound tests inside are always
        // true at that point.
        if (bound && (user!!.bound || user.is_vip == 1)) {
            if (bound && !user.bound && user.is_vip == 1) {
                showBoundUser(user)
                showVipUser(user)
            } else if (bound && user.bound) {
                showBoundUser(user)
                if (user.is_vip == 1) {
                    showVipUser(user)
                } else {
                    showNoVip()
                }
            }
        } else {
            // With no VIP to show, only the upgrade bar stays visible, so the user can still tap
            // through to UpdateVipActivity.
            requireView().findViewById<ConstraintLayout>(R.id.user_vip_tag_none).visibility = GONE
            requireView().findViewById<ConstraintLayout>(R.id.vipValidPeriod).visibility = GONE
            requireView().findViewById<ConstraintLayout>(R.id.vipStateBar).visibility = VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.user_vip_tag_normal).visibility = GONE
            requireView().findViewById<TextView>(R.id.validPeriodText).visibility = GONE
        }

    }

    override fun getUserInfo(userBean: UserBean) {}

    override fun showLoading() {}

    override fun dismissLoading() {}

    /**
     * Stops the refresh spinner so a failed request does not leave the header refreshing. The
     * message and code are not used.
     */
    override fun showError(msg: String, errorCode: Int) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in initView.
        mPresenter.detachView()
    }

}
