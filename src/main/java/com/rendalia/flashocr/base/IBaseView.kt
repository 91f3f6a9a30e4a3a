package com.rendalia.flashocr.base

/**
 * The view side of a contract: a presenter shows and hides its loading state through it.
 */
interface IBaseView {

    fun showLoading()

    fun dismissLoading()
}
