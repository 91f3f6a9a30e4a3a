/*
 * Holds the yearly VIP subscription product identifier as a compile-time constant.
 */
package com.rendalia.flashocr

object SkuSubs {
    const val VIP_YEARLY = "vip_yearly"
}
