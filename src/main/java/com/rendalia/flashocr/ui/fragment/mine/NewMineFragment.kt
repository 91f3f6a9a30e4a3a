/*
 * Renders the account screen and routes its taps to other screens. The view binding exists only
 * between onCreateView and onDestroyView. onViewCreated wires the click and pull-to-refresh
 * listeners, shows the build version, then subscribes to the shared user LiveData of
 * UserManagerTool. Each user emission goes through updateUserInfo, which redraws the avatar, the
 * name line and the VIP status and ends any refresh in progress. A pull-to-refresh either
 * refreshes the logged-in user by token or, on some channels, starts a visitor login, and the
 * screen redraws only when the LiveData emits.
 */
package com.rendalia.flashocr.ui.fragment.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.rendalia.flashocr.BuildConfig
import com.rendalia.flashocr.R
import com.rendalia.flashocr.api.UrlConstant
import com.rendalia.flashocr.databinding.FragmentNewMineBinding
import com.rendalia.flashocr.ktx.lifecycleActivity
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.ui.activity.agreement.AgreementActivity
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity
import com.rendalia.flashocr.ui.activity.feedback.FeedbackActivity
import com.rendalia.flashocr.ui.activity.login.LoginActivity
import com.rendalia.flashocr.ui.activity.setting.SettingActivity
import com.rendalia.flashocr.ui.fragment.MineFragmentEx
import com.rendalia.flashocr.utils.AppUtils
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.DisplayManager
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.CornerTransform
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch

class NewMineFragment : Fragment() {

    private var _binding: FragmentNewMineBinding? = null
    /**
     * Non-null access to _binding that throws if read after onDestroyView has cleared it, so code
     * that may run after the view is gone uses _binding directly.
     */
    private val binding get() = _binding!!

