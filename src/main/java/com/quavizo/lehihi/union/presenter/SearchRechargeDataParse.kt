/*
 * Parse step for the recharge search: it reads the converted JSON into the same
 * BaseRechargeDataBean used by the plain recharge request, with a new Gson on each call.
 */
package com.quavizo.lehihi.union.presenter

import com.google.gson.Gson
import com.quavizo.lehihi.union.model.bean.data.BaseRechargeDataBean

import io.reactivex.functions.Function

/**
 * 充值数据搜索:数据返回并转换为实体
 */
object SearchRechargeDataParse : Function<String, BaseRechargeDataBean> {
    override fun apply(json: String): BaseRechargeDataBean {
        return Gson().fromJson(json, BaseRechargeDataBean::class.java)
    }
}
