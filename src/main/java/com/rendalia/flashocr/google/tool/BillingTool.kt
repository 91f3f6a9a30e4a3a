/*
 * Wraps one Play Billing client for the app. It connects on demand, fetches product details and
 * caches them by type, starts purchase flows and acknowledges purchases. Purchase results come in
 * through the client's listener and are posted to LiveData. Every result goes to
 * billingResultLiveData, and successful non-empty purchase lists go to purchasesLiveData.
 * getSkuDetailsLiveData serves details from the two per-type caches, or launches a query that
 * fills the cache and posts to the LiveData it returned. An instance must be created once with a
 * context before getInstance can be called without one.
 */
package com.rendalia.flashocr.google.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class BillingTool private constructor(context: Context) {

    companion object {
        private const val TAG = "BillingTool"

        private lateinit var mInstance: BillingTool

        /**
         * Returns the registered instance if there is one. Otherwise it builds one from the
         * context, and the init block registers it, so later calls may pass no context. With
         * neither an instance nor a context, it throws.
         */
        fun getInstance(context: Context? = null): BillingTool {
            return when {
                ::mInstance.isInitialized -> {
                    mInstance
                }
                context == null -> {
                    throw RuntimeException("mInstance与context均为空 获取单例失败")
                }
                else -> {
                    BillingTool(context)
                }
            }
        }

        /**
         * Opens the Play Store subscription page for the given sku and package through a VIEW
         * intent. For example, sku "pro" and package "a.b" give a URL ending in
         * ?sku=pro&package=a.b.
         */
        fun startGooglePlay(context: Context, sku: String, applicationId: String) {
            val viewIntent = Intent("android.intent.action.VIEW",
                Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$applicationId")
            )
            ContextCompat.startActivity(context, viewIntent, null)
        }
    }

    /**
     * These values are compared against SkuDetails.type to choose which cache map a result goes
     * into.
     */
    object SkuType {
        const val SUBS = "subs"
        const val INAPP = "inapp"
    }

    /**
     * Kotlin runs initializers in declaration order, so this runs before the properties declared
     * below are initialized.
     */
    init {
        // 构造时登记为单例
        mInstance = this
    }

    /**
     * Details cached per sku, split by product type. Only the two query methods fill these maps,
     * and getSkuDetailsLiveData reads them.
     */
    private val mSkuSubsMap = mutableMapOf<String, SkuDetails>()
    private val mSkuInappMap = mutableMapOf<String, SkuDetails>()

    private val _purchasesLiveData = MutableLiveData<List<Purchase>>()
    val purchasesLiveData: LiveData<List<Purchase>> = _purchasesLiveData

    /**
     * Invoked only when billing setup finishes with OK. It must be assigned before connecting for
     * that setup to reach it.
     */
    var onBillingClientSuccess: () -> Unit = {}

    private val _billingResultLiveData = MutableLiveData<BillingResult>()
    val billingResultLiveData: LiveData<BillingResult> = _billingResultLiveData

    /**
     * Starts a connection if the client is not ready, then reports the current state. Because
     * startConnection completes asynchronously, a call made while disconnected returns false until
     * setup has finished.
     */
    private val getBillingIsReady: Boolean get() {
        if (!billingClient.isReady) {
            connect()
        }
        return billingClient.isReady
    }

    /**
     * Calls connect repeatedly until the client reports ready, then resumes the caller with true.
     */
    suspend fun waitBillingReady(): Boolean {
        return suspendCancellableCoroutine<Boolean> { continuation ->
            while (!billingClient.isReady) {
                connect()
                suspend { delay(500) }
            }
            // resume 为true标识功能继续执行 true为继续执行 false取消执行
            continuation.resume(true)
            continuation.invokeOnCancellation {
                // invokeOnCancellation是对协程取消时的钩子
                continuation.resume(false)
            }
        }
    }

    /**
     * Every flow result is posted to billingResultLiveData first. Only OK with a non-empty
     * purchase list reaches handlePurchases; all other codes are posted but get no further
     * handling here.
     */
    private var billingClient: BillingClient = BillingClient
        .newBuilder(context).setListener(object : PurchasesUpdatedListener {

            override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
                _billingResultLiveData.postValue(billingResult)

                when (billingResult.responseCode) {

                    BillingClient.BillingResponseCode.OK -> {
                        if (purchases != null && purchases.isNotEmpty()) {
                            handlePurchases(purchases)
                        } else {
                            // 成功 但是handleList无数据
                        }
                    }

                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->{
                        // 服务已断开连接
                    }

                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        // 用户取消
                    }

                    BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                        // 开发者错误
                    }

                    BillingClient.BillingResponseCode.ERROR -> {
                        // 出错误了
                    }

                }

            }

        }).enablePendingPurchases().build()

    /**
     * A successful setup triggers onBillingClientSuccess. A lost service connection starts
     * reconnecting straight away.
     */
    private val billingClientStateListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // 如果启动成功 回调onBillingClientSuccess
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                onBillingClientSuccess()
            }
        }

        override fun onBillingServiceDisconnected() {
            // 由于bindService导致的连接崩溃 会启动此回调
            connect()
        }
    }

    /**
     * Returns early when the client is ready or already connecting. This keeps the repeated calls
     * from the getter, the wait loop and the disconnect callback from starting a second connection
     * while one is pending.
     */
    fun connect() {
        if (billingClient.isReady || billingClient.connectionState == BillingClient.ConnectionState.CONNECTING) {
            return
        }
        billingClient.startConnection(billingClientStateListener)
    }

    /**
     * Returns without querying if the client is not ready or the array is empty. On OK, each
     * returned detail replaces any earlier entry for its sku in the map for its type, and details
     * of any other type are dropped. A failed query leaves both caches unchanged.
     */
    suspend fun querySkuDetails(skuType: String, sku: Array<String>) {
        if (!getBillingIsReady) {
            return
        }

        if (sku.isEmpty()) {
            return
        }

        val params = SkuDetailsParams.newBuilder().setSkusList(sku.toList()).setType(skuType).build()
        val result = billingClient.querySkuDetails(params)

        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            result.skuDetailsList?.forEach {
                when (it.type) {
                    SkuType.SUBS -> {
                        mSkuSubsMap[it.sku] = it
                    }
                    SkuType.INAPP -> {
                        mSkuInappMap[it.sku] = it
                    }
                }
            }
        }
    }

    /**
     * Unlike querySkuDetails, this waits for the client through waitBillingReady instead of giving
     * up. Each returned detail is cached by type and also posted to liveData, even one whose type
     * matches neither map.
     */
    suspend fun querySkuDetailsNotifyLiveData(liveData: MutableLiveData<SkuDetails>, skuType: String, sku: String) {
        if (sku.isEmpty()) {
            return
        }

        val billingReady = waitBillingReady()

        if (!billingReady) {
            return
        }

        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType(skuType).build()
        val result = billingClient.querySkuDetails(params)

        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            result.skuDetailsList?.forEach {
                when (it.type) {

                    SkuType.INAPP -> {
                        mSkuInappMap[it.sku] = it
                    }

                    SkuType.SUBS -> {
                        mSkuSubsMap[it.sku] = it
                    }

                }
                liveData.postValue(it)
            }
        }
    }

    /**
     * Each call returns a new LiveData. A cached entry is posted to it at once; otherwise a query
     * runs on the IO dispatcher in the given scope and posts when it returns. A skuType that is
     * neither constant gets neither path, so the LiveData stays empty.
     */
    fun getSkuDetailsLiveData(skuType: String, sku: String, coroutineScope: CoroutineScope): LiveData<SkuDetails> {
        val liveData = MutableLiveData<SkuDetails>()

        fun loadLiveData() {
            coroutineScope.launch(Dispatchers.IO) {
                querySkuDetailsNotifyLiveData(liveData, skuType, sku)
            }
        }

        when (skuType) {

            SkuType.INAPP -> {
                val details = mSkuInappMap[sku]

                if (details != null) {
                    liveData.postValue(details)
                } else {
                    loadLiveData()
                }
            }

            SkuType.SUBS -> {
                val details = mSkuSubsMap[sku]

                if (details != null) {
                    liveData.postValue(details)
                } else {
                    loadLiveData()
                }
            }

        }

        return liveData
    }

    /**
     * Returns false without launching if the client is not ready yet, which also kicks off a
     * connection, or if the flow fails to start. The purchase outcome itself arrives later through
     * the listener.
     */
    fun launchBillingFlow(activity: Activity, billingFlowParams: BillingFlowParams): Boolean {
        if (!getBillingIsReady) {
            return false
        }

        val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)

        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            // 对于失败的处理
            return false
        }
        return true
    }

    /**
     * postValue allows this to be called from the listener's thread rather than the main thread.
     */
    private fun handlePurchases(purchases: MutableList<Purchase>) {
        _purchasesLiveData.postValue(purchases)
    }

    /**
     * Acknowledges by purchase token and reports whether the response code was OK. It does not
     * check that the client is ready first.
     */
    suspend fun acknowledgePurchase(purchase: Purchase): Boolean {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val result = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

}
