/*
 * Describes the purchase flow between a pay screen and its presenter. An order is created for a
 * product, discount and payment method. The view then receives the created order together with a
 * product, discount and payment method. WeChat and Alipay payments take an order id, while Alipay
 * auto-renewal takes only the product and discount and needs no order to exist first.
 */
package com.rendalia.flashocr.mvp.contract

import com.rendalia.flashocr.base.IBaseView
import com.rendalia.flashocr.base.IPresenter
import com.rendalia.flashocr.enum_.Discount
import com.rendalia.flashocr.mvp.model.bean.AliPayBean
import com.rendalia.flashocr.mvp.model.bean.CreateOrderBean
import com.rendalia.flashocr.mvp.model.bean.NewProductBean
import com.rendalia.flashocr.mvp.model.bean.WechatPayBean
import com.rendalia.flashocr.ui.activity.buyVip.UpdateVipActivity

interface PayOrderContract {
    interface Presenter : IPresenter<View> {


        /**
         * 创建订单
         */
        fun createOrder(
            productBean: NewProductBean,
            discount: Discount,
            paymentMethod : UpdateVipActivity.PaymentMethod
        )

        /**
         * 微信支付
         *
         * @param order 订单id
         */
        fun wechatPay(order: String, discount: Discount)

        /**
         * 支付宝支付
         * @param order 订单id
         */
        fun aliPay(order: String, productBean: NewProductBean, discount: Discount)

        /**
         * 支付宝自动续费支付
         */
        fun cyclesignsAliPay(productBean: NewProductBean,discount: Discount)
    }

    interface View : IBaseView {

        fun showError(msg: String, errorCode: Int)

        /**
         * 创建订单返回
         *
         * @param createOrderBean 对象
         */
        fun createOrdersSuccess(
            createOrderBean: CreateOrderBean,
            productBean: NewProductBean,
            discount: Discount,
            paymentMethod: UpdateVipActivity.PaymentMethod
        )

        /**
         * The discount comes back with the WeChat payment data, just as aliPaySuccess also
         * receives the product and discount along with the Alipay data.
         */
        fun wechatPaySuccess(wechatPayBean: WechatPayBean, discount: Discount)

        /**
         * 支付宝支付返回
         */
        fun aliPaySuccess(string: AliPayBean, productBean: NewProductBean, discount: Discount)
    }


}
