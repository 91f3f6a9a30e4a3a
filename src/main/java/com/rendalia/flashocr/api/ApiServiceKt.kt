/*
 * Declares coroutine versions of the app's Retrofit endpoints, each a suspend function returning a
 * ResponseResult wrapper around its data. It also adds endpoints not in the Rx interface: visitor
 * and one-key login, batch OCR, image translation, free-use counts, text-to-speech and file
 * download. A suspend call resumes with the parsed body on a 2xx reply and throws on other
 * statuses or I/O failure, so callers need try/catch or an equivalent handler. Speech takes two
 * requests: tts submits text with voice type, volume and speed, and ttsGetResult later queries by
 * task_id. downloadFile returns the raw Response, so its HTTP errors arrive as values rather than
 * throws.
 */
package com.rendalia.flashocr.api

import com.rendalia.flashocr.bean.api.FreeTimesData
import com.rendalia.flashocr.bean.api.MultipleOcrDataItem
import com.rendalia.flashocr.bean.api.ResponseResult
import com.rendalia.flashocr.mvp.model.bean.AliPayBean
import com.rendalia.flashocr.mvp.model.bean.CreateOrderBean
import com.rendalia.flashocr.mvp.model.bean.LanguagesBean
import com.rendalia.flashocr.mvp.model.bean.NewProductBean
import com.rendalia.flashocr.mvp.model.bean.PhoneBean
import com.rendalia.flashocr.mvp.model.bean.PhotoTranslationBean
import com.rendalia.flashocr.mvp.model.bean.TTSGetResultResponseResult
import com.rendalia.flashocr.mvp.model.bean.TTSResponseResult
import com.rendalia.flashocr.mvp.model.bean.UserBean
import com.rendalia.flashocr.mvp.model.bean.WechatPayBean
import com.rendalia.flashocr.mvp.model.indentify.GeneralbasicocrBean
import com.rendalia.flashocr.mvp.model.indentify.form.FormBean
import com.rendalia.flashocr.utils.AppUtils

import java.util.ArrayList

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Kotlin default arguments work with Retrofit's proxy because the caller fills them in before the
 * interface method runs. So photoTranslation sends source=auto unless one is given, and tts sends
 * free_src=1 and a distinct_id from AppUtils.getAndroidId(), read again on each call. multipleOcr
 * sends one imageUrl[] pair per list element: three URLs give three pairs, and an empty list gives
 * none. getProductsItem takes product as a String where the Rx products takes an Int, but both
 * fill the same path segment.
 */
interface ApiServiceKt {

    /**
     * 用户信息
     */
    @GET("api/user")
    suspend fun getUser(): ResponseResult<UserBean>

    /**
     * 游客登录
     */
    @FormUrlEncoded
    @POST("api/visitor/authorizations")
    suspend fun visitorLogin(
        @Field("distinct_id") distinct_id: String
    ): ResponseResult<PhoneBean>

    /**
     * 一键登录
     */
    @FormUrlEncoded
    @POST("api/onekeylogin/jpush/authorizations")
    suspend fun oneKeyLogin(
        @Field("loginToken") loginToken: String,//极光登录token
        @Field("distinct_id") distinct_id: String
    ): ResponseResult<PhoneBean>

    /*******
     * 文字识别
     */
    @FormUrlEncoded
    @POST("api/generalbasicocr")
    suspend fun ocrBasic(
        @Field("imageUrl") imageUrl: String,
        @Field("distinct_id") distinct_id: String,
        @Field("free_src") free_src: Int,
    ): ResponseResult<ArrayList<GeneralbasicocrBean>>


    /*******
     * 手写识别
     */
    @FormUrlEncoded
    @POST("api/generalhandwritingocr")
    suspend fun ocrHandwriting(
        @Field("imageUrl") imageUrl: String,
        @Field("distinct_id") distinct_id: String,
        @Field("free_src") free_src: Int,
    ): ResponseResult<ArrayList<GeneralbasicocrBean>>

    /*******
     * 表格识别
     */
    @FormUrlEncoded
    @POST("api/recognizetableocr")
    suspend fun ocrForm(
        @Field("imageUrl") imageUrl: String,
        @Field("distinct_id") distinct_id: String,
        @Field("free_src") free_src: Int,
    ): ResponseResult<ArrayList<FormBean>>


    /*******
     * 批量文字识别
     */
    @FormUrlEncoded()
    @POST("api/batchgeneralbasicocr")
    suspend fun multipleOcr(
        @Field("imageUrl[]") imageUrl: List<String>,
        @Field("distinct_id") distinct_id: String,
        @Field("free_src") free_src: Int,
    ): ResponseResult<List<MultipleOcrDataItem>>

    /**
     * 图片翻译
     */
    @FormUrlEncoded
    @POST("api/translations/images/url")
    suspend fun photoTranslation(
        @Field("imageUrl") imageUrl: String,
        @Field("distinct_id") distinct_id: String,
        @Field("target") target: String,
        @Field("source") source: String = "auto",
    ): ResponseResult<ArrayList<PhotoTranslationBean>>

    /**
     * 语种
     */
    @GET("api/languages")
    suspend fun languages(@Query("locale") locale: String): ResponseResult<LanguagesBean>

    /**
     * 免费剩余次数
     */
    @GET("api/freetimes/{distinct_id}")
    suspend fun freetimes(@Path("distinct_id") distinct_id: String): ResponseResult<FreeTimesData>

    /**
     * 获取商品Item
     */
    @GET("api/products/{product}/packages")
    suspend fun getProductsItem(@Path("product") product: String): ResponseResult<ArrayList<NewProductBean>>

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api/orders")
    suspend fun createOrder(
        @Field("product_id") product_id: String,
        @Field("product_packages_id") product_packages_id: String,
        @Field("order_src") order_src: String,
        @Field("discount") discount: Int,
        @Field("chan_id") chan_id: String,
        @Field("sub_chan_id") sub_chan_id: String
    ): ResponseResult<CreateOrderBean>


    /**
     * 微信支付
     */
    @GET("api/orders/{order}/wechat")
    suspend fun wechatPay(@Path("order") order: String): ResponseResult<WechatPayBean>

    /**
     * 支付宝支付
     */
    @GET("api/orders/{order}/alipay")
    suspend fun aliPay(@Path("order") order: String): ResponseResult<AliPayBean>

    /**
     * TTS 朗读
     */
    @FormUrlEncoded
    @POST("api/tts")
    suspend fun tts(
        @Field("text") text: String,
        @Field("voice_type") voice_type: Int,
        @Field("volume") volume: Int,
        @Field("speed") speed: Int,

        @Field("free_src") free_src: Int = 1,
        @Field("distinct_id") distinct_id: String = AppUtils.getAndroidId()
    ): ResponseResult<List<TTSResponseResult>>

    /**
     * TTS 查询结果
     */
    @GET("api/tts/show")
    suspend fun ttsGetResult(@Query("task_id") task_id: String): ResponseResult<TTSGetResultResponseResult>

    @GET
    @Streaming
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
