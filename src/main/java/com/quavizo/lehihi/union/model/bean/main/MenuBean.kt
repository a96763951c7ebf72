package com.quavizo.lehihi.union.model.bean.main

/**
 * The default empty menu_id matches none of the listed codes 9 to 18.
 */
data class MenuBean(
        var menu_id: String = ""//	2	9:游戏管理 10:金额明细 11:推广管理 12:绑定手机 13:修改密码 14:提现账户 15:实名认证 16:设置提现密码 17:推广链接/二维码 18:试玩功能
)
