/*
 * Consumes a parsed share-config response: on state "ok" it writes the whole data object, then its
 * per-platform descriptions, title and URLs, to Hawk storage under separate HawkKeys; any other
 * state logs msg and toasts it. Nothing is sent to the view or EventBus here, so readers must
 * fetch these values from Hawk.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.model.bean.BaseShareDataBean
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

object ShareDataConsumer : Consumer<BaseShareDataBean> {

    override fun accept(bean: BaseShareDataBean) {
        if (bean.state == "ok") {
            // Each put replaces any value already stored under that key, so a successful response
            // overwrites the previous share settings.
            Hawk.put(HawkKeys.SHARE_DATA, bean.data)
            Hawk.put(HawkKeys.SHARE_DESCRIPTION_WX, bean.data.dsescrition_wx)
            Hawk.put(HawkKeys.SHARE_DESCRIPTION_PYQ, bean.data.dsescrition_pyq)
            Hawk.put(HawkKeys.SHARE_DESCRIPTION_QZONE, bean.data.dsescrition_qzone)
            Hawk.put(HawkKeys.SHARE_DESCRIPTION_QQ, bean.data.dsescrition_qq)
            Hawk.put(HawkKeys.SHARE_ARTICLE_URL, bean.data.view_url)
            Hawk.put(HawkKeys.SHARE_TITLE, bean.data.s_title)
            Hawk.put(HawkKeys.SHARE_RECOMMEND_URL, bean.data.recommend_url)
            Hawk.put(HawkKeys.SHARE_SERVER_URL, bean.data.server_url)
            Hawk.put(HawkKeys.PROMOTE_DOWN_URL, bean.data.reglink)
            // PROMOTE_DOWN_URL and SHARE_URL both receive reglink.
            Hawk.put(HawkKeys.SHARE_URL, bean.data.reglink)
            // reglink2 is stored only under PROMOTE_REG_URL.
            Hawk.put(HawkKeys.PROMOTE_REG_URL, bean.data.reglink2)
        } else {
            L.e(bean.msg)
            bean.msg.toast()
        }
    }

}
