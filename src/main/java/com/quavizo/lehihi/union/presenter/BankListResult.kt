/*
 * Consumes the parsed bank-list response. When the state is "ok" it saves the data under a Hawk
 * key. Otherwise it logs the server message and shows it as a toast.
 */
package com.quavizo.lehihi.union.presenter

import com.orhanobut.hawk.Hawk
import com.quavizo.lehihi.union.constant.HawkKeys
import com.quavizo.lehihi.union.toast
import com.quavizo.lehihi.union.model.bean.cash.BaseCardAddDataBean
import com.quavizo.lehihi.union.utils.log.L

import io.reactivex.functions.Consumer

/**
 *  数据返回，成功返回处理
 */
internal object BankListResult : Consumer<BaseCardAddDataBean> {
    override fun accept(bean: BaseCardAddDataBean) {
        with(MainPresenter) {
            if (bean.state == "ok") {
                // This overwrites any list already stored under CASH_BANK_LIST.
                Hawk.put(HawkKeys.CASH_BANK_LIST,bean.data)
            } else {
                L.e(bean.msg)
                toast(bean.msg)
            }
        }
    }
}
