/*
 * Consumes the parsed assist-tool response. When the state is "ok" it saves three URLs in Hawk.
 * Otherwise it logs the server message and shows it as a toast.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.model.bean.BaseAssistToolBean
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

/**
 *  数据返回，成功返回处理
 */
internal object AssistToolResult : Consumer<BaseAssistToolBean> {
    override fun accept(bean: BaseAssistToolBean) {
        with(MainPresenter) {
            if (bean.state == "ok") {
                // Each put overwrites the value stored under its key. Nothing is sent to the view
                // or the EventBus.
                Hawk.put(HawkKeys.ASSIST_TOOL_REBATE_URL,bean.data.rebate_url)
                Hawk.put(HawkKeys.ASSIST_TOOL_GAME_RENAME_URL,bean.data.game_rename_url)
                Hawk.put(HawkKeys.ASSIST_TOOL_GAME_OFFLINE_URL,bean.data.game_offline_url)
            } else {
                L.e(bean.msg)
                toast(bean.msg)
            }
        }
    }
}
