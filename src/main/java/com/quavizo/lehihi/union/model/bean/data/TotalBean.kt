/*
 * Holds one tgid's float sums and three integer counts; the number fields default to zero and tgid
 * to an empty string.
 */
package com.quavizo.lehihi.union.model.bean.data

data class TotalBean(
        var tgid:String="",
        var sum_rmb_total:Float=0f,
        var sum_cps_fee:Float=0f,
        var sum_reg_count:Int=0,
        var sum_active_count:Int=0,
        var sum_pay_user_count:Int=0
)
