// Stands in for the one-key sign-in service of cn.jiguang.verifysdk, a plain stand-in: there is no
// carrier sign-in here, so it answers that one-key login is not available and the app falls back
// to its SMS login. The page settings are taken and not shown, as no page opens.
package cn.jiguang.verifysdk.api

import android.content.Context
import android.view.View
import android.widget.Toast

fun interface VerifyListener {
    fun onResult(code: Int, content: String, operator: String)
}

class LoginSettings

object JVerificationInterface {
    /** The code loginAuth answers: one-key login is not available. */
    const val CODE_NOT_AVAILABLE = -1

    fun checkVerifyEnable(context: Context) = false

    fun loginAuth(context: Context, settings: LoginSettings, listener: VerifyListener) =
        listener.onResult(CODE_NOT_AVAILABLE, "one-key login not available", "")

    fun dismissLoginAuthActivity() {}

    fun setCustomUIWithConfig(config: JVerifyUIConfig) {}
}

class JVerifyUIConfig private constructor() {
    class Builder {
        fun setStatusBarColorWithNav(withNav: Boolean) = this
        fun setStatusBarDarkMode(dark: Boolean) = this
        fun setNavColor(color: Int) = this
        fun setNavText(text: String) = this
        fun setNavReturnImgPath(path: String) = this
        fun setNavReturnBtnHeight(height: Int) = this
        fun setNavReturnBtnWidth(width: Int) = this
        fun setNavReturnBtnOffsetX(x: Int) = this
        fun setNavReturnBtnOffsetY(y: Int) = this
        fun setLogoWidth(width: Int) = this
        fun setLogoHeight(height: Int) = this
        fun setLogoOffsetY(y: Int) = this
        fun setNumberColor(color: Int) = this
        fun setNumberSize(size: Int) = this
        fun setNumFieldOffsetY(y: Int) = this
        fun setNumberTextBold(bold: Boolean) = this
        fun setSloganHidden(hidden: Boolean) = this
        fun setLogBtnOffsetY(y: Int) = this
        fun setLogBtnHeight(height: Int) = this
        fun setLogBtnTextSize(size: Int) = this
        fun setAppPrivacyOne(name: String, url: String) = this
        fun setAppPrivacyTwo(name: String, url: String) = this
        fun setAppPrivacyColor(baseColor: Int, linkColor: Int) = this
        fun setPrivacyWithBookTitleMark(mark: Boolean) = this
        fun setCheckedImgPath(path: String) = this
        fun setUncheckedImgPath(path: String) = this
        fun setPrivacyCheckboxSize(size: Int) = this
        fun setPrivacyOffsetX(x: Int) = this
        fun setPrivacyTextSize(size: Int) = this
        fun enableHintToast(enable: Boolean, toast: Toast) = this
        fun addCustomView(view: View, finishOnClick: Boolean, listener: View.OnClickListener?) = this
        fun build() = JVerifyUIConfig()
    }
}
