/*
 * Stores the tool detail data in Hawk under HawkKeys.TOOL_DETAIL_DATA when the state is "ok",
 * replacing the cached value under that key.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.model.bean.data.BaseToolDataBean
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer

object ToolsDataSuccessConsumer : Consumer<BaseToolDataBean> {
    override fun accept(bean: BaseToolDataBean) {
        if (bean.state == "ok") {
            Hawk.put(HawkKeys.TOOL_DETAIL_DATA, bean.data)
        } else {
            // An error state is only logged, with no toast, so the previously cached tool data
            // stays in place.
            L.e(bean.msg)
        }
    }
}
