/*
 * Holds earnings as strings plus float copies, news tips and contact fields.
 */
package com.quavizo.lehihi.union.model.bean.main

/**
 * Each float default parses its matching string parameter, so yesterday_fee "12.5" gives
 * fee_yesterday 12.5f unless passed explicitly; pay_total has no string source and stays 0.0f.
 */
data class MainStaticBean(
        var yesterday_fee: String = "0.0",//	昨日收益
        var total: String = "0.0",//	累计收益
        var cash_remain: String = "0.0",//	可提现余额
        var tip_news: MutableList<TipsNewBean> = mutableListOf(),
        val z_qq: String = "",
        val z_mobile: String = "",
        //是否有提现密码
        val has_tx_pwd: Int = 0,
        //昨日收益-float型
        var fee_yesterday: Float = yesterday_fee.toFloat(),
        //昨日充值总额-float型
        var pay_total: Float = 0.0f,
        //累计收益-float型
        var fee_total: Float = total.toFloat(),
        //可提现余额-float型
        var fee_remain: Float = cash_remain.toFloat()
)
