/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation from the
 * annotations. The endpoints cover SMS, Google and social login, token refresh, logout, plain,
 * handwritten and table OCR, text translation, feedback, product packages, order creation, and
 * WeChat, Alipay and recurring Alipay payment. Every call except getToken returns an RxJava
 * Observable, so nothing is sent until something subscribes. getToken returns a retrofit2 Call,
 * which runs only on execute() or enqueue(). Ordering and paying are separate requests:
 * createOrder posts package and channel fields, while wechatPay and aliPay take an order value in
 * the path. phoneLogin, googleLogin, weixinRegister and getToken all share PhoneBean as their
 * result type.
 */
package com.rendalia.flashocr.api

import com.rendalia.flashocr.mvp.model.bean.AliPayBean
import com.rendalia.flashocr.mvp.model.bean.CreateOrderBean
import com.rendalia.flashocr.mvp.model.bean.LanguagesBean
import com.rendalia.flashocr.mvp.model.bean.NewProductBean
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.SendSmsBean
import com.rendalia.flashocr.mvp.model.bean.TranslateBean
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.mvp.model.bean.WechatPayBean
import com.rendalia.flashocr.mvp.model.indentify.GeneralbasicocrBean
import com.rendalia.flashocr.mvp.model.indentify.form.FormBean

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    //短信登录
    @FormUrlEncoded
    @POST("api/users")
    fun phoneLogin(
        @Field("verification_key") verification_key: String,
        @Field("verification_code") verification_code: String,
        @Field("phone") phone: String,
        @Field("distinct_id") distinct_id: String
    ): Observable<PhoneBean>

    //通用文字识别
    @FormUrlEncoded
    @POST("api/generalbasicocr")
    fun generalbasicocr(
        @Field("imageUrl") imageUrl: String,
        @Field("distinct_id") distinct_id: String,
        @Field("free_src") free_src: Int,
    ): Observable<ArrayList<GeneralbasicocrBean>>

    //语种
    @GET("api/languages")
    fun languages(@Query("locale") locale: String): Observable<LanguagesBean>

    //用户信息
    @GET("api/user")
    fun getUser(): Observable<UserBean>

    //刷新token
    @PUT("api/authorizations/refresh")
    fun getToken(): Call<PhoneBean>

    //退出登录
    @DELETE("api/authorizations/current")
    fun loginOut(): Observable<String>

    //发送短信
    @POST("api/verificationcodes")
    fun sendSms(@Query("phone") phone: String): Observable<SendSmsBean>

    //语种翻译
    @FormUrlEncoded
    @POST("api/translations/text")
    fun translateLanguage(
        @Field("source_text") source_text: String,
        @Field("source") source: String,
        @Field("target") target: String,
        @Field("distinct_id") distinct_id: String,
        @Field("free_src") free_src: Int
    ): Observable<ArrayList<TranslateBean>>

    //手写识别
    @FormUrlEncoded
    @POST("api/generalhandwritingocr")
    fun generalhandwritingocr(
        @Field("imageUrl") imageUrl: String,
        @Field("distinct_id") distinct_id: String,
        @Field("free_src") free_src: Int,
    ): Observable<ArrayList<GeneralbasicocrBean>>

    //反馈
    @FormUrlEncoded
    @POST("api/feedbacks")
    fun feedbacks(
        @Field("phone") phone: String,
        @Field("body") body: String,
    ): Observable<Any>

    //创建订单
    @FormUrlEncoded
    @POST("api/orders")
    fun createOrder(
        @Field("product_id") product_id: String,
        @Field("product_packages_id") product_packages_id: String,
        @Field("order_src") order_src: String,
        @Field("discount") discount: Int,
        @Field("chan_id") chan_id: String,
        @Field("sub_chan_id") sub_chan_id: String
    ): Observable<CreateOrderBean>

    //获取商品列表
    @GET("api/products/{product}/packages")
    fun products(@Path("product") product: Int): Observable<ArrayList<NewProductBean>>

    //微信支付
    @GET("api/orders/{order}/wechat")
    fun wechatPay(@Path("order") order: String): Observable<WechatPayBean>

    //周期性支付
    @FormUrlEncoded
    @POST("api/cyclesigns")
    fun cyclesignsAliPay(
        @Field("product_packages_id") product_packages_id: String,
        @Field("order_src") order_src: String,
        @Field("discount") discount: Int,
        @Field("chan_id") chan_id: String,
        @Field("sub_chan_id") sub_chan_id: String
    ): Observable<AliPayBean>

    //阿里支付
    @GET("api/orders/{order}/alipay")
    fun aliPay(@Path("order") order: String): Observable<AliPayBean>

    //识别表格
    @FormUrlEncoded
    @POST("api/recognizetableocr")
    fun formRecognizetableocr(
        @Field("imageUrl") imageUrl: String,
        @Field("distinct_id") distinct_id: String,
        @Field("free_src") free_src: Int,
    ): Observable<ArrayList<FormBean>>

    //google登录
    @FormUrlEncoded
    @POST("api/google/authorizations")
    fun googleLogin(@Field("access_token") access_token: String): Observable<PhoneBean>

    //微信登录
    @FormUrlEncoded
    @POST("api/socials/{social_type}/authorizations")
    fun weixinRegister(
        @Path("social_type") social_type: String,
        @Field("code") code: String,
        @Field("distinct_id") distinct_id: String
    ): Observable<PhoneBean>
}
