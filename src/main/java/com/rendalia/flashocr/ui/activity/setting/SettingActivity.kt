/*
 * Settings screen with a back button and two account actions, delete account and log out, which
 * both run the same flow. Each action reads the current user and, only if that user is bound,
 * shows one shared confirmation dialog whose OK handler logs the user out, dismisses the dialog
 * and finishes the screen. Delete account also records a "login_out" event with the user's VIP
 * flag, nickname and id before logging out. Any other user, including a null one, gets a "not
 * logged in" toast.
 */
package com.rendalia.flashocr.ui.activity.setting

import android.os.Bundle
import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseBindingActivity
import com.rendalia.flashocr.databinding.ActivitySettingBinding
import com.rendalia.flashocr.showToast
import com.rendalia.flashocr.utils.LogEventUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.dialog.CommonDialog
import com.zackratos.ultimatebarx.ultimatebarx.UltimateBarX

class SettingActivity : BaseBindingActivity<ActivitySettingBinding>() {
    override fun viewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    /**
     * Created on first use and reused by both buttons, so each click replaces the OK listener and
     * message text. The button clicked last decides what OK does.
     */
    private val dialog by lazy { CommonDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UltimateBarX.with(this)
            .fitWindow(true)
            .colorRes(R.color.white)
            .light(true)
            .applyStatusBar()

        binding.apply {
            btnBack.setOnClickListener {
                onBackPressed()
            }
            btnDeleteAccount.setOnClickListener {
                val user = UserManagerTool.instant.user
                // The safe call makes a null user and an unbound user take the same toast branch.
                if (user?.bound == true) {
                    dialog.show()
                    dialog.setOnOkListener {
                        // The event reads fields from the user captured at click time, so it is
                        // sent before loginOut runs.
                        LogEventUtils.addEvent(
                            "login_out",
                            "is_vip" to user.is_vip, "name" to user.nickname, "user_id" to user.id
                        )
                        UserManagerTool.instant.loginOut()
                        dialog.dismiss()
                        finish()
                    }
                    // The message is set after show() on the same dialog instance, so the visible
                    // dialog picks up the new text.
                    dialog.mTvContent.text = getString(R.string.are_you_sure_to_delete_account)
                } else {
                    showToast(getString(R.string.not_logged_in))
                }

            }
            btnQuit.setOnClickListener {
                val user = UserManagerTool.instant.user
                if (user?.bound == true) {
                    dialog.show()
                    dialog.setOnOkListener {
                        UserManagerTool.instant.loginOut()
                        dialog.dismiss()
                        finish()
                    }
                    dialog.mTvContent.text = getString(R.string.are_you_sure_to_log_out)
                } else {
                    showToast(getString(R.string.not_logged_in))
                }
            }
        }
    }

}
