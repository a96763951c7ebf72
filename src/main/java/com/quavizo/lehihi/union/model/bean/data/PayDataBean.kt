package com.quavizo.lehihi.union.model.bean.data

/**
 * 充值记录
 * @param coupon_amount 余额扣除数
 * @param gamename 游戏名称
 * @param logtime 充值时间
 * @param pay_game_total 充值游戏币数
 * @param rate 分成比
 * @param rmb_total 直冲金额
 * @param username 用户名
 */
data class PayDataBean(
    val coupon_amount:Float =0.000f,
    val cps_fee:String ="",
    val game_type:String ="",
    val gameid:String ="",
    val gamename:String ="",
    val logtime:String ="",
    val pay_client_type :Int =0,
    val pay_game_total :String ="",
    val pay_id :String ="",
    val rate:Int =0,
    val rmb_total :String ="",
    val tgid:String ="",
    val username:String =""
)
