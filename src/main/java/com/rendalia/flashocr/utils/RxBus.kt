package com.rendalia.flashocr.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * An event bus: send posts to every current subscriber of rxBus, on the sender's thread.
 * Subscriptions are registered under an owner (registerInBus) and disposed together by
 * unRegister(owner).
 */
object RxBus {

    val rxBus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun send(event: Any) {
        rxBus.onNext(event)
    }

    @Synchronized
    fun register(owner: Any, disposable: Disposable) {
        subscriptions.getOrPut(owner) { CompositeDisposable() }.add(disposable)
    }

    @Synchronized
    fun unRegister(owner: Any) {
        subscriptions.remove(owner)?.dispose()
    }
}
