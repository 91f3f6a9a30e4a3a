/*
 * Builds the payment requests to RetrofitManager's service. It creates an order, fetches WeChat or
 * Alipay payment data for an order id, and starts an Alipay auto-renewal for a package. Order
 * creation and auto-renewal also send the discount and the channel ids from ChannelUtil. Every
 * Observable is composed with SchedulerUtils.ioToMain.
 */
package com.rendalia.flashocr.mvp.model

import com.rendalia.flashocr.enum_.Discount
import com.rendalia.flashocr.mvp.model.bean.AliPayBean
import com.rendalia.flashocr.mvp.model.bean.CreateOrderBean
import com.rendalia.flashocr.mvp.model.bean.WechatPayBean
import com.rendalia.flashocr.net.RetrofitManager
import com.rendalia.flashocr.scheduler.SchedulerUtils
import com.rendalia.flashocr.utils.ChannelUtil
import com.rendalia.flashocr.utils.ServiceId

import io.reactivex.Observable

class PayOrderModel {
    /**
     * 创建订单
     *
     * @param product_id 产品id
     * @param product_packages_id 产品套餐id
     * @param order_src 产品类型
     */
    fun createOrders(
        product_id: String,
        product_packages_id: String,
        order_src: String,
        discount: Discount
    )
            : Observable<CreateOrderBean> {
        // The channel and sub-channel ids are looked up again on each call rather than cached in
        // this class.
        val serviceId: ServiceId = ChannelUtil.getServiceId()
        // The discount is sent as its enum ordinal, so the first Discount constant goes out as 0.
        // Reordering or inserting constants changes the number the server receives.
        return RetrofitManager.service.createOrder(
            product_id, product_packages_id, order_src, discount.ordinal,
            serviceId.chan_id, serviceId.sub_chan_id
        ).compose(SchedulerUtils.ioToMain())
    }


    /**
     * 微信支付
     *
     * @param  order_id 订单id
     */
    fun wechatPay(order_id: String): Observable<WechatPayBean> {
        return RetrofitManager.service.wechatPay(order_id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 支付宝支付
     */
    fun aliPay(order_id: String): Observable<AliPayBean> {
        return RetrofitManager.service.aliPay(order_id).compose(SchedulerUtils.ioToMain())
    }

    /**
     * 支付宝自动续费支付
     */
    fun cyclesignsAliPay(
        product_packages_id: String,
        discount: Discount
    )
            : Observable<AliPayBean> {
        // Uses the same per-call channel lookup as createOrders. The discount again travels as its
        // ordinal, so the same ordering rule applies.
        val serviceId: ServiceId = ChannelUtil.getServiceId()
        return RetrofitManager.service
            .cyclesignsAliPay(
                product_packages_id,
                "1",
                discount.ordinal,
                serviceId.chan_id,
                serviceId.sub_chan_id
            )
            .compose(SchedulerUtils.ioToMain())
    }
}
