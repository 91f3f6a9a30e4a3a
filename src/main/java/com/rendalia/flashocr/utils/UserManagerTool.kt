/*
 * Keeps the signed-in user for the whole app in a lazily created singleton, backed by a JSON copy
 * stored through SUtils and by a LiveData stream. Network calls through RetrofitManager log in or
 * refresh the user. Every successful path ends in userUpdateSuccess, which sets user (posting it
 * to observers) and writes or clears the stored user and tokens. An observer registered at
 * construction forwards each change to LogEventUtils.
 */
package com.rendalia.flashocr.utils

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rendalia.flashocr.MyApplication
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.net.RetrofitManager
import com.google.gson.Gson

class UserManagerTool private constructor(private val mContext: Context) {

    private val _userLiveData: MutableLiveData<UserBean?> = MutableLiveData()
    val userLiveData: LiveData<UserBean?> get() = _userLiveData

    var user: UserBean? = null
        /**
         * The setter posts each new value, so observers get it later on the main thread, not
         * inside this call.
         */
        private set(value) {
            field = value
            _userLiveData.postValue(value)
        }

    init {
        // observeForever takes no lifecycle owner, so this observer stays registered for the
        // singleton's lifetime.
        userLiveData.observeForever {
            LogEventUtils.setUser(it)
        }
    }

    fun isLogin() = user != null
    val isBound get() = user != null && user?.bound == true
    /**
     * Renames the getter on the JVM so it does not clash with the isVip() method below.
     */
    @get:JvmName("isVipValue")
    val isVip get() = user?.isVip == true
    fun isVip() = isVip

    fun getLocalUser() {
        user = Gson().fromJson(SUtils.getString(mContext, SUtils.USER), UserBean::class.java)
    }

    /**
     * Yields 0 when the response carries no data; request errors are not caught here and reach the
     * caller.
     */
    suspend fun getFreeTime(): Int {
        val retData =
            RetrofitManager.ktService.freetimes(AppUtils.getAndroidId(mContext)).data
        return retData?.times ?: 0
    }

    /**
     * Failures are logged and turned into null, and, unlike the login calls, the stored user and
     * tokens are left as they were.
     */
    suspend fun updateUserByToken(): UserBean? {
        return try {
            val userBean = RetrofitManager.ktService.getUser().data
                ?: throw RuntimeException("updateUserByToken Fail!")
            userUpdateSuccess(userBean)
            userBean
        } catch (e: Exception) {
            Log.e(TAG, e.toString(), e)
            null
        }
    }

    suspend fun visitorLogin(): UserBean? {
        return try {
            val phoneBean = RetrofitManager.ktService.visitorLogin(AppUtils.getAndroidId(mContext))
                .data ?: throw RuntimeException("visitorLogin Fail!")
            userLoginSuccess(phoneBean)
            phoneBean.user
        } catch (e: Exception) {
            // Clears any earlier session before rethrowing, so a failed login leaves the app
            // logged out.
            userUpdateSuccess(null)
            Log.e(TAG, e.toString(), e)
            throw e
        }
    }

    suspend fun oneKeyLogin(loginToken: String): UserBean? {
        return try {
            val phoneBean = RetrofitManager.ktService.oneKeyLogin(loginToken, AppUtils.getAndroidId(mContext)).data
                ?: throw RuntimeException("oneKeyLogin Fail!")
            userLoginSuccess(phoneBean)
            LogEventUtils.addEvent(
                "user_login",
                "is_vip" to phoneBean.user.is_vip,
                "login_type" to "oneKeyLogin"
            )
            phoneBean.user
        } catch (e: Exception) {
            userUpdateSuccess(null)
            Log.e(TAG, e.toString(), e)
            throw e
        }
    }

    fun userLoginSuccess(phoneBean: PhoneBean) {
        // Tokens are saved before the user is set, so observers reacting to the new user find them
        // already stored.
        SUtils.setString(mContext, SUtils.ACCESS_TOKEN, phoneBean.access_token)
        SUtils.setString(mContext, SUtils.TOKEN_TYPE, phoneBean.token_type)
        userUpdateSuccess(phoneBean.user)
    }

    fun loginOut() {
        userUpdateSuccess(null)
    }

    private fun userUpdateSuccess(user: UserBean?) {
        this.user = user
        if (user != null) {
            SUtils.setString(mContext, SUtils.USER, Gson().toJson(user))
        } else {
            SUtils.setString(mContext, SUtils.USER, "")
            SUtils.setString(mContext, SUtils.TOKEN_TYPE, "")
            SUtils.setString(mContext, SUtils.ACCESS_TOKEN, "")
        }
    }

    companion object {
        private const val TAG = "UserManagerTool"

        /**
         * Built on first access with the application context and filled from storage at once; by
         * lazy synchronizes that first creation.
         */
        val instant: UserManagerTool by lazy {
            UserManagerTool(MyApplication.context).apply {
                getLocalUser()
            }
        }

        /**
         * Gives Java callers the name instance() for the same singleton.
         */
        @JvmName("instance")
        fun getInstant() = instant
    }
}
