/*
 * Process-wide event bus: post feeds one publish processor, and subscribers get every event or
 * only one class's events, and only those posted after they subscribe.
 */
package com.quavizo.lehihi.union.rx

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

object RxBus {
    val mBus: FlowableProcessor<Any>

    init {
        // Serialized so post may be called from several threads.
        mBus = PublishProcessor.create<Any>()
                .toSerialized()
    }

    fun post(obj: Any) {
        mBus.onNext(obj)
    }

    fun <T> toFlowable(tClass: Class<T>): Flowable<T> {
        return mBus.ofType(tClass)
    }

    fun toFlowable(): Flowable<Any> {
        return mBus
    }

    fun hasSubscribers(): Boolean {
        return mBus.hasSubscribers()
    }
}