    /**
     * Built on first use, which happens only when a VIP taps the VIP card on the global channel.
     */
    private val mineFragmentEx: MineFragmentEx by lazy { MineFragmentEx(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentNewMineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UltimateBarX.with(this).transparent().light(true).applyStatusBar()
        initEventListener()
        initData()
        // Observing last, with the view's lifecycle owner, means the views and listeners already
        // exist when LiveData delivers any value it already holds. The observer is also removed
        // when the view is destroyed, so a recreated view does not gain a second one.
        initViewModelObserve()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding releases the old view tree.
        _binding = null
    }

    private fun initViewModelObserve() {
        UserManagerTool.instant.userLiveData.observe(this.viewLifecycleOwner) {
            updateUserInfo(it)
        }
    }


    private fun updateUserInfo(user: UserBean?) {
        // Every emission ends the refresh spinner, even a null user; a failed token refresh
        // posts nothing and stops it itself.
        binding.swipeRefreshLayout.isRefreshing = false
        // A null user or null avatar shows the default avatar, and the corners are rounded by 30dp
        // converted to pixels.
        Glide.with(this)
            .load(user?.avatar)
            .placeholder(R.mipmap.default_avatar)
            .error(R.mipmap.default_avatar)
            .transform(CornerTransform(requireActivity(), DisplayManager.dip2px(30f)))
            .into(binding.imgAvatar)

        // No user shows the login prompt and a bound account shows its nickname. An unbound VIP is
        // asked to bind an account, and an unbound non-VIP sees the login prompt.
        binding.userInfoFirstText.text =
                if (user != null){
                    if (user.bound){
                        user.nickname
                    }else{
                        if (user.isVip()){
                            getString(R.string.please_bound_account)
                        }else{
                            getString(R.string.login)
                        }
                    }

                }else{
                    getString(R.string.login)
                }

        // Both branches set the same three views, because the observer reuses them on every
        // emission and a value left over from a previous user would otherwise stay on screen.
        if (user != null && user.isVip()) {
            binding.userInfoSecondText.apply {
                setTextColor(Color.parseColor("#FF999999"))
                text = getString(R.string.you_are_already_a_vip)
            }

            // parse reads only the leading yyyy-MM-dd part of vip_expired_time, while the full
            // string is still shown in the valid-period text.
            val expiredDate = SimpleDateFormat("yyyy-MM-dd").parse(user.vip_expired_time)
            // An expiry year beyond 2070 marks a lifelong membership
            val vipPeriodText = if (expiredDate!!.year > 170) {
                getString(R.string.lifelong_vip)
            } else {
                getString(R.string.valid_period) + user.vip_expired_time
            }
            binding.textVipValidPeriod.text = vipPeriodText
            binding.btnBuyVip.visibility = View.GONE
        } else {
            binding.userInfoSecondText.apply{
                setTextColor(Color.parseColor("#FF2E2F2D"))
                text = getString(R.string.open_membership_to_enjoy_privileges)
            }
            binding.textVipValidPeriod.text = getString(R.string.open_membership_to_enjoy_privileges)
            binding.btnBuyVip.visibility = View.VISIBLE
        }

    }

    private fun initData(){
        binding.versionText.text = BuildConfig.VERSION_NAME
    }


    private fun initEventListener() {
        // Every branch has to leave the spinner stopped, either here or later in updateUserInfo.
        binding.swipeRefreshLayout.setOnRefreshListener {
            if (UserManagerTool.instant.isLogin()) {
                lifecycleScope.launch {
                    // A null result stops the spinner here; otherwise it runs until updateUserInfo
                    // handles the next emission. The safe call on _binding is needed because
                    // lifecycleScope follows the fragment rather than its view, and the view may
                    // be gone when this resumes.
                    UserManagerTool.instant.updateUserByToken()
                        ?: run { _binding?.swipeRefreshLayout?.isRefreshing = false }
                }
            } else {
                // Visitor login is tried only on the CN channel outside vivo. Its exceptions are
                // discarded, so the spinner is stopped only by a later user emission.
                if (ChannelUtil.IS_CN && !ChannelUtil.IS_VIVO) {
                    lifecycleScope.launch {
                        try {
                            UserManagerTool.instant.visitorLogin()
                        } catch (_: Exception) {
                        }
                    }
                } else {
                    // No login is attempted on other channels, so nothing new will be emitted and
                    // the spinner is stopped at once.
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }

        binding.userInfoLayout.setOnClickListener {
            Tracker.onClick(it)
            // The check "!= true" also matches a null user, so logged-out and unbound users both
            // go to the login screen, while bound users stay.
            if (UserManagerTool.instant.user?.bound != true){
                startActivity(Intent(lifecycleActivity, LoginActivity::class.java))
            }
        }
        binding.cardVip.setOnClickListener {
            Tracker.onClick(it)
            // A non-VIP opens the purchase screen and a VIP on the global channel gets
            // mineFragmentEx's handling. A VIP on any other channel gets no action.
            if (!UserManagerTool.instant.isVip()){
                startActivity(Intent(lifecycleActivity, UpdateVipActivity::class.java))
            }else if(ChannelUtil.IS_GLOBAL)
                mineFragmentEx.vipValidPeriodClick()
        }


        binding.btnQa.setOnClickListener {
            Tracker.onClick(it)
            AgreementActivity.startWebActivity(UrlConstant.COMMON_PROBLEM , getString(R.string.common_problem), requireContext())
        }
        //隐私协议
        binding.btnPrivacyAgreement.setOnClickListener {
            Tracker.onClick(it)
            AgreementActivity.startWebActivity(UrlConstant.PRIVACY_AGREEMENT, getString(R.string.privacy_agreement), requireActivity())
        }

        //使用协议
        binding.btnUseAgreement.setOnClickListener {
            Tracker.onClick(it)
            AgreementActivity.startWebActivity(UrlConstant.USE_AGREEMENT, getString(R.string.use_agreement), requireActivity())
        }

        binding.btnFeedback.setOnClickListener {
            Tracker.onClick(it)
            startActivity(Intent(lifecycleActivity, FeedbackActivity::class.java))
        }

        binding.btnSetting.setOnClickListener {
            Tracker.onClick(it)
            startActivity(Intent(lifecycleActivity, SettingActivity::class.java))
        }

        binding.btnContactUs.setOnClickListener {
            Tracker.onClick(it)
            AppUtils.copy(getString(R.string.contact_details))
        }

        binding.btnVersion.setOnClickListener {
            Tracker.onClick(it)
            showToast(BuildConfig.VERSION_NAME)
        }

    }

}
