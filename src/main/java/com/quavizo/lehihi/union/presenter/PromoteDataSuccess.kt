/*
 * Success callback for the promote request: when state is "ok", it stores both registration links
 * in Hawk; any other state logs and toasts the server message.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.bean.promote.BasePromoteBean
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

/**
 * 推广数据请求:请求成功
 */
object PromoteDataSuccess : Consumer<BasePromoteBean> {
    override fun accept(bean: BasePromoteBean) {
        // The match is exact and case-sensitive, so a null state or any other value goes to the
        // error branch.
        if (bean.state == "ok") {
            //存储注册链接
            Hawk.put(HawkKeys.PROMOTE_DOWN_URL, bean.data.reglink)
            // reglink2 is stored under the reg key and reglink under the down key.
            Hawk.put(HawkKeys.PROMOTE_REG_URL, bean.data.reglink2)
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
