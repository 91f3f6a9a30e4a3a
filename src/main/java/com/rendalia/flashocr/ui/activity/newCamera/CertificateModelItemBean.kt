/*
 * Lists the certificate types on offer, each with an icon, a label and a list of indicator images.
 * The adapter in this package uses only the icon and label.
 */
package com.rendalia.flashocr.ui.activity.newCamera

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.rendalia.flashocr.R

/**
 * indicatorList holds one or two drawables: ID_CARD, DRIVING_LICENSE and BANK_CARD have two, and
 * the rest have one.
 */
enum class CertificateModelItemBean(@DrawableRes val resId: Int, @StringRes val textId: Int, val indicatorList: List<Int>) {
    ID_CARD(R.mipmap.ic_id_card, R.string.id_card,listOf(R.mipmap.indicator_id_card_1, R.mipmap.indicator_id_card_2)),
    ACCOUNT_BOOK(R.mipmap.ic_account_book, R.string.account_book, listOf(R.mipmap.indicator_account_book)),
    PASSPORT(R.mipmap.ic_passport, R.string.passport, listOf(R.mipmap.indicator_passport)),
    DRIVER_LICENSE(R.mipmap.ic_driver_license, R.string.driver_license, listOf(R.mipmap.indicator_driver_license)),
    DRIVING_LICENSE(R.mipmap.ic_driving_license, R.string.driving_license, listOf(R.mipmap.indicator_driving_license_1, R.mipmap.indicator_driving_license_2)),
    DEED(R.mipmap.ic_deed, R.string.deed, listOf(R.mipmap.indicator_deed)),
    BUSINESS_LICENSE(R.mipmap.ic_business_license, R.string.business_license, listOf(R.mipmap.indicator_business_license)),
    BANK_CARD(R.mipmap.ic_bank_card, R.string.bank_card, listOf(R.mipmap.indicator_bank_card_1, R.mipmap.indicator_bank_card_2)),
}
