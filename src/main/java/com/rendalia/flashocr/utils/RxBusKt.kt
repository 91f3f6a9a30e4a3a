/*
 * Extension that registers a Disposable with RxBus under the given owner object.
 */
@file:JvmName("RxBusKt")

package com.rendalia.flashocr.utils

import io.reactivex.disposables.Disposable

/**
 * 在 RxBus 中登记: yourDisposable.registerInBus(this)
 */
fun Disposable.registerInBus(owner: Any){
    RxBus.register(owner,this)
}
