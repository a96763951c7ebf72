// Stand-in for OkRx2 com.lzy.okrx2.adapter.FlowableBody: a request as a cold Flowable of its converted body.
package com.lzy.okrx2.adapter

import io.reactivex.Flowable

class FlowableBody<T> {
    // One onNext with the body then onComplete, or one onError.
    fun adapt(call: () -> T): Flowable<T> = Flowable.fromCallable { call() }
}
