/*
 * Passes the version data of an "ok" response to checkVersion on the MainActivity given at
 * construction; any other state is logged and shown as a toast.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.model.bean.BaseVersionDataBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.ui.activity.MainActivity
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer

class UpdateResultConsumer(private val act: MainActivity) : Consumer<BaseVersionDataBean> {
    override fun accept(bean: BaseVersionDataBean) {
        if (bean.state == "ok") {
            act.checkVersion(bean.data)
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
