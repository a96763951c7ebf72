/*
 * Handles a tool-setting save response: an "ok" state shows a fixed success toast, and any other
 * state is logged and shown as a toast.
 */
package com.quavizo.lehihi.union.presenter

import com.quavizo.lehihi.union.event.StringEvent
import com.quavizo.lehihi.union.model.bean.StringBean
import com.quavizo.lehihi.union.model.funcParams.ToolsParams
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.utils.log.L
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class ToolsSaveResultConsumer(private val params: ToolsParams) : Consumer<StringBean> {
    override fun accept(bean: StringBean) {
        if (bean.state == "ok") {
            toast("设置成功")
            // The "tools" StringEvent is posted only when params.isShare is true, so EventBus
            // subscribers hear nothing for other saves.
            if (params.isShare) EventBus.getDefault().post(StringEvent("tools"))
        } else {
            L.e(bean.msg)
            toast(bean.msg)
        }
    }
}
