/*
 * Runs the payment requests for a VIP purchase against PayOrderModel. createOrder builds an order
 * from a product and discount, wechatPay and aliPay each take an order string, and
 * cyclesignsAliPay goes from the product to an Alipay result. Each request shows loading and
 * dismisses it on either outcome. It passes the caller's product, discount or payment method
 * unchanged to the view callback and registers its disposable with addSubscription.
 */
package com.rendalia.flashocr.mvp.presenter

import com.rendalia.flashocr.base.BasePresenter
import com.rendalia.flashocr.enum_.Discount
import com.rendalia.flashocr.mvp.contract.PayOrderContract
import com.rendalia.flashocr.mvp.model.PayOrderModel
import com.rendalia.flashocr.mvp.model.bean.NewProductBean
import com.rendalia.flashocr.net.exception.ExceptionHandle
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity

class PayOrderPresenter : BasePresenter<PayOrderContract.View>(), PayOrderContract.Presenter {

    private val payOrderModel: PayOrderModel by lazy { PayOrderModel() }

    override fun createOrder(productBean: NewProductBean, discount: Discount, paymentMethod: UpdateVipActivity.PaymentMethod) {
        checkViewAttached()
        mRootView?.showLoading()

        // productId and id are both sent as strings along with a fixed "1" argument. paymentMethod
        // is not sent to the model and only travels on to createOrdersSuccess.
        val disposable = payOrderModel.createOrders(productBean.productId.toString(), productBean.id.toString(), "1", discount).subscribe({ data ->
            mRootView?.apply {
                dismissLoading()
                createOrdersSuccess(data, productBean, discount, paymentMethod)
            }
        }, { e ->
            mRootView?.apply {
                // In every error branch here, errorMsg and errorCode are read after
                // handleException(e) has been given the error, so keep that order.
                dismissLoading()
                ExceptionHandle.handleException(e)
                showError(ExceptionHandle.errorMsg, ExceptionHandle.errorCode)
            }
        })

        addSubscription(disposable)
    }

    override fun wechatPay(order: String, discount: Discount) {
        checkViewAttached()
        mRootView?.showLoading()

        // Only the discount is echoed back to wechatPaySuccess; unlike aliPay, the view gets no
        // product bean.
        val disposable = payOrderModel.wechatPay(order).subscribe({ data ->
            mRootView?.apply {
                dismissLoading()
                wechatPaySuccess(data, discount)
            }
        }, { e ->
            mRootView?.apply {
                dismissLoading()
                ExceptionHandle.handleException(e)
                showError(ExceptionHandle.errorMsg, ExceptionHandle.errorCode)
            }
        })


        addSubscription(disposable)
    }

    override fun aliPay(order: String, productBean: NewProductBean, discount: Discount) {
        checkViewAttached()
        mRootView?.showLoading()

        val disposable = payOrderModel.aliPay(order).subscribe({ data ->
            mRootView?.apply {
                dismissLoading()
                aliPaySuccess(data, productBean, discount)
            }
        }, { e ->
            mRootView?.apply {
                dismissLoading()
                ExceptionHandle.handleException(e)
                showError(ExceptionHandle.errorMsg, ExceptionHandle.errorCode)
            }
        })

        addSubscription(disposable)
    }

    override fun cyclesignsAliPay(productBean: NewProductBean, discount: Discount) {
        checkViewAttached()
        mRootView?.showLoading()

        // This sends productBean.id, not productId, with the discount. Success reuses
        // aliPaySuccess, so this flow and aliPay share the same view handling.
        val disposable = payOrderModel.cyclesignsAliPay(productBean.id.toString(), discount).subscribe({ bean ->
            mRootView?.apply {
                dismissLoading()
                aliPaySuccess(bean, productBean, discount)
            }
        }, { e ->
            mRootView?.apply {
                dismissLoading()
                ExceptionHandle.handleException(e)
                showError(ExceptionHandle.errorMsg, ExceptionHandle.errorCode)
            }
        })

        addSubscription(disposable)
    }
}
