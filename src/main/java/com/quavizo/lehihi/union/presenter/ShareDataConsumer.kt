package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.model.bean.BaseShareDataBean
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

/**
 * A successful response overwrites every Hawk key below; a failed one leaves them unchanged.
 */
object ShareDataConsumer : Consumer<BaseShareDataBean> {

    override fun accept(bean: BaseShareDataBean) {
        if (bean.state == "ok") {
            // The whole data object is stored, as well as its single fields.
            Hawk.put("HAWK_KEY_033", bean.data)
            Hawk.put("HAWK_KEY_011", bean.data.dsescrition_wx)
            Hawk.put("HAWK_KEY_012", bean.data.dsescrition_pyq)
            Hawk.put("HAWK_KEY_010", bean.data.dsescrition_qzone)
            Hawk.put("HAWK_KEY_009", bean.data.dsescrition_qq)
            Hawk.put("HAWK_KEY_035", bean.data.view_url)
            Hawk.put("HAWK_KEY_008", bean.data.s_title)
            Hawk.put("HAWK_KEY_038", bean.data.recommend_url)
            Hawk.put("HAWK_KEY_039", bean.data.server_url)
            Hawk.put("HAWK_KEY_014", bean.data.reglink)
            // Keys 013 and 014 both receive reglink.
            Hawk.put("HAWK_KEY_013", bean.data.reglink)
            Hawk.put("HAWK_KEY_015", bean.data.reglink2)
        } else {
            L.e(bean.msg)
            bean.msg.toast()
        }
    }

}
