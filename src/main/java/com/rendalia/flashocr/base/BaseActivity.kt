/*
 * Sets up a screen for subclasses. onCreate inflates layoutId(), can make the status bar
 * transparent, then calls initData, initView and start, and last wires the retry click and the
 * back button. Because those listeners are attached after initView, subclasses must assign
 * mLayoutStatusView and mIvBack by then for them to take effect. The class also passes runtime
 * permission results to EasyPermissions and offers keyboard helpers. It reads the logged-in user
 * from UserManagerTool and shows or hides a loading dialog that is built on first use.
 */
package com.rendalia.flashocr.base

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import com.rendalia.flashocr.R
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.utils.UserManagerTool
import com.rendalia.flashocr.view.MultipleStatusView
import com.guoliang.customview.LoadingDialog
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 *  view  基类
 */
abstract class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Clicking the status view runs start() again, the same entry point onCreate calls, so a retry
     * repeats the first load.
     */
    open val mRetryClickListener: View.OnClickListener = View.OnClickListener {
        start()

    }

    /**
     * [LoadingDialog]
     **/
    val loadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /** 多状态布局-状态view**/
    var mLayoutStatusView: MultipleStatusView? = null

    var mIvBack // 标题栏-返回
            : ImageView? = null


    /**************************** 权限申请参数 */
    val PERMISSION_STORAGE_MSG = "请授予相关权限，否则影响该使用功能正常使用。"
    /**
     * Subclasses override this with false to leave the system status bar as it is.
     */
    open val _hideStatusBar = true


    /** ****************************通用base参数   */
   val PERMS = arrayOf(
       Manifest.permission.WRITE_EXTERNAL_STORAGE
   )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        if (_hideStatusBar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 全透明状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                val decorView = window.decorView
                // Lays content out under the status bar and asks for dark status bar icons;
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only takes effect from API 23.
                val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                decorView.systemUiVisibility = option
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to be applied.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT // 全透明实现
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
        initData()
        initView()
        start()
        initListener()
        // Besides closing the screen, this hides the soft keyboard so it does not stay open after
        // the activity finishes.
        mIvBack?.setOnClickListener {
            finish()
            val inputMethodManager: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
    }

    abstract fun initData()
    abstract fun initView()
    abstract fun start()

    /**
     * [layoutId]
     **/
    abstract fun layoutId(): Int

    /**
     * [initListener]
     **/
    private fun initListener() {
        mLayoutStatusView?.setOnClickListener(mRetryClickListener)
    }

    /**
     * [openKeyBord] 弹出键盘
     *  mEditText 需要弹出键盘的editText
     **/
   fun openKeyBord(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN)
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * [closeKeyBord] 关闭键盘
     *  mEditText 需要关闭键盘的editText
     **/
   fun closeKeyBord(mEditText: EditText) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }


    //-------------------------- 权限申请 --------------------


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        @NonNull grantResults: IntArray
    ) {
        // The super call keeps the framework's own dispatch, for example to fragments;
        // EasyPermissions then routes grants and denials to onPermissionsGranted and
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        Log.i("EasyPermissions", "获取成功的权限" + perms)
    }


    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val stringBuffer = StringBuffer()
        for (str in perms) {
            stringBuffer.append(str)
            stringBuffer.append("\n")
        }
        stringBuffer.replace(
            stringBuffer.length - 2, stringBuffer.length, ""
        )
        // Only permissions marked "don't ask again" lead to the dialog that sends the user to the
        // app's system settings; other denials get no response here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).setRationale(R.string.mis_permission_rationale_write_storage)
                .setPositiveButton(R.string.ok).setNegativeButton(R.string.cancel).build().show()

        }
    }


    /********************************* 共用方法 */
    /**
     * 判断是否登录
     */
    fun isLogin(): Boolean {
        // Logged in means UserManagerTool currently holds a non-null user.
        var islogin: Boolean = false
        UserManagerTool.instant.user?.let {
            islogin = true
        }
        return islogin
    }

    /**
     * 获取用户信息 (the JVM name keeps clear of Context.getUser())
     */
    @get:JvmName("getUserBean")
    val user: UserBean?
        get() = UserManagerTool.instant.user

    val user_2 get() = user

    /**
     * [showViewLoading]
     **/
    fun showViewLoading() {
        // Both loading helpers only toggle the dialog through setIsShow; the first call builds the
        // dialog with this activity as its context.
        loadingDialog.setIsShow(true)
    }

    /**
     * [dismissViewLoading]
     **/
    fun dismissViewLoading() {
        loadingDialog.setIsShow(false)

    }
}
