/*
 * Decides when and how the splash screen moves on to MainActivity. start checks PERMS and calls
 * goHome directly, or after the permission prompt, whether it is granted or denied. A logged-in
 * user's profile is refreshed by token in a lifecycle coroutine, and the main screen opens one
 * second later. Other users wait two seconds on a main-thread Handler. onDestroy detaches the
 * presenter and removes any pending Handler callback.
 */
package com.rendalia.flashocr.ui.activity

import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.lifecycleScope

import com.rendalia.flashocr.R
import com.rendalia.flashocr.base.BaseActivity
import com.rendalia.flashocr.mvp.contract.MainContract
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.mvp.presenter.MainPresenter
import com.rendalia.flashocr.utils.SUtils
import com.rendalia.flashocr.utils.UserManagerTool
import com.orhanobut.logger.Logger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseActivity(), MainContract.View {
    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initData() {
    }

    override fun initView() {

    }


    private val mHandler:Handler by lazy { Handler(Looper.getMainLooper()) }

    private val mPresenter:MainPresenter by lazy { MainPresenter() }

    override fun showLoading() {

    }

    override fun dismissLoading() {

    }

    override fun getUserInfo(userBean: UserBean) {

    }

    /**
     * A presenter error also moves on to the main screen and closes the splash.
     */
    override fun showError(msg: String, errorCode: Int) {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    override fun start() {
        if (EasyPermissions.hasPermissions(this, *PERMS)) {
            goHome()
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.mis_permission_rationale_write_storage), 10, *PERMS)
        }
    }

    fun goHome(){
        if (isLogin()) {
            // The presenter is attached only on the logged-in path. onDestroy detaches it on every
            // path.
            mPresenter.attachView(this)
            // lifecycleScope cancels this coroutine on destroy. The delay then throws
            // CancellationException, which the catch below passes on, so nothing is started.
            lifecycleScope.launch {
                Logger.d("token length-->" + SUtils.getString(this@SplashActivity, "access_token")?.length)
                try {
                    // If the token refresh throws, MainActivity opens right away and the
                    // one-second delay is skipped.
                    UserManagerTool.instant.updateUserByToken()
                } catch (e: Exception) {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    return@launch
                }
                try {
                    delay(1000)
                } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    // An exception from delay other than cancellation opens the main screen
                    // without waiting.
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    return@launch
                }
                try {
                    // Normal path: open the main screen and finish the splash so that back does
                    // not return to it.
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                    finish()
                } catch (e: Exception) {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                }
            }

        }else{
            // Not logged in: a fixed 2000 ms wait on the main looper. onDestroy clears it if the
            // activity goes away first.
            mHandler.postDelayed({
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }, 2000)
        }
    }

    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
        // Removes the delayed start so MainActivity is not opened after the splash has been
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        goHome()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Denial still continues to goHome, so the app proceeds without these permissions.
        super.onPermissionsDenied(requestCode, perms)
        goHome()
    }
}
