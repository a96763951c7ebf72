/*
 * Unread message stream error handler: prints and logs the error, where a null message logs as
 * "null", then ends the view's loading state.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer

object UnReadMessageErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {

        throwable.printStackTrace()
        L.e("${throwable.message}")

        MainPresenter.mView?.loadComplete()
    }
}
